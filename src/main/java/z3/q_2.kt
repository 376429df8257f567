@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package z3

/** kotlinx.coroutines' ScopeCoroutine under its shrunk name (library-internal). */
internal typealias q_2 = kotlinx.coroutines.internal.ScopeCoroutine<*>

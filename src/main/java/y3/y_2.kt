@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package y3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.SafeCollector

/** kotlinx.coroutines' SafeCollector under its shrunk name (library-internal): e is its collect context. */
internal typealias y_2 = SafeCollector<*>

internal val SafeCollector<*>.e: CoroutineContext get() = collectContext

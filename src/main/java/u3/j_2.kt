@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(InternalCoroutinesApi::class)

package u3

import kotlinx.coroutines.InternalCoroutinesApi

/** kotlinx.coroutines' ChildHandle under its shrunk name. */
typealias j_2 = kotlinx.coroutines.ChildHandle

package a3

import kotlin.coroutines.CoroutineContext

/** CoroutineContext.get under its shrunk name. */
fun CoroutineContext.I(key: CoroutineContext.Key<*>): CoroutineContext.Element? = get(key)

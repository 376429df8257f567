package a3

/** kotlin's CoroutineContext.Element under its shrunk name. */
typealias g_2 = kotlin.coroutines.CoroutineContext.Element

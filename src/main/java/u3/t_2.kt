package u3

/** kotlinx.coroutines' CoroutineScope under its shrunk name. */
typealias t_2 = kotlinx.coroutines.CoroutineScope

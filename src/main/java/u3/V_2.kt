package u3

/** kotlinx.coroutines' Job under its shrunk name. */
typealias V_2 = kotlinx.coroutines.Job

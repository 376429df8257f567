package u3

/** kotlinx.coroutines' ThreadContextElement under its shrunk name. */
typealias m0_2 = kotlinx.coroutines.ThreadContextElement<*>

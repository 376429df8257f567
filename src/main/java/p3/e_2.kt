package p3

/** kotlin's KFunction under its shrunk name. */
typealias e_2 = kotlin.reflect.KFunction<*>

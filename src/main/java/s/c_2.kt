package s

/** foundation's LazyItemScope under its shrunk name. */
typealias c_2 = androidx.compose.foundation.lazy.LazyItemScope

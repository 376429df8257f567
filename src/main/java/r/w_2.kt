package r

/** foundation-layout's RowScope under a shrunk name. */
typealias w_2 = androidx.compose.foundation.layout.RowScope

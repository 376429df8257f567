package Q0

/** ui-unit's LayoutDirection under its shrunk name. */
typealias k_2 = androidx.compose.ui.unit.LayoutDirection

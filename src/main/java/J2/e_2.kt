package J2

/** ui-graphics' Shape under its shrunk name. */
typealias e_2 = androidx.compose.ui.graphics.Shape

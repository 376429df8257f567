package e0

import androidx.compose.ui.graphics.Color

/** ui-graphics' Color under its shrunk name; a is its packed value, Companion.b is Black's. */
typealias t_2 = Color

val Color.a: Long get() = value.toLong()

val Color.Companion.b: Long get() = Black.value.toLong()

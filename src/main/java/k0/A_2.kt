package k0

import androidx.compose.ui.graphics.vector.DefaultFillType

/** ui-graphics' VectorKt under its shrunk name: a = DefaultFillType. */
object A_2 {
    val a = DefaultFillType
}

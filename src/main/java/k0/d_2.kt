package k0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ui-graphics' ImageVector.Builder under its shrunk name, in the shape material icons use: 24 dp
 * on a 24 by 24 viewport. a(builder, pathData, fill) adds a filled path; b() builds the vector.
 */
class d_2(name: String, autoMirror: Boolean) {
    @JvmField
    val builder = ImageVector.Builder(
        name = name,
        defaultWidth = 24f.dp,
        defaultHeight = 24f.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = autoMirror,
    )

    fun b(): ImageVector = builder.build()

    companion object {
        @JvmStatic
        fun a(builder: d_2, pathData: List<PathNode>, fill: Brush) {
            builder.builder.addPath(pathData = pathData, fill = fill)
        }
    }
}

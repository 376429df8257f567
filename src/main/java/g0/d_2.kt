package g0

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Density
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** ui-graphics' DrawScope under its shrunk name. */
typealias d_2 = DrawScope

/** DrawScope members as compiled; their JVM names are not Kotlin names. */
private val sizeOf = MethodHandles.publicLookup().findVirtual(
    DrawScope::class.java, "getSize-NH-jbRc", MethodType.methodType(Long::class.javaPrimitiveType)
)
private val toPx = MethodHandles.publicLookup().findVirtual(
    Density::class.java, "toPx-0680j_4", MethodType.methodType(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType)
)
private val drawRectDefault = MethodHandles.publicLookup().findStatic(
    DrawScope::class.java, "drawRect-n-J9OG0\$default",
    MethodType.methodType(
        Void.TYPE, DrawScope::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, Float::class.javaPrimitiveType, DrawStyle::class.java, ColorFilter::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java
    )
)

/** toPx of a dp value */
fun Density.N(dp: Float): Float = toPx.invoke(this, dp) as Float

/** size, packed */
fun DrawScope.e(): Long = sizeOf.invoke(this) as Long

/** drawRect(color, topLeft, size, alpha, style) with the library's defaults for the masked arguments */
fun DrawScope.Companion.x(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, mask: Int) {
    drawRectDefault.invoke(scope, color, topLeft, size, alpha, style, null as ColorFilter?, 0, mask, null as Any?)
}

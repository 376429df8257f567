/*
 * Lets a class implement LayoutModifierNode through plain methods. The interface's default
 * overrides send measure to h, with the constraints as a long, and send each intrinsic query to a,
 * c, d or f. The long comes from calling Constraints' unbox-impl through a method handle held in a
 * top-level property, looked up when the file's class loads.
 */
package v0

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** Constraints' packed value, as compiled. */
private val constraintsValue = MethodHandles.publicLookup().findVirtual(
    Constraints::class.java, "unbox-impl", MethodType.methodType(Long::class.javaPrimitiveType)
)

/**
 * ui's LayoutModifierNode under its shrunk name, for classes that implement it under the shrunk
 * member names: h = measure (packed constraints), a/c/d/f = min intrinsic width, min intrinsic
 * height, max intrinsic height, max intrinsic width.
 */
interface w_2 : LayoutModifierNode {
    fun h(measureScope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult

    // a and f take a height, while c and d take a width. The letters do not follow the query
    // order, so f is max width and d is max height.
    fun a(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int

    fun c(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int

    fun d(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int

    fun f(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int

    // Boxing constraints as Any lets the handle's invoke adapt it, and the cast unboxes the Long
    // result.
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        h(this, measurable, constraintsValue.invoke(constraints as Any) as Long)

    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int =
        a(this, measurable, height)

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int =
        c(this, measurable, width)

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int =
        d(this, measurable, width)

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int =
        f(this, measurable, height)
}

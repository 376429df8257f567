package r

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** foundation-layout's BoxWithConstraintsScope under a shrunk name: a = its density, b = its packed constraints. */
typealias s_2 = BoxWithConstraintsScope

/** BoxWithConstraintsScope.constraints as compiled; its JVM name is not a Kotlin name. */
private val constraintsOf = MethodHandles.publicLookup().findVirtual(
    BoxWithConstraintsScope::class.java, "getConstraints-msEJaDk", MethodType.methodType(Long::class.javaPrimitiveType)
)

/** The scope's density, which the library keeps private. */
private val densityField = Class.forName("androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl")
    .getDeclaredField("density").apply { isAccessible = true }

val BoxWithConstraintsScope.a: Density get() = densityField.get(this) as Density

val BoxWithConstraintsScope.b: Long get() = constraintsOf.invoke(this) as Long

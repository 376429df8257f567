package C0

import androidx.compose.ui.semantics.Role
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** Role.box-impl; its JVM name is not a Kotlin name. */
private val roleBox = MethodHandles.publicLookup().findStatic(
    Role::class.java, "box-impl", MethodType.methodType(Role::class.java, Int::class.javaPrimitiveType)
)

/** ui's semantics Role under its shrunk name: f_2(n) is the Role whose value is n (0 = Button). */
fun f_2(value: Int): Role = roleBox.invoke(value) as Role

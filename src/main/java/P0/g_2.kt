package P0

import androidx.compose.ui.text.style.TextAlign
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** TextAlign.box-impl; its JVM name is not a Kotlin name. */
private val textAlignBox = MethodHandles.publicLookup().findStatic(
    TextAlign::class.java, "box-impl", MethodType.methodType(TextAlign::class.java, Int::class.javaPrimitiveType)
)

/** ui-text's TextAlign under its shrunk name: g_2(n) is the TextAlign whose value is n (6 = End). */
fun g_2(value: Int): TextAlign = textAlignBox.invoke(value) as TextAlign

package H

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/** material3's Typography under its shrunk name; its styles are lettered a..o in declaration order. */
typealias y0_2 = Typography

val Typography.e: TextStyle get() = headlineMedium

val Typography.h: TextStyle get() = titleMedium

val Typography.j: TextStyle get() = bodyLarge

val Typography.l: TextStyle get() = bodySmall

val Typography.m: TextStyle get() = labelLarge

val Typography.o: TextStyle get() = labelSmall

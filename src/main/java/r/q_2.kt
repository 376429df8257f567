package r

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** foundation-layout's BoxScope under its shrunk name: a(modifier, alignment) = modifier.align(alignment). */
typealias q_2 = BoxScope

fun BoxScope.a(modifier: Modifier, alignment: Alignment): Modifier = with(this) { modifier.align(alignment) }

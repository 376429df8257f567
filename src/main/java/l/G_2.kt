package l

import androidx.compose.animation.ExitTransition

/** animation's ExitTransition under its shrunk name: Companion.b = None. */
typealias G_2 = ExitTransition

val ExitTransition.Companion.b: ExitTransition get() = None

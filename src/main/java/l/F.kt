package l

import androidx.compose.animation.EnterTransition

/** animation's EnterTransition under its shrunk name: Companion.b = None. */
typealias F = EnterTransition

val EnterTransition.Companion.b: EnterTransition get() = None

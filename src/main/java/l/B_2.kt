package l

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn

/** animation's EnterExitTransitionKt under a shrunk name: a(spec) = fadeIn(spec). */
object B_2 {
    @JvmStatic
    fun a(animationSpec: FiniteAnimationSpec<Float>): EnterTransition = fadeIn(animationSpec)
}

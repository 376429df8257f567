package app.settings

import m.c

/**
 * Dips the animated value to 0.15 and back to 1 when the two values differ, unless disabled.
 */
internal suspend fun AlphaAnimationCoroutine(targetMode: Int, mode: Any?, disableAnimations: Boolean, alphaAnim: m.d_2) {
    // mode is Any?, so a value that is not an Int always counts as different and runs the dip.
    if (targetMode != mode && !disableAnimations) {
        alphaAnim.c(0.15f, m.e_2.i(220, 0, null, 6), null, 12)
        alphaAnim.c(1f, m.e_2.i(220, 0, null, 6), null, 12)
    }
}

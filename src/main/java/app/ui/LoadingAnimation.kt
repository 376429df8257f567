/*
 * Flips through step labels like a card by driving a rotation angle. After a 2800 ms hold it turns
 * the current label edge-on at 90 degrees. It then loops forever: it advances stepIndex, snaps to
 * -90, turns back to 0 and holds again. The run only ends when its coroutine is cancelled. steps
 * must be non-empty, since the index wraps modulo its size.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal class LoadingAnimation(
  private val animatable: Animatable<Float, *>,
  private val steps: List<String>,
  private val stepIndex: MutableIntState,) {

  suspend fun run() {
    delay(2800)
    animatable.animateTo(
      90f,
      animationSpec = tween(durationMillis = 170, easing = FastOutLinearInEasing),
    )
    // Flip the current step out, advance to the next one and flip it back in.
    while (true) {
      // With six steps, index 5 wraps to 0.
      stepIndex.intValue = (stepIndex.intValue + 1) % steps.size
      animatable.snapTo(-90f)
      animatable.animateTo(
        targetValue = 0f,
        animationSpec = tween(durationMillis = 170, easing = LinearOutSlowInEasing),
      )
      delay(2800)
      animatable.animateTo(
        targetValue = 90f,
        animationSpec = tween(durationMillis = 170, easing = FastOutLinearInEasing),
      )
    }
  }
}

/*
 * Provides the sync screen and an animated banner that cycles through progress messages.
 * SyncScreen puts a RefreshPanelLambda inside a section container, telling it whether a login is
 * loading and whether the device is connected. SyncProgress remembers the shown step index and a
 * rotation Animatable. It runs LoadingAnimation in a LaunchedEffect, which mutates both values
 * while the Text reads them, so each change recomposes or redraws the banner.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import ui.wayfind.LocalWayfindColors
import androidx.compose.runtime.currentComposer
import app.account.LoadingState
import app.settings.showSectionContainer

/**
 * Progress messages in the order they are shown.
 */
val loadingSteps = listOf(
  "Logging in to CULMS",
  "Reading your courses",
  "Collecting assignments",
  "Checking attendance",
  "Fetching lectures and announcements",
  "Reading marks and notices",
)

@Composable
internal fun SyncScreen(
  vm: AccountViewModel,
  connected: Boolean,
) {
  val colors = LocalWayfindColors.current
  showSectionContainer(Modifier) {
    // The loading flag is true only while loginState is exactly LoadingState.
    RefreshPanelLambda(colors, vm.loginState.value == LoadingState, connected, vm).invoke(null, currentComposer, 0)
  }
}

@Composable
internal fun SyncProgress(steps: List<String>) {
  val colors = LocalWayfindColors.current
  // Remembered so the index and angle survive recomposition instead of resetting to the first step
  // and 0 degrees.
  val stepIndex = remember { mutableIntStateOf(0) }
  val animatable = remember { Animatable(0f) }

  // Keyed on steps, so passing a different list cancels the running loop and starts a new one.
  // Leaving composition cancels it too.
  LaunchedEffect(steps) {
    LoadingAnimation(
      animatable = animatable,
      steps = steps,
      stepIndex = stepIndex
    ).run()
  }

  Box(
    modifier = Modifier
      .fillMaxWidth()
      .heightIn(min = 76.dp)
      .border(2.dp, colors.amber),
    contentAlignment = Alignment.Center,
  ) {
    // A one-pixel amber line across the middle of the box, drawn beneath the text that follows it.
    Spacer(
      Modifier
        .fillMaxWidth()
        .height(1.dp)
        .background(colors.amber)
    )
    // Current step, flipped by the rotation animation
    Text(
      text = steps[stepIndex.intValue],
      modifier = Modifier
        .fillMaxWidth()
        .graphicsLayer { rotationX = animatable.value }
        .padding(horizontal = 14.dp, vertical = 16.dp),
      color = colors.amberFigure,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.titleMedium,
    )
  }
}

package m

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.State

/** animation-core's InfiniteTransition.TransitionAnimationState under its shrunk name; g is its value state. */
typealias F = InfiniteTransition.TransitionAnimationState<*, *>

val InfiniteTransition.TransitionAnimationState<*, *>.g: State<*> get() = this

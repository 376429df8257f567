package m

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

/** animation-core's Animatable under its shrunk name. */
typealias d_2 = Animatable<Float, AnimationVector1D>

/** animateTo(target, spec), from initialVelocity unless the mask leaves it at its default */
suspend fun <T, V : AnimationVector> Animatable<T, V>.c(target: T, spec: AnimationSpec<T>, initialVelocity: T?, mask: Int): Any =
    if (mask and 4 != 0 || initialVelocity == null) animateTo(target, spec) else animateTo(target, spec, initialVelocity)

/** value */
fun <T, V : AnimationVector> Animatable<T, V>.d(): T = value

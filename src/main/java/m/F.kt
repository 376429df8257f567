package m

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.State

/** animation-core's InfiniteTransition.TransitionAnimationState under its shrunk name; g is its value state. */
typealias F = InfiniteTransition.TransitionAnimationState<*, *>

val InfiniteTransition.TransitionAnimationState<*, *>.g: State<*> get() = this

/** TransitionAnimationState's constructor, which the library keeps module-internal. */
private val newTransitionAnimationState = java.lang.invoke.MethodHandles.publicLookup().findConstructor(
    InfiniteTransition.TransitionAnimationState::class.java,
    java.lang.invoke.MethodType.methodType(
        Void.TYPE, InfiniteTransition::class.java, Any::class.java, Any::class.java,
        androidx.compose.animation.core.TwoWayConverter::class.java,
        androidx.compose.animation.core.AnimationSpec::class.java, String::class.java
    )
)

/** A new animation state of transition, with animateValue's default label. */
fun F(
    transition: InfiniteTransition,
    initialValue: Any?,
    targetValue: Any?,
    typeConverter: androidx.compose.animation.core.TwoWayConverter<*, *>,
    animationSpec: androidx.compose.animation.core.AnimationSpec<*>,
): InfiniteTransition.TransitionAnimationState<*, *> =
    newTransitionAnimationState.invoke(transition, initialValue, targetValue, typeConverter, animationSpec, "ValueAnimation")
        as InfiniteTransition.TransitionAnimationState<*, *>

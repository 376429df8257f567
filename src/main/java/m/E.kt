package m

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** InfiniteRepeatableSpec's constructor with a packed start offset, as compiled. */
private val newInfiniteRepeatableSpec = MethodHandles.publicLookup().findConstructor(
    InfiniteRepeatableSpec::class.java,
    MethodType.methodType(
        Void.TYPE, DurationBasedAnimationSpec::class.java, RepeatMode::class.java, Long::class.javaPrimitiveType,
        Class.forName("kotlin.jvm.internal.DefaultConstructorMarker")
    )
)

/**
 * animation-core's InfiniteRepeatableSpec under its shrunk name: E(animation, repeatMode, startOffset)
 * with the repeat mode by its ordinal and the start offset packed.
 */
@Suppress("UNCHECKED_CAST")
fun <T> E(animation: DurationBasedAnimationSpec<T>, repeatMode: Int, initialStartOffset: Long): InfiniteRepeatableSpec<T> =
    newInfiniteRepeatableSpec.invoke(animation, RepeatMode.entries[repeatMode], initialStartOffset, null) as InfiniteRepeatableSpec<T>

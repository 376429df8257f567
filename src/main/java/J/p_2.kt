@file:OptIn(ExperimentalMaterial3Api::class)

package J

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

/** material3's PullToRefreshState under a shrunk name: a is the animation behind its distance fraction. */
typealias p_2 = PullToRefreshState

/** The state's animation, which the library keeps private. */
private val animField = Class.forName("androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl")
    .getDeclaredField("anim").apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
val PullToRefreshState.a: Animatable<Float, AnimationVector1D> get() = animField.get(this) as Animatable<Float, AnimationVector1D>

@file:OptIn(InternalComposeApi::class)

package L

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Compose's Composer under its shrunk name, with its members under theirs. */
typealias p_2 = Composer

/** MutableState under its shrunk name. */
typealias c0_2<T> = MutableState<T>

/** State under its shrunk name. */
typealias W0_2<T> = State<T>

/** MutableIntState under its shrunk name. */
typealias g0_2 = MutableIntState

fun Composer.R(key: Int) = startReplaceGroup(key)

/** p(false) ends a replace group, p(true) a node. */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.G(): Any? = rememberedValue()

fun Composer.x(): Boolean = skipping

fun Composer.L() = skipToGroupEnd()

fun Composer.b0(value: Any?) = updateRememberedValue(value)

fun Composer.h(value: Any?): Boolean = changedInstance(value)

fun Composer.f(value: Any?): Boolean = changed(value)

fun Composer.g(value: Boolean): Boolean = changed(value)

fun Composer.c(value: Float): Boolean = changed(value)

fun <T> Composer.k(key: CompositionLocal<T>): T = consume(key)

fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

fun Composer.V() = startReusableNode()

fun <T> Composer.l(factory: () -> T) = createNode(factory)

fun Composer.e0() = useNode()

val Composer.O: Boolean get() = inserting

val Composer.P: Int get() = compoundKeyHash

fun MutableIntState.h(): Int = intValue

fun MutableIntState.i(value: Int) {
    intValue = value
}

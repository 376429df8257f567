/*
 * Supplies three composable bodies selected by noun, each taking a scope, the composer l and a
 * changed-bits integer. Body 0 draws a 4.dp bar, plain or offset by a repeating float animation.
 * Body 1 shows limit-check feedback plus save and reset buttons bound to an AccountViewModel. Any
 * other noun draws a slot table header and one row per SlotState. Remembered values are read with
 * l.G(), compared against Composer.Empty and stored with l.b0, and two icon vectors are built once
 * into static caches.
 */
package app.settings

import m.a
import Q0.g0
import r.b
import r.a
import L.*
import e0.*
import androidx.compose.animation.core.animateFloat
import app.account.AccountViewModel
import app.account.DoneState
import app.account.FailedState
import app.account.ActionState
import pk.edu.valnedor.culmswatcher.data.SlotState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.reflect.KFunction
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.LinearEasing
import ui.wayfind.WayfindColors
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height

/** The reset icon, built on first use. */
private var resetIconCache: androidx.compose.ui.graphics.vector.ImageVector? = null

/**
 * panel holds a different type per body: WayfindColors for 0, AccountViewModel for 1 and a List of
 * SlotState otherwise. isError also changes meaning per body: static versus animated bar, saving
 * state, or four- versus three-column header.
 */
class SettingsContentLambda(
    val noun: Int,
    val panel: Any?,
    val isError: Boolean,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects body 1, with viewModel as panel and saving as isError.
     */
    constructor(viewModel: AccountViewModel, saving: Boolean) : this(1, viewModel, saving)

    /**
     * Each body casts its arguments to the types it expects, so a mismatched argument throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(body: Any?, l: Any?, id: Any?): Any? {
        val empty = Composer.Empty
        when (noun) {
            0 -> {
                val content = body as r.s_2
                l as L.p_2
                val changed = (id as Number).toInt()
                // Bits in mask 6 are filled only when the caller left them zero. With changed 0,
                // dirty becomes 4 if l.f(content) is true and 2 otherwise. With changed 18, dirty
                // stays 18.
                val dirty = if ((changed and 6) == 0) changed or (if (l.f(content)) 4 else 2) else changed
                // The bar is redrawn unless dirty masked by 0x13 equals 18 and l.x() is true.
                // Dirty 4 masks to 0, so it always draws; dirty 18 masks to 18 and defers to
                // l.x().
                if ((dirty and 0x13) != 18 || !l.x()) {
                    val constraints = content.b
                    // tall comes from the constraints only when Q0.a_2.d accepts them, otherwise
                    // it is infinite. The bar is tall * 0.3 dp wide, so tall 200 gives a 60.dp by
                    // 4.dp bar.
                    val tall = if (Q0.a_2.d(constraints)) {
                        content.a.g0(Q0.a_2.h(constraints))
                    } else {
                        Float.POSITIVE_INFINITY
                    }
                    val rectangle = app.session.H_2.a
                    val colors = panel as WayfindColors
                    // With isError the bar has no animation and remembers nothing.
                    if (isError) {
                        l.R(-443462543)
                        r.n_2.a(
                            androidx.compose.foundation.a_2.a(
                                Modifier.width((tall * 0.3f).dp).height(4.dp),
                                colors.accent,
                                rectangle
                            ), l, 0
                        )
                    } else {
                        l.R(-443355221)
                        // The transition is created on the first pass, stored through l.b0 and
                        // reused while l.G() returns it.
                        var cachedTransition = l.G()
                        if (cachedTransition === empty) {
                            cachedTransition = m.I_2()
                            l.b0(cachedTransition)
                        }
                        val transition = cachedTransition as m.I_2
                        transition.a(0, l)
                        // The spec built with LinearEasing goes through m.E and is cast to
                        // InfiniteRepeatableSpec<Float>, under which animateFloat moves from -0.3
                        // to 1.0.
                        val spec = m.e_2.i(1400, 0, LinearEasing, 2)
                        val repeatable = m.E(spec, 1, 0)
                        var animated: androidx.compose.runtime.State<Float>? = null
                        // If composeWith does not run this block, animated stays null and the !!
                        // below throws.
                        app.ui.widgets.composeWith(l) {
                            animated = transition.animateFloat(-0.3f, 1.0f, repeatable as androidx.compose.animation.core.InfiniteRepeatableSpec<Float>)
                        }
                        val anim = animated!!
                        val barModifier = Modifier.width((tall * 0.3f).dp).height(4.dp)
                        l.R(401354873)
                        // Uses or rather than ||, so both l.f(anim) and l.c(tall) are always
                        // called. A true from either one, or an empty slot, builds a new
                        // BarOffsetLambda holding the current tall.
                        val layerChanged = l.f(anim) or l.c(tall)
                        var cachedLayer = l.G()
                        if (layerChanged || cachedLayer === empty) {
                            cachedLayer = BarOffsetLambda(tall, anim)
                            l.b0(cachedLayer)
                        }
                        val layerBlock = cachedLayer as (Any?) -> Any?
                        l.p(false)
                        r.n_2.a(
                            androidx.compose.foundation.a_2.a(
                                androidx.compose.ui.graphics.a_2.a(barModifier, layerBlock),
                                colors.accent,
                                rectangle
                            ), l, 0
                        )
                    }
                    // Pairs with the l.R call of whichever branch ran.
                    l.p(false)
                } else {
                    l.L()
                }
                return Unit
            }
            1 -> {
                body as LazyItemScope
                l as L.p_2
                val changed = (id as Number).toInt()
                // Here the mask is 0x11 against 16. With changed 16 and l.x() true the column is
                // skipped through l.L(); changed 17 masks to 17 and always draws.
                if ((changed and 0x11) != 16 || !l.x()) {
                    val spacing = Arrangement.spacedBy(12.dp)
                    val modifier = Modifier
                    val measurePolicy = r.t_2.a(spacing, Alignment.Start, l, 6)
                    val keyHash = l.P
                    val locals = l.m()
                    val materialized = X.a_2.d(l, modifier)
                    val factory = v0.j_2.b
                    // l.O picks l.l(factory) or l.e0(). The L.d_2.S calls that follow store the
                    // measure policy, locals and materialized modifier in that order. The key hash
                    // is written only when l.O is set or l.G() differs from it.
                    l.V()
                    if (l.O) {
                        l.l(factory)
                    } else {
                        l.e0()
                    }
                    L.d_2.S(l, v0.j_2.f, measurePolicy)
                    L.d_2.S(l, v0.j_2.e, locals)
                    val setKeyHash = v0.j_2.g
                    if (l.O || l.G() != keyHash) {
                        kotlin.jvm.internal.i_2.j(keyHash, l, keyHash, setKeyHash)
                    }
                    L.d_2.S(l, v0.j_2.d, materialized)
                    val viewModel = panel as AccountViewModel
                    // Only DoneState and FailedState render CheckResult, with true and false
                    // respectively; null or any other state shows nothing.
                    val limitsState = viewModel.limitsState.value as ActionState?
                    when (limitsState) {
                        is DoneState -> {
                            l.R(-247554584)
                            app.ui.widgets.CheckResult(true, limitsState.message, l, 6)
                            l.p(false)
                        }

                        is FailedState -> {
                            l.R(-247551447)
                            app.ui.widgets.CheckResult(false, limitsState.message, l, 6)
                            l.p(false)
                        }

                        else -> {
                            // Makes the same l.R and l.p call pair as the other two branches, with
                            // nothing in between.
                            l.R(-247548860)
                            l.p(false)
                        }
                    }
                    // isError here is the saving flag: true shows "Saving" and, through enabled,
                    // turns off both buttons.
                    val save = if (isError) "Saving" else "Save limits"
                    l.R(-247542834)
                    // viewModel::saveLimits is rebuilt only when l.h(viewModel) is true or the
                    // slot is empty, so an unchanged view model keeps the same callback object.
                    val saveChanged = l.h(viewModel)
                    var cachedSave = l.G()
                    if (saveChanged || cachedSave === empty) {
                        cachedSave = viewModel::saveLimits
                        l.b0(cachedSave)
                    }
                    val onSave = cachedSave as KFunction<*>
                    l.p(false)
                    val enabled = !isError
                    // The icon vector is built once and cached.
                    var saveIcon = n0.c_2.f
                    // The path is built only while n0.c_2.f is null. builder.b() produces the
                    // vector, which is then written back, so later passes skip the path calls.
                    if (saveIcon == null) {
                        val builder = k0.d_2("Outlined.Save", false)
                        val fill = app.session.N_2(e0.t_2.b)
                        val path = G1.m_2(3, false)
                        path.k(17.0f, 3.0f)
                        path.i(5.0f, 3.0f)
                        path.f(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.q(14.0f)
                        path.f(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.h(14.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.i(21.0f, 7.0f)
                        path.j(-4.0f, -4.0f)
                        path.d()
                        path.k(19.0f, 19.0f)
                        path.i(5.0f, 19.0f)
                        path.i(5.0f, 5.0f)
                        path.h(11.17f)
                        path.i(19.0f, 7.83f)
                        path.i(19.0f, 19.0f)
                        path.d()
                        path.k(12.0f, 12.0f)
                        path.f(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                        path.m(1.34f, 3.0f, 3.0f, 3.0f)
                        path.m(3.0f, -1.34f, 3.0f, -3.0f)
                        path.m(-1.34f, -3.0f, -3.0f, -3.0f)
                        path.d()
                        path.k(6.0f, 6.0f)
                        path.h(9.0f)
                        path.q(4.0f)
                        path.i(6.0f, 10.0f)
                        path.d()
                        k0.d_2.a(builder, path.d, fill)
                        saveIcon = builder.b()
                        n0.c_2.f = saveIcon
                    }
                    // Both buttons take the column's full width.
                    val saveModifier = modifier.fillMaxWidth(1.0f)
                    app.ui.widgets.ActionButton(save, onSave as () -> Unit, saveModifier, null, enabled, saveIcon, null, false, l, 384, 200)
                    l.R(-247531377)
                    val resetChanged = l.h(viewModel)
                    var cachedReset = l.G()
                    if (resetChanged || cachedReset === empty) {
                        // Same caching rule as the save callback, keyed on l.h(viewModel).
                        cachedReset = viewModel::resetLimits
                        l.b0(cachedReset)
                    }
                    val onReset = cachedReset as KFunction<*>
                    l.p(false)
                    // Only the reset button gets ButtonStyle.Secondary; the save call passes null
                    // in that position.
                    val buttonKind = app.ui.widgets.ButtonStyle.Secondary
                    // Mirrors the save-icon block but keeps the result in resetIconCache rather
                    // than n0.c_2.f.
                    var resetIcon = resetIconCache
                    if (resetIcon == null) {
                        val builder = k0.d_2("Outlined.RestartAlt", false)
                        val fill = app.session.N_2(e0.t_2.b)
                        val path = G1.m_2(3, false)
                        path.k(6.0f, 13.0f)
                        path.f(0.0f, -1.65f, 0.67f, -3.15f, 1.76f, -4.24f)
                        path.i(6.34f, 7.34f)
                        path.e(4.9f, 8.79f, 4.0f, 10.79f, 4.0f, 13.0f)
                        path.f(0.0f, 4.08f, 3.05f, 7.44f, 7.0f, 7.93f)
                        path.q(-2.02f)
                        path.e(8.17f, 18.43f, 6.0f, 15.97f, 6.0f, 13.0f)
                        path.d()
                        path.k(20.0f, 13.0f)
                        path.f(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
                        path.f(-0.06f, 0.0f, -0.12f, 0.01f, -0.18f, 0.01f)
                        path.j(1.09f, -1.09f)
                        path.i(11.5f, 2.5f)
                        path.i(8.0f, 6.0f)
                        path.j(3.5f, 3.5f)
                        path.j(1.41f, -1.41f)
                        path.j(-1.08f, -1.08f)
                        path.e(11.89f, 7.01f, 11.95f, 7.0f, 12.0f, 7.0f)
                        path.f(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
                        path.f(0.0f, 2.97f, -2.17f, 5.43f, -5.0f, 5.91f)
                        path.q(2.02f)
                        path.e(16.95f, 20.44f, 20.0f, 17.08f, 20.0f, 13.0f)
                        path.d()
                        k0.d_2.a(builder, path.d, fill)
                        resetIcon = builder.b()
                        resetIconCache = resetIcon
                    }
                    val resetModifier = modifier.fillMaxWidth(1.0f)
                    // The label is fixed, while enabled is the same !isError value given to save.
                    app.ui.widgets.ActionButton("Reset to defaults", onReset as () -> Unit, resetModifier, buttonKind, enabled, resetIcon, null, false, l, 3462, 192)
                    // Called once with true after both buttons, while every l.R pair in this body
                    // closes with false.
                    l.p(true)
                } else {
                    l.L()
                }
                return Unit
            }

            else -> {
                val rowScope = body as RowScope
                l as L.p_2
                val changed = (id as Number).toInt()
                // Sets bit 4 when l.f(rowScope) is true and bit 2 otherwise, the same result as
                // body 0.
                val dirty = if ((changed and 6) == 0) changed or (if (!l.f(rowScope)) 2 else 4) else changed
                if ((dirty and 0x13) != 18 || !l.x()) {
                    // isError picks four columns with Course and Room apart, or three with them
                    // merged. The weight 1f column takes whatever space the fixed 92.dp, 64.dp
                    // and, if present, 160.dp columns leave.
                    if (isError) {
                        l.R(-438577964)
                        showTableHeader(
                            arrayOf(
                                Pair("Time", Modifier.width(92.dp)),
                                Pair("Course", with(rowScope) { androidx.compose.ui.Modifier.weight(1f) }),
                                Pair("Room", Modifier.width(160.dp)),
                                Pair("Status", Modifier.width(64.dp)),
                            ), false, l, 0
                        )
                        l.p(false)
                    } else {
                        l.R(-438299615)
                        showTableHeader(
                            arrayOf(
                                Pair("Time", Modifier.width(92.dp)),
                                Pair("Course and room", with(rowScope) { androidx.compose.ui.Modifier.weight(1f) }),
                                Pair("Status", Modifier.width(64.dp)),
                            ), false, l, 0
                        )
                        l.p(false)
                    }
                    (panel as List<*>).forEachIndexed { index, item ->
                        val state = item as SlotState
                        l.R(-1815244885)
                        // Dividers go between rows, not above the first one.
                        if (index > 0) {
                            showDivider(null, 0L, 0.0f, l, 0, 7)
                        }
                        l.p(false)
                        // Each row gets the slot and status of its SlotState.
                        app.ui.widgets.composeWith(l) { app.ui.components.SlotRow(state.slot, state.status) }
                    }
                } else {
                    // Reached under the same dirty and l.x() test as body 0.
                    l.L()
                }
                return Unit
            }
        }
    }
}

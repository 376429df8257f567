/*
 * Builds one of two settings-panel bodies, chosen by the mode that the constructor used sets. Mode
 * 0 styles a padded box from a Boolean state and a color holder, shows the info text only when url
 * is empty, and then calls the slot content. Mode 1 shows three InfoCard rows with showDivider
 * calls between them. The update row's subtitle and sixth argument come from an UpdateState, the
 * feedback row uses callback, and the website row shows the url's parsed host. Its two click
 * handlers are kept through composer.b0, and the three vector icons built here are cached in
 * static fields after their first build.
 */
package app.settings

import H.*
import L.*
import e0.*
import H.x0
import H.z0_2
import L.W0_2
import L.c0_2
import android.content.Context
import app.account.AccountViewModel
import app.ui.components.UiUtils
import kotlin.reflect.KFunction
import pk.edu.valnedor.culmswatcher.data.formatClockTime
import pk.edu.valnedor.culmswatcher.update.UpdateInfo
import pk.edu.valnedor.culmswatcher.update.UpdateState
import ui.wayfind.WayfindColors
import json.decoder.DeferredAction
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

// Mode 0 draws a framed box around the slot content, mode 1 the rows for updates, feedback and the website.
class SettingsPanelContent : (Any?, Any?, Any?) -> Any {
    /**
     * Only the constructors set this: 0 for the one taking WayfindColors and 1 for the one taking
     * AccountViewModel. Invoke treats any value other than 0 as mode 1.
     */
    val mode: Int
    /**
     * In mode 0 this is WayfindColors, which gives the paper3 and muted colors. In mode 1 it is
     * AccountViewModel, whose checkForUpdates becomes the update row's click.
     */
    val owner: Any
    /**
     * Its value is read as a Boolean in mode 0 and as an UpdateState in mode 1; a value of any
     * other type fails the cast in invoke.
     */
    val stateHolder: W0_2<*>
    /**
     * In mode 0 this is a W0_2 whose value is cast to e0.t_2; in mode 1 it is the feedback row's
     * click handler.
     */
    val callback: Any
    /**
     * In mode 0 the info text is shown only when this has length 0. In mode 1 it is shown as the
     * website, or as its parsed host, and is passed to DeferredAction.
     */
    val url: String
    /**
     * In mode 0 this is a String drawn as body text; in mode 1 it is a Context handed to
     * DeferredAction.
     */
    val info: Any

    constructor(owner: WayfindColors, stateHolder: c0_2<*>, callback: W0_2<*>, url: String, info: String) {
        this.mode = 0
        this.owner = owner
        this.stateHolder = stateHolder
        this.callback = callback
        this.url = url
        this.info = info
    }

    constructor(owner: AccountViewModel, callback: () -> Unit, url: String, info: Context, stateHolder: W0_2<*>) {
        this.mode = 1
        this.owner = owner
        this.callback = callback
        this.url = url
        this.info = info
        this.stateHolder = stateHolder
    }

    /**
     * Casts its arguments according to the mode and always returns Unit. slotOrScope is the
     * content lambda in mode 0 and a nullable RowScope in mode 1; changed carries the caller's bit
     * flags.
     */
    override fun invoke(slotOrScope: Any?, composer: Any?, changed: Any?): Any {
        val targetMode = mode
        val self = this
        val root = Modifier
        when (targetMode) {
            0 -> {
                val content = slotOrScope as (L.p_2, Int) -> Unit
                val composer = composer as L.p_2
                val changedFlags = changed as Int
                var mask = changedFlags
                // The mask gains 4 or 2 from composer.h(content) only when the caller left the
                // (and 6) bits unset.
                if ((changedFlags and 6) == 0) {
                    mask = changedFlags or (if (composer.h(content)) 4 else 2)
                }
                // Example: changed = 16 with composer.h false gives mask 18, and 18 and 19 is 18,
                // so when composer.x() is true composer.L() runs and nothing is drawn. With
                // composer.h true, mask is 20, 20 and 19 is 16, and the body draws.
                if ((mask and 19) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // The stateHolder value selects 3 when true and 2 when false as the second
                    // argument of T3.d_2.g, next to field a of the callback's e0.t_2.
                    val highlighted = (self.stateHolder.value as Boolean)
                    val modifier = T3.d_2.g(
                        root.fillMaxWidth(1f),
                        if (highlighted) 3 else 2,
                        ((self.callback as W0_2<*>).value as e0.t_2).a
                    )
                    val card: WayfindColors = (self.owner as WayfindColors)
                    val shape: Shape = app.session.H_2.a
                    val surface = androidx.compose.foundation.a_2.a(modifier, card.paper3, shape)
                    // padding(14.dp) is chained onto the modifier that a_2.a returns, so it comes
                    // after paper3 and the H_2.a shape in the chain.
                    val contentBox = surface.padding(14.dp)
                    val policy = r.n_2.e(Alignment.TopCenter, false)
                    val chain = composer.P
                    val scopeState = composer.m()
                    val chainModifier = X.a_2.d(composer, contentBox)
                    val node = v0.j_2.b
                    // composer.V() here pairs with composer.p(true) at the end of this branch; the
                    // node setup, the optional text and content all run between them.
                    composer.V()
                    // Exactly one of the two calls runs: composer.l receives v0.j_2.b when
                    // composer.O is true, otherwise composer.e0() runs.
                    if (composer.O) {
                        composer.l(node)
                    } else {
                        composer.e0()
                    }
                    // The three L.d_2.S calls store policy, scopeState and chainModifier under
                    // v0.j_2.f, e and d, with the chain check between the second and third call.
                    L.d_2.S(composer, v0.j_2.f, policy)
                    L.d_2.S(composer, v0.j_2.e, scopeState)
                    val nodeSetter = v0.j_2.g
                    if (composer.O || composer.G() != chain) {
                        kotlin.jvm.internal.i_2.j(chain, composer, chain, nodeSetter)
                    }
                    L.d_2.S(composer, v0.j_2.d, chainModifier)
                    // Each composer.R call in this method is matched by a later composer.p(false);
                    // here the pair wraps only the optional info text.
                    composer.R(-1700691172)
                    val shouldShowText = self.url.length == 0
                    if (shouldShowText) {
                        val bodyStyle = z0_2.a
                        // The style comes from composer.k(z0_2.a) cast to Typography; its
                        // bodyLarge is used, with card.muted as the color.
                        val style = composer.k(bodyStyle) as Typography
                        x0.b(
                            self.info as String, null, card.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, style.bodyLarge, composer, 0, 0, 65530
                        )
                    }
                    composer.p(false)
                    // content runs after the optional text, so it follows the text inside the box;
                    // only bits 2, 4 and 8 of mask are passed on.
                    content.invoke(composer, mask and 14)
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                val rowScope = slotOrScope as RowScope?
                val composer = composer as L.p_2
                val changedFlags = changed as Int
                var mask = changedFlags
                // Same rule as mode 0, but using composer.f(rowScope): when changed leaves bits 2
                // and 4 clear, mask gains 4 if the call returns true, else 2.
                if ((changedFlags and 6) == 0) {
                    mask = changedFlags or (if (composer.f(rowScope)) 4 else 2)
                }
                // Same skip test as mode 0: composer.L() runs in place of the rows only when mask
                // and 19 equals 18 and composer.x() is true.
                if ((mask and 19) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val state = (self.stateHolder.value as UpdateState)
                    val updateInfo: UpdateInfo? = state.available
                    // Branches are tried in order, so checking wins over an available update,
                    // which wins over checkError. Example: checking false, available null, no
                    // error and checkedAt 0 give the plain installed text; any positive checkedAt
                    // adds the formatted clock time.
                    val updateSubtitle: String = when {
                        state.checking -> "Checking. Version 2.3 installed."
                        updateInfo != null -> "Version ${updateInfo.label} is ready. You have 2.3."
                        state.checkError != null -> "Version 2.3 installed. ${state.checkError}"
                        state.checkedAt > 0L -> {
                            val checkedAt = state.checkedAt
                            "Version 2.3, the latest. Checked at ${formatClockTime(checkedAt)}."
                        }
                        else -> "Version 2.3 installed"
                    }
                    val icon = app.ui.icons.updateIcon
                    composer.R(2128389073)
                    val viewModel = self.owner as AccountViewModel
                    val viewModelChanged = composer.h(viewModel)
                    // The method reference is stored in the composer. It is rebuilt only when
                    // composer.h(viewModel) is true or the stored slot is Composer.Empty; otherwise the stored
                    // one is reused.
                    var chain = composer.G()
                    val empty = Composer.Empty
                    if (viewModelChanged || chain === empty) {
                        chain = viewModel::checkForUpdates
                        composer.b0(chain)
                    }
                    // The slot value is cast to KFunction and then to () -> Unit for the click, so
                    // a value in that slot other than the checkForUpdates reference fails the
                    // cast.
                    val clickCallback = chain as KFunction<*>
                    composer.p(false)
                    // The sixth argument is false while a check runs and true otherwise; it is
                    // read again from stateHolder rather than taken from state.
                    UiUtils.InfoCard(
                        "Check for updates",
                        updateSubtitle,
                        icon,
                        clickCallback as () -> Unit,
                        app.ui.icons.chevronRightIcon(),
                        !(self.stateHolder.value as UpdateState).checking,
                        composer,
                        6,
                        0
                    )
                    composer.R(2128393111)
                    // The loading indicator is added only while checking is true, between the
                    // update card and the first divider.
                    if ((self.stateHolder.value as UpdateState).checking) {
                        UiUtils.LoadingIndicator(
                            root.fillMaxWidth(1f),
                            0L,
                            composer,
                            6,
                            2
                        )
                    }
                    composer.p(false)
                    showDivider(null, 0L, 0f, composer, 0, 7)
                    // The feedback icon is built only once: while T3.l_2.f is null the path is
                    // assembled and the result is stored there, so later calls reuse it.
                    var feedbackIcon = T3.l_2.f
                    if (feedbackIcon == null) {
                        val builder = k0.d_2("Outlined.RateReview", false)
                        val fillType = DefaultFillType
                        val paint = app.session.N_2(e0.t_2.b)
                        val path = G1.m_2(3, false)
                        path.k(20f, 2f)
                        path.i(4f, 2f)
                        path.f(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f)
                        path.i(2f, 22f)
                        path.j(4f, -4f)
                        path.h(14f)
                        path.f(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                        path.i(22f, 4f)
                        path.f(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                        path.d()
                        path.k(20f, 16f)
                        path.i(5.17f, 16f)
                        path.j(-0.59f, 0.59f)
                        path.j(-0.58f, 0.58f)
                        path.i(4f, 4f)
                        path.h(16f)
                        path.q(12f)
                        path.d()
                        path.k(10.5f, 14f)
                        path.i(18f, 14f)
                        path.q(-2f)
                        path.h(-5.5f)
                        path.d()
                        path.k(14.36f, 8.13f)
                        path.f(0.2f, -0.2f, 0.2f, -0.51f, 0f, -0.71f)
                        path.j(-1.77f, -1.77f)
                        path.f(-0.2f, -0.2f, -0.51f, -0.2f, -0.71f, 0f)
                        path.i(6f, 11.53f)
                        path.i(6f, 14f)
                        path.h(2.47f)
                        path.j(5.89f, -5.87f)
                        path.d()
                        k0.d_2.a(builder, path.d, paint)
                        feedbackIcon = builder.b()
                        T3.l_2.f = feedbackIcon
                    }
                    // Unlike the update row, the feedback click is the constructor's callback
                    // passed straight through with no composer slot; the fifth argument is null
                    // and the sixth is false.
                    UiUtils.InfoCard(
                        "Send feedback",
                        "Report a problem or suggest an idea",
                        feedbackIcon,
                        self.callback as () -> Unit,
                        null,
                        false,
                        composer,
                        54,
                        48
                    )
                    showDivider(null, 0L, 0f, composer, 0, 7)
                    val hostName = self.url
                    // Only an IllegalArgumentException from the L3.l_2 builder becomes null; any
                    // other exception propagates out of invoke.
                    val parsed = try {
                        val builder = L3.l_2()
                        builder.e(null, hostName)
                        builder.c()
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    // The raw url is shown both when parsing failed and when the parsed host is null.
                    val displayName = parsed?.host ?: hostName
                    // Uses the same build-once pattern as the feedback icon, cached in B1.J_2.d.
                    var globeIcon = B1.J_2.d
                    if (globeIcon == null) {
                        val builder = k0.d_2("Outlined.Language", false)
                        val fillType = DefaultFillType
                        val paint = app.session.N_2(e0.t_2.b)
                        val path = G1.m_2(3, false)
                        path.k(11.99f, 2f)
                        path.e(6.47f, 2f, 2f, 6.48f, 2f, 12f)
                        path.m(4.47f, 10f, 9.99f, 10f)
                        path.e(17.52f, 22f, 22f, 17.52f, 22f, 12f)
                        path.l(17.52f, 2f, 11.99f, 2f)
                        path.d()
                        path.k(18.92f, 8f)
                        path.h(-2.95f)
                        path.f(-0.32f, -1.25f, -0.78f, -2.45f, -1.38f, -3.56f)
                        path.f(1.84f, 0.63f, 3.37f, 1.91f, 4.33f, 3.56f)
                        path.d()
                        path.k(12f, 4.04f)
                        path.f(0.83f, 1.2f, 1.48f, 2.53f, 1.91f, 3.96f)
                        path.h(-3.82f)
                        path.f(0.43f, -1.43f, 1.08f, -2.76f, 1.91f, -3.96f)
                        path.d()
                        path.k(4.26f, 14f)
                        path.e(4.1f, 13.36f, 4f, 12.69f, 4f, 12f)
                        path.m(0.1f, -1.36f, 0.26f, -2f)
                        path.h(3.38f)
                        path.f(-0.08f, 0.66f, -0.14f, 1.32f, -0.14f, 2f)
                        path.m(0.06f, 1.34f, 0.14f, 2f)
                        path.i(4.26f, 14f)
                        path.d()
                        path.k(5.08f, 16f)
                        path.h(2.95f)
                        path.f(0.32f, 1.25f, 0.78f, 2.45f, 1.38f, 3.56f)
                        path.f(-1.84f, -0.63f, -3.37f, -1.9f, -4.33f, -3.56f)
                        path.d()
                        path.k(8.03f, 8f)
                        path.i(5.08f, 8f)
                        path.f(0.96f, -1.66f, 2.49f, -2.93f, 4.33f, -3.56f)
                        path.e(8.81f, 5.55f, 8.35f, 6.75f, 8.03f, 8f)
                        path.d()
                        path.k(12f, 19.96f)
                        path.f(-0.83f, -1.2f, -1.48f, -2.53f, -1.91f, -3.96f)
                        path.h(3.82f)
                        path.f(-0.43f, 1.43f, -1.08f, 2.76f, -1.91f, 3.96f)
                        path.d()
                        path.k(14.34f, 14f)
                        path.i(9.66f, 14f)
                        path.f(-0.09f, -0.66f, -0.16f, -1.32f, -0.16f, -2f)
                        path.m(0.07f, -1.35f, 0.16f, -2f)
                        path.h(4.68f)
                        path.f(0.09f, 0.65f, 0.16f, 1.32f, 0.16f, 2f)
                        path.m(-0.07f, 1.34f, -0.16f, 2f)
                        path.d()
                        path.k(14.59f, 19.56f)
                        path.f(0.6f, -1.11f, 1.06f, -2.31f, 1.38f, -3.56f)
                        path.h(2.95f)
                        path.f(-0.96f, 1.65f, -2.49f, 2.93f, -4.33f, 3.56f)
                        path.d()
                        path.k(16.36f, 14f)
                        path.f(0.08f, -0.66f, 0.14f, -1.32f, 0.14f, -2f)
                        path.m(-0.06f, -1.34f, -0.14f, -2f)
                        path.h(3.38f)
                        path.f(0.16f, 0.64f, 0.26f, 1.31f, 0.26f, 2f)
                        path.m(-0.1f, 1.36f, -0.26f, 2f)
                        path.h(-3.38f)
                        path.d()
                        k0.d_2.a(builder, path.d, paint)
                        globeIcon = builder.b()
                        B1.J_2.d = globeIcon
                    }
                    composer.R(2128404444)
                    // The handler is rebuilt when composer.f(hostName) or composer.h(context) is
                    // true, when mask and 14 equals 4, or when the slot is Composer.Empty.
                    // Example: changed 0 with composer.f(rowScope) true gives mask 4, which alone
                    // forces a rebuild.
                    val changedMask = composer.f(hostName) or ((mask and 14) == 4)
                    val context = self.info as Context
                    val changedOr = changedMask or composer.h(context)
                    // chain is reassigned from composer.G(); the result must be castable to () ->
                    // Unit or the cast below fails.
                    chain = composer.G()
                    if (changedOr || chain === empty) {
                        // DeferredAction captures hostName, rowScope and context, and is stored
                        // with composer.b0 so that the same instance is reused until a rebuild
                        // condition holds.
                        chain = DeferredAction(hostName, rowScope, context)
                        composer.b0(chain)
                    }
                    val clickCallback2 = chain as () -> Unit
                    composer.p(false)
                    // Built once and cached in T3.d_2.a_3; its builder takes true as the second
                    // argument, where the other two icons pass false.
                    var externalIcon = T3.d_2.a_3
                    if (externalIcon == null) {
                        val builder = k0.d_2("AutoMirrored.Outlined.OpenInNew", true)
                        val fillType = DefaultFillType
                        val paint = app.session.N_2(e0.t_2.b)
                        val path = G1.m_2(3, false)
                        path.k(19f, 19f)
                        path.g(5f)
                        path.p(5f)
                        path.h(7f)
                        path.p(3f)
                        path.g(5f)
                        path.f(-1.11f, 0f, -2f, 0.9f, -2f, 2f)
                        path.q(14f)
                        path.f(0f, 1.1f, 0.89f, 2f, 2f, 2f)
                        path.h(14f)
                        path.f(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                        path.q(-7f)
                        path.h(-2f)
                        path.q(7f)
                        path.d()
                        path.k(14f, 3f)
                        path.q(2f)
                        path.h(3.59f)
                        path.j(-9.83f, 9.83f)
                        path.j(1.41f, 1.41f)
                        path.i(19f, 6.41f)
                        path.p(10f)
                        path.h(2f)
                        path.p(3f)
                        path.h(-7f)
                        path.d()
                        k0.d_2.a(builder, path.d, paint)
                        externalIcon = builder.b()
                        T3.d_2.a_3 = externalIcon
                    }
                    // The website row shows displayName, uses globeIcon, ends with externalIcon
                    // and passes false as the sixth argument.
                    UiUtils.InfoCard(
                        "Website",
                        displayName,
                        globeIcon,
                        clickCallback2,
                        externalIcon,
                        false,
                        composer,
                        6,
                        32
                    )
                }
                return Unit
            }
        }
    }
}

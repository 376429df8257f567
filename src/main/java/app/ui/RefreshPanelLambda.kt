/*
 * Draws the first-sync panel: a "Setting up" label, a headline, either a login message or the
 * SyncProgress list, a spinner, a footer note and a refresh button. Text colors and the spinner
 * color come from the WayfindColors held in draft. Text styles are read from the current
 * Typography. The button calls the view model's refresh through a ReceiverActionReference of kind
 * 1.
 */
package app.ui

import H.*
import L.*
import ui.wayfind.WayfindColors
import app.account.AccountViewModel
import app.ui.widgets.ActionButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material3.Typography
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

class RefreshPanelLambda(
    @JvmField val draft: WayfindColors,
    @JvmField val loggingIn: Boolean,
    @JvmField val refreshing: Boolean,
    @JvmField val viewModel: AccountViewModel,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val composer = composerArg as L.p_2
        val changed = (changedArg as Number).toInt()
        // Skip when nothing changed since the last composition.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
        } else {
            val typography = H.z0_2.a
            val titleStyle = (composer.k(typography) as Typography).labelLarge
            val colors = draft
            H.x0.b(
                "Setting up", null, colors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 6, 0, 65530,
            )
            val base = Modifier
            // Modifier heights of 6, 18, 16, 14 and 4 dp are passed to r.c_2.b between items, in
            // that order down the panel.
            r.c_2.b(composer, base.height(6.dp))
            val headlineStyle = (composer.k(typography) as Typography).headlineMedium
            H.x0.b(
                "Reading your LMS for the first time", null, colors.primaryText, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, headlineStyle, composer, 6, 0, 65530,
            )
            r.c_2.b(composer, base.height(18.dp))
            // loggingIn picks the middle part. True shows the fixed login text, and false shows
            // SyncProgress over loadingSteps.
            if (this.loggingIn) {
                composer.R(-551885869)
                val bodyStyle = (composer.k(typography) as Typography).bodyLarge
                H.x0.b(
                    "Logging in to CULMS, then reading your courses, assignments, " +
                        "attendance, lectures, announcements, marks and notices.",
                    null, colors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    bodyStyle, composer, 6, 0, 65530,
                )
                composer.p(false)
            } else {
                composer.R(-551613100)
                SyncProgress(loadingSteps, composer, 0)
                composer.p(false)
            }
            r.c_2.b(composer, base.height(16.dp))
            // The spinner uses colors.accent, the only place this panel reads that color.
            app.ui.widgets.composeWith(composer) { androidx.compose.material3.CircularProgressIndicator(color = colors.accent) }
            r.c_2.b(composer, base.height(14.dp))
            val footerStyle = (composer.k(typography) as Typography).bodyLarge
            H.x0.b(
                "This takes about a minute. You can leave the app; we'll notify you.", null, colors.secondaryText, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, footerStyle, composer, 6, 0, 65530,
            )
            r.c_2.b(composer, base.height(4.dp))
            // refreshing changes only the label. The button's action and its fourth argument,
            // true, stay the same in both states.
            val label = if (refreshing) "Refreshing" else "Refresh"
            composer.R(1090599910)
            val viewModel = this.viewModel
            // The action is rebuilt only when the check on viewModel reports true or the value
            // read back is Composer.Empty. The strings "refresh" and "refresh()V" go only to the
            // superclass, and kind 1 is what makes the action call refresh.
            val invalid = composer.h(viewModel)
            var onRefresh = composer.G()
            if (invalid || onRefresh === Composer.Empty) {
                onRefresh = ReceiverActionReference(0, viewModel, AccountViewModel::class.java, "refresh", "refresh()V", 0, 1)
                composer.b0(onRefresh)
            }
            composer.p(false)
            ActionButton(label, onRefresh as () -> Any?, null, true, composer, 3072, 4)
        }
        return Unit
    }
}

/*
 * Builds the assignments screen body. The body fills the available size, is padded by
 * ContentHorizontalPadding on all four sides, and spaces its items 16dp apart. Its item content is
 * an AssignmentsContent built from the sync state, view model, date, two callbacks and the
 * Submitted and Expired open states. That content is remembered until any of those seven inputs
 * changes.
 */
package app.ui

import pk.edu.valnedor.culmswatcher.data.SyncState
import L.*
import ui.screens2.UiHelpers
import app.account.AccountViewModel
import java.time.LocalDate
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

class RefreshableAssignments(
    @JvmField val expanded: L.c0_2<SyncState>,
    @JvmField val checker: AccountViewModel,
    @JvmField val date: LocalDate?,
    @JvmField val onSelect: (Any?) -> Any?,
    @JvmField val onAction: (Any?) -> Any?,
    @JvmField val submittedExpanded: L.c0_2<Boolean>,
    @JvmField val expiredExpanded: L.c0_2<Boolean>
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as L.p_2
        val changed = (changedArg as Number).toInt()
        // Drawing is skipped only when changed masked with 0x11 equals 16 and composer.x() returns
        // true.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
        } else {
            val spacing = app.settings.ContentHorizontalPadding.value
            // The same value is used for all four sides, so vertical padding equals horizontal
            // padding.
            val contentPadding = r.b0_2(spacing, spacing, spacing, spacing)
            val arrangement = Arrangement.spacedBy(16.dp)
            composer.R(473013995)
            val state = expanded
            val model = checker
            // Non-short-circuit so every input is recorded with the composer
            val inputsChanged = composer.f(state) or composer.h(model) or composer.h(date) or
                composer.f(onSelect) or composer.f(onAction) or
                composer.f(submittedExpanded) or composer.f(expiredExpanded)
            var remembered = composer.G()
            // date!! is evaluated only when rebuilding: a null date then throws, while a reused
            // content does not recheck it.
            if (inputsChanged || remembered === Composer.Empty) {
                remembered = AssignmentsContent(
                    state, model, date!!, onSelect, onAction, submittedExpanded, expiredExpanded
                )
                composer.b0(remembered)
            }
            val content = remembered as (Any?) -> Any?
            composer.p(false)
            // The remembered content goes in as the ninth argument, after fillMaxSize, the padding
            // and the 16dp arrangement.
            q1.r_2.a(
                Modifier.fillMaxSize(), null, contentPadding, false, arrangement,
                null, null, false, content, composer, 24966, 234
            )
        }
        return Unit
    }
}

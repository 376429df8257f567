/*
 * Builds the body of a refresh container as a three-argument function. It turns the current sync
 * state into a content state and hands that state to n0.c_2.a under the label "todayRegion",
 * together with a transition spec that depends on refreshing. The content is a
 * DashboardAnimatedContent built from the sync and classes state holders, the view model, the
 * current time, the date and the three day-navigation callbacks, all taken unchanged from the
 * constructor.
 */
package app.ui

import L.*
import app.account.AccountViewModel
import app.settings.ExpandStateLambda
import pk.edu.valnedor.culmswatcher.data.SyncState
import java.time.LocalDate
import java.time.ZonedDateTime
import androidx.compose.runtime.Composer

/** The RefreshBox content of the "todayRegion": animated content keyed on the current [syncState]. */
class TodayRefreshBox(
    @JvmField val refreshing: Boolean,
    @JvmField val syncState: L.c0_2<SyncState>,
    @JvmField val viewModel: AccountViewModel,
    @JvmField val classesState: L.c0_2<*>,
    @JvmField val now: ZonedDateTime,
    @JvmField val onToday: () -> Unit,
    @JvmField val date: LocalDate,
    @JvmField val onPreviousDay: () -> Unit,
    @JvmField val onNextDay: () -> Unit
) : (Any?, Any?, Any?) -> Any? {
    /**
     * refreshScope is never read; the skip test on changed with mask 0x11 matches the one used by
     * the item functions.
     */
    override fun invoke(refreshScope: Any?, composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as L.p_2
        if (((changed as Number).toInt() and 0x11) == 16 && composerImpl.x()) {
            composerImpl.L()
        } else {
            // syncState.value is read on every invocation, so contentState always receives the
            // latest sync state.
            val stateHolder = contentState(syncState.value)
            composerImpl.R(-1568705940)
            val refreshingChanged = composerImpl.g(refreshing)
            var transitionSpec = composerImpl.G()
            // ContentTransitionSpec is rebuilt only when g(refreshing) reports a change or G()
            // returned Composer.Empty. A new refreshing value therefore yields a new spec, while an
            // unchanged one keeps the stored object.
            if (refreshingChanged || transitionSpec === Composer.Empty) {
                transitionSpec = ExpandStateLambda(1, refreshing)
                composerImpl.b0(transitionSpec)
            }
            composerImpl.p(false)
            // refreshing is not passed to DashboardAnimatedContent; it reaches only the transition
            // spec. The content object is rebuilt on every call under the fixed key -1979053359.
            n0.c_2.a(
                stateHolder,
                null,
                transitionSpec as (Any?) -> Any?,
                null,
                "todayRegion",
                null,
                T.f_2.b(
                    -1979053359, DashboardAnimatedContent(
                        syncState,
                        viewModel,
                        classesState,
                        now,
                        onToday,
                        date,
                        onPreviousDay,
                        onNextDay
                    ), composerImpl
                ),
                composerImpl,
                1597440,
                42
            )
        }
        return Unit
    }
}

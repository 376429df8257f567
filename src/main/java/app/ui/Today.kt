/*
 * Builds the animated body of the Today region. DashboardAnimatedContent wraps a composable
 * content lambda, keyed by ContentState, in a plain four-argument function that casts the scope,
 * state and composer and runs the lambda through composeWith. Loading, Empty and Error map to a
 * loading indicator, the sync status panel and an error card with a retry hint. Full shows a day
 * header with Previous, Today and Next links above the chosen day's slots. The sync state and the
 * whole-day flag are MutableStates owned by the caller, and the Whole day and Now and next links
 * write to that flag.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.settings.showErrorCard
import app.ui.widgets.ClickableText
import app.ui.widgets.LoadingIndicator
import app.ui.widgets.composeWith
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.formatDay
import pk.edu.valnedor.culmswatcher.data.weekdayName
import ui.screens.DaySlots
import ui.screens.SlotNowNext
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * The body of the Today region for one content state: the chosen day's classes with the day
 * switcher once data is there. [classesState] holds whether today shows the whole day or only now
 * and next.
 */
fun DashboardAnimatedContent(
    syncState: MutableState<*>,
    viewModel: AccountViewModel,
    classesState: MutableState<*>,
    now: ZonedDateTime,
    onToday: () -> Unit,
    date: LocalDate,
    onPreviousDay: () -> Unit,
    onNextDay: () -> Unit,
): (Any?, Any?, Any?, Any?) -> Any? {
    // syncState.value is read on each composition, so every branch sees the current sync state.
    // now and date are fixed at the moment DashboardAnimatedContent is called.
    val content: @Composable AnimatedContentScope.(ContentState) -> Unit = { state ->
        val sync = syncState.value as SyncState
        when (state) {
            ContentState.Loading -> LoadingIndicator(Modifier.fillMaxWidth())
            ContentState.Empty -> SyncStatusPanel(viewModel, sync)
            ContentState.Error -> showErrorCard(errorText(sync), retryHint(sync), viewModel::refresh)
            ContentState.Full -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                val today = now.toLocalDate()
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    ClickableText("Previous", onPreviousDay)
                    Text(
                        "${weekdayName(date)}, ${formatDay(date, today)}",
                        Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The Today link appears only when another day is shown, since on today it
                    // would change nothing.
                    if (date != today) ClickableText("Today", onToday)
                    ClickableText("Next", onNextDay)
                }
                // The caller must pass a MutableState that holds a Boolean, because this cast is
                // not checked when it runs.
                @Suppress("UNCHECKED_CAST")
                val wholeDay = classesState as MutableState<Boolean>
                // contentState returns Full only when snapshot is non-null, and this assertion
                // depends on that.
                val snapshot = sync.snapshot!!
                // Only today can be reduced to now and next. Any other date always shows the whole
                // day, whatever the flag holds.
                if (date == today && !wholeDay.value) {
                    SlotNowNext(snapshot, now)
                    ClickableText("Whole day", { wholeDay.value = true })
                } else {
                    // DaySlots receives midnight of the chosen date in now's zone.
                    DaySlots(snapshot, date.atStartOfDay(now.zone))
                    if (date == today) ClickableText("Now and next", { wholeDay.value = false })
                }
            }
        }
    }
    // AnimatedContent hands the scope and state to the compiled form, which a plain function object takes.
    return { scope, state, composer, _ -> composeWith(composer as Composer) { content(scope as AnimatedContentScope, state as ContentState) } }
}

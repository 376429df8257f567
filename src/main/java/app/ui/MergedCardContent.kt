/*
 * Renders one of several card bodies chosen by kind, with extra and arg carrying that body's
 * inputs. Their types change per kind, so each branch casts them to what it needs, and the
 * secondary constructor builds the about-screen variant. The error card and the manual-check panel
 * read the account view model's state during composition. The check panel also starts refresh and
 * shows the outcome once the state settles. Any kind above 7 falls through to the attendance card.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.account.LoadingState
import app.account.DoneState
import app.account.FailedState
import app.ui.widgets.CheckResult
import app.ui.icons.checkNowIcon
import app.ui.widgets.ButtonStyle
import app.settings.showDivider
import app.settings.showErrorCard
import app.ui.components.AttendanceRowItem
import app.ui.widgets.LoadingIndicator
import app.ui.widgets.ActionButton
import ui.wayfind.WayfindColors
import ui.wayfind.TitleWeight
import pk.edu.valnedor.culmswatcher.data.AbsenceInfo
import pk.edu.valnedor.culmswatcher.data.AttendanceRow
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.formatDay
import pk.edu.valnedor.culmswatcher.data.weekdayName
import ui.screens.AttendanceCard
import ui.screens.DaySlots
import pk.edu.valnedor.culmswatcher.data.PK_ZONE
import java.time.LocalDate

// Several composable bodies merged into one class; kind selects which one runs.
class MergedCardContent(
    val extra: Any?,
    val kind: Int,
    val arg: Any?,
) : @Composable (Any) -> Unit {
    /**
     * Puts onClick into extra and viewModel into arg with kind 2, matching the casts in that
     * branch.
     */
    constructor(viewModel: AccountViewModel, onClick: () -> Unit) : this(onClick, 2, viewModel)

    @Composable
    override fun invoke(scope: Any) {
        when (kind) {
            // Retry calls reloadAccount on the view model in arg, and the message comes from the
            // FailedState in extra.
            0 -> showErrorCard((extra as FailedState).message, "Retry in a minute.", (arg as AccountViewModel)::reloadAccount)
            1 -> {
                val viewModel = arg as AccountViewModel
                val wf = extra as WayfindColors
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = "Runs a check now instead of waiting for the next 2-hour run.",
                        color = wf.paper,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // A non-null pending count keeps the button disabled even when the account
                    // state is not LoadingState.
                    val pending: Int? = viewModel.pendingCount.value
                    // Busy covers both loading and a pending count, and it decides both the
                    // enabled flag and the label.
                    val busy = viewModel.accountState.value == LoadingState || pending != null
                    // The label is chosen in order: a pending count shows as minutes and two-digit
                    // seconds, so 125 gives "Reading the LMS  2:05"; otherwise busy gives
                    // "Starting check", and the default is "Check LMS now".
                    ActionButton(
                        pending?.let { "Reading the LMS  %d:%02d".format(it / 60, it % 60) } ?: if (busy) "Starting check" else "Check LMS now",
                        viewModel::refresh,
                        Modifier.fillMaxWidth(),
                        enabled = !busy,
                        icon = checkNowIcon(),
                    )
                    // The progress bar and note appear only while a pending count exists.
                    if (pending != null) {
                        LoadingIndicator(Modifier.fillMaxWidth())
                        Text(
                            text = "This usually takes 1 to 2 minutes. The app refreshes by itself when it's done, and you can leave this screen.",
                            color = wf.paper,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // Only DoneState and FailedState add a result line, and any other state shows
                    // nothing here.
                    when (val s = viewModel.accountState.value) {
                        is DoneState -> CheckResult(true, s.message)
                        is FailedState -> CheckResult(false, s.message)
                        else -> {}
                    }
                }
            }
            2 -> AboutScreen(arg as AccountViewModel, extra as () -> Unit)
            // The first string is dropped, so a three-line list shows only its last two lines,
            // colored from arg.
            3 -> (extra as ArrayList<String>).drop(1).forEach { line ->
                Text(text = line, color = (arg as WayfindColors).paper, style = MaterialTheme.typography.bodyLarge)
            }
            4 -> {
                val wf = extra as WayfindColors
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(
                        text = "Every course has 2 or more absences left.",
                        color = wf.paper,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    ActionButton(
                        "See attendance",
                        arg as () -> Unit,
                        style = ButtonStyle.Secondary,
                    )
                }
            }
            // Each pair is a row with optional absence info, and dividers go only between rows.
            // Every row gets the same callback from arg as openUrl.
            5 -> (extra as List<Pair<AttendanceRow, AbsenceInfo?>>).forEachIndexed { ix, (row, info) ->
                if (ix > 0) showDivider()
                AttendanceRowItem(row, info, openUrl = arg as () -> Unit)
            }
            6 -> Column(horizontalAlignment = Alignment.End) {
                // extra must be a non-null date here.
                val date = (extra as LocalDate?)!!
                val wf = arg as WayfindColors
                Text(text = weekdayName(date), color = wf.accent, style = MaterialTheme.typography.labelLarge)
                // Only the text after the first space of formatDay's result is shown, and if it
                // has no space the whole text is kept.
                val day = formatDay(date)
                Text(
                    text = day.substringAfter(' ', day),
                    color = wf.ink,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = TitleWeight),
                )
            }
            // The date in arg is turned into start of day in PK_ZONE, giving DaySlots a zoned
            // moment.
            7 -> DaySlots(extra as Snapshot, (arg as LocalDate?)!!.atStartOfDay(PK_ZONE))
            else -> AttendanceCard(extra as Snapshot, arg as () -> Unit)
        }
    }
}

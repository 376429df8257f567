/*
 * Renders one course's attendance: its name with a swatch, present of total, absences against the
 * allowed count with a progress bar, and, when asked for, the percentage. The main composable
 * takes an AbsenceInfo or derives one with absenceInfo(row). The second overload recomputes
 * allowed and left from a per-course override in a LimitsDraft and then delegates to the main one.
 * The two @JvmName functions take an explicit Composer and run the matching overload through
 * composeWith.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.settings.showLabeledSwatch
import app.ui.widgets.actionOf
import app.ui.widgets.composeWith
import pk.edu.valnedor.culmswatcher.data.AbsenceInfo
import pk.edu.valnedor.culmswatcher.data.AttendanceRow
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import pk.edu.valnedor.culmswatcher.data.absenceInfo
import pk.edu.valnedor.culmswatcher.data.courseName
import pk.edu.valnedor.culmswatcher.data.formatPct
import pk.edu.valnedor.culmswatcher.data.parseLimit
import pk.edu.valnedor.culmswatcher.data.plural
import ui.wayfind.LocalWayfindColors

/**
 * One course's attendance: present of total, and the absences against the allowance. [detailed]
 * adds the percentage; [openUrl] makes the row open more.
 */
@Composable
fun AttendanceRowItem(row: AttendanceRow, info: AbsenceInfo?, detailed: Boolean = true, openUrl: (() -> Unit)? = null) {
    val colors = LocalWayfindColors.current
    // A supplied info wins. absenceInfo(row) is computed only when info is null.
    val absence = info ?: absenceInfo(row)
    // Without openUrl the row gets no click handling.
    val tap = if (openUrl != null) Modifier.clickable(onClick = openUrl) else Modifier
    Column(Modifier.fillMaxWidth().then(tap).padding(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            row.courseId?.let { showLabeledSwatch(it) }
            Text(courseName(row), Modifier.weight(1f), color = colors.ink, style = MaterialTheme.typography.bodyLarge)
        }
        val present = absence.present
        val total = absence.total
        // The line is skipped unless both counts are known.
        if (present != null && total != null) {
            Text("Present $present of $total", color = colors.ink2, style = MaterialTheme.typography.bodyMedium)
        }
        val absents = absence.absents
        if (absents != null) {
            // left comes from info when set, and otherwise is allowed minus absents. With allowed
            // 6 and absents 4, left is 2 and reads "2 left". With absents 8, left is -2 and reads
            // "2 over the limit". Any left below 2, including 1, 0 or a negative value, uses the
            // error colour.
            val left = absence.left ?: (absence.allowed - absents)
            Text(
                "${plural(absents, "absence")} of ${absence.allowed} allowed · " +
                    if (left >= 0) "$left left" else "${-left} over the limit",
                color = if (left < 2) MaterialTheme.colorScheme.error else colors.muted,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The bar fills absents over allowed, clamped to 0..1, so 3 of 6 gives 0.5. An allowed
            // of 0 gives a full bar and avoids dividing by zero.
            LinearProgressIndicator(
                progress = { if (absence.allowed > 0) (absents.toFloat() / absence.allowed).coerceIn(0f, 1f) else 1f },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // The percentage line needs both detailed and a non-null pct.
        if (detailed) absence.pct?.let { Text("${formatPct(it)} attendance", color = colors.muted, style = MaterialTheme.typography.bodySmall) }
    }
}

/** The row of one course against its own limit: the course's override in [draft], else [limit]. */
@Composable
fun AttendanceRowItem(viewModel: AccountViewModel, draft: LimitsDraft, row: AttendanceRow, limit: Int, detailed: Boolean) {
    val info = absenceInfo(row)
    // The override string is used only when the row has a courseId, the draft holds an entry for
    // it and parseLimit returns non-null. Otherwise limit applies.
    val allowed = row.courseId?.let { draft.overrides[it] }?.let(::parseLimit) ?: limit
    // left is recomputed from the new allowed so both stay consistent. When absents is null, left
    // stays null and the absence block is skipped.
    AttendanceRowItem(row, info.copy(allowed = allowed, left = info.absents?.let { allowed - it }), detailed)
}

@JvmName("AttendanceRowItemLowered")
fun AttendanceRowItem(viewModel: AccountViewModel, draft: LimitsDraft, row: AttendanceRow, limit: Int, detailed: Boolean, composer: Composer, changed: Int) =
    composeWith(composer) { AttendanceRowItem(viewModel, draft, row, limit, detailed) }

/**
 * A null openUrl stays null, so the row is not clickable.
 */
@JvmName("AttendanceRowItemLoweredInfo")
fun AttendanceRowItem(row: AttendanceRow, info: AbsenceInfo?, detailed: Boolean, openUrl: Any?, composer: Composer, changed: Int, defaults: Int) =
    composeWith(composer) { AttendanceRowItem(row, info, detailed, openUrl?.let(::actionOf)) }

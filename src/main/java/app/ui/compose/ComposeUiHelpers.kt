package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pk.edu.valnedor.culmswatcher.data.PK_ZONE
import pk.edu.valnedor.culmswatcher.data.Snapshot
import java.time.LocalDate

/** Composables under the name the compiled bodies call them by. */
object ComposeUiHelpers {
    /** The classes of [date]; a tap runs [onClick]. */
    @Composable
    fun DaySlots(snapshot: Snapshot, date: LocalDate, onClick: () -> Unit) {
        Column(Modifier.clickable(onClick = onClick)) { ui.screens.DaySlots(snapshot, date.atStartOfDay(PK_ZONE)) }
    }
}

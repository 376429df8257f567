/*
 * Draws a row of day segments as a lazy list item, one segment per DayPlan labelled with its short
 * field. The marked segment comes from selectedDay. Tapping a segment writes its index into the
 * shared listState.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pk.edu.valnedor.culmswatcher.data.DayPlan
import app.ui.widgets.SegmentedControl

class DayPlanStripContent(
    private val dayPlans: List<DayPlan>,
    private val selectedDay: Int,
    private val listState: MutableIntState
) {
    /**
     * Segment positions match dayPlans positions, so tapping index 2 writes 2 for the third plan.
     * Keying remember on listState keeps the same onSelect lambda across recompositions.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        val today = dayPlans.map { it.short }

        SegmentedControl(
            labels = today,
            selectedIndex = selectedDay,
            onSelect = remember(listState) { { index: Int -> listState.intValue = index } },
            modifier = Modifier.fillMaxWidth(1f),
            gap = 2.dp,
        )
    }

}

/*
 * Renders items according to kind: kind 3 draws one attendance row for each element, and every
 * other kind passes only the element count to NumberText.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.ui.components.AttendanceRowItem
import app.settings.showDivider
import app.ui.widgets.NumberText
import pk.edu.valnedor.culmswatcher.data.AbsenceInfo
import pk.edu.valnedor.culmswatcher.data.AttendanceRow

class AttendanceListContent(
    val items: List<*>,
    val kind: Int,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (kind) {
            0, 1, 2 -> NumberText(items.size, composer, 0)
            // Each element must be a Pair of AttendanceRow and AbsenceInfo, or the casts throw
            // ClassCastException. The divider is skipped at index 0, so three rows get two
            // dividers.
            3 -> items.forEachIndexed { i, pair ->
                val attendance = (pair as Pair<*, *>).component1() as AttendanceRow
                val absence = pair.component2() as AbsenceInfo
                // trailing arguments: changed flags, then the default-argument mask
                if (i > 0) showDivider(null, 0L, 0f, composer, 0, 7)
                AttendanceRowItem(attendance, absence, true, null, composer, 384, 8)
            }
            4, 5, 6 -> NumberText(items.size, composer, 0)
            7 -> NumberText(items.size, composer, 0)
            else -> NumberText(items.size, composer, 0)
        }
    }
}

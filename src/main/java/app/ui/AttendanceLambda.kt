/*
 * Renders attendance in Compose as a callable that takes a scope, a composer and a change mask,
 * and kind picks which body runs. Any non-zero kind reads the current SyncState from the holder in
 * rows. It keeps the attendance rows that carry a non-blank course id and wraps them in a "Per
 * course" expandable section. The content of that section is a new AttendanceLambda of kind 0 over
 * the filtered list, which lays out one AttendanceRowItem per row with dividers between them.
 * Every other field passes unchanged from the outer instance to the inner one.
 */
package app.ui

import H.*
import L.*
import app.ui.components.AttendanceRowItem
import app.settings.showDivider
import app.settings.showExpandableSection
import java.util.ArrayList
import pk.edu.valnedor.culmswatcher.data.AttendanceRow
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.usesLabLimit
import ui.wayfind.WayfindColors
import app.account.AccountViewModel
import androidx.compose.ui.Modifier
import androidx.compose.material3.Typography
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * rows is untyped because what it holds depends on kind. For kind 0 it is an ArrayList of
 * AttendanceRow. For any other kind it is a holder whose value is a SyncState.
 */
class AttendanceLambda(
    @JvmField val rows: Any?,
    @JvmField val colors: WayfindColors,
    @JvmField val viewModel: AccountViewModel,
    @JvmField val draft: LimitsDraft,
    @JvmField val labLimit: Int,
    @JvmField val limit: Int,
    @JvmField val detailed: Boolean,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed since the last composition.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(-247584862)
                    val rows = this.rows as ArrayList<*>
                    // An empty list shows only this placeholder text, in colors.faintText with 14
                    // dp padding, and the loop below then adds nothing.
                    if (rows.isEmpty()) {
                        val style = (composer.k(H.z0_2.a) as Typography).bodyLarge
                        val color = colors.faintText
                        H.x0.b(
                            "Your courses appear here after the first LMS check.",
                            Modifier.padding(14.dp),
                            color, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, style, composer, 54, 0, 65528,
                        )
                    }
                    composer.p(false)
                    rows.forEachIndexed { index, item ->
                        val row = item as AttendanceRow
                        composer.R(-247568911)
                        // The divider goes before every row except the first, so dividers sit only
                        // between rows: three rows give two dividers.
                        if (index > 0) {
                            showDivider(null, 0L, 0.0f, composer, 0, 7)
                        }
                        composer.p(false)
                        // Labs are checked against their own absence limit.
                        val rowLimit = if (usesLabLimit(row)) labLimit else this.limit
                        // With labLimit 3 and limit 6, a row for which usesLabLimit is true gets 3
                        // and any other row gets 6. viewModel, draft and detailed are the same for
                        // every row.
                        AttendanceRowItem(this.viewModel, draft, row, rowLimit, this.detailed, composer, 0)
                    }
                }
                return Unit
            }
            else -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // A null snapshot gives an empty attendance list, so the inner kind 0 body
                    // shows the placeholder text instead of rows.
                    val snapshot = ((this.rows as L.c0_2<*>).value as SyncState).snapshot
                    val attendance = snapshot?.attendance ?: emptyList()
                    // Rows whose courseId is null, empty or only whitespace, such as "  ", are
                    // dropped before display.
                    val withCourse =
                        attendance.filter { row ->
                            val courseId = row.courseId
                            courseId != null && !courseId.isBlank()
                        }
                    val viewModel = this.viewModel
                    val limit = this.limit
                    val detailed = this.detailed
                    // The seventh argument wraps a new kind 0 instance over withCourse. That
                    // instance carries colors, viewModel, draft, both limits and detailed.
                    showExpandableSection(
                        "Per course",
                        null,
                        false,
                        null,
                        null,
                        null,
                        T.f_2.b(
                            -78699124,
                            AttendanceLambda(withCourse, colors, viewModel, draft, labLimit, limit, detailed, 0),
                            composer,
                        ),
                        composer,
                        1572870,
                        62,
                    )
                }
                return Unit
            }
        }
    }
}

/*
 * Renders assignment lists chosen by kind. Kind 0 lists open assignments, and kind 1 shows either
 * an empty-state card or a "Not submitted" expandable section wrapping kind 0. Kind 2 lists
 * submitted assignments, and any other kind lists expired ones. The list branches draw a divider
 * before every row except the first, so n rows get n − 1 dividers. Each row goes to
 * AssignmentRows.AssignmentItem with the matching AssignmentGroup. Kind 1 creates a kind 0
 * instance with the same inputs, while AssignmentSectionContent creates kinds 2 and 3 for its
 * panels.
 */
package app.ui

import L.*
import ui.screens2.UiHelpers
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.AssignmentGroup
import app.account.AccountViewModel
import java.time.LocalDate
import androidx.compose.runtime.Composer

class AssignmentSections(
    @JvmField val assignments: List<Assignment>,
    @JvmField val checker: AccountViewModel,
    @JvmField val date: LocalDate?,
    @JvmField val onPrimaryAction: (Any?) -> Any?,
    @JvmField val onSecondaryAction: (Any?) -> Any?,
    @JvmField val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as L.p_2
        val changed = (changedArg as Number).toInt()
        when (kind) {
            0 -> {
                // Open assignments inside the panel
                if ((changed and 0x11) == 16 && composer.x()) {
                    // Drawing is skipped when changed masked with 0x11 equals 16 and composer.x()
                    // is true; the same test guards every branch here.
                    composer.L()
                } else {
                    // An empty list draws nothing in this branch. When reached through kind 1, the
                    // list is never empty, because kind 1 shows its card instead.
                    assignments.forEachIndexed { index, assignment ->
                        composer.R(1606445921)
                        if (index > 0) {
                            UiHelpers.showDivider(null, 0L, 0.0f, composer, 0, 7)
                        }
                        composer.p(false)
                        // date must be non-null once a row is drawn: a null date fails with a
                        // NullPointerException at the first row, while an empty list never reads
                        // it.
                        val now = date!!
                        AssignmentRows.AssignmentItem(
                            checker, assignment, now, AssignmentGroup.Open,
                            onPrimaryAction, onSecondaryAction, composer, 3072
                        )
                    }
                }
                return Unit
            }

            1 -> {
                // Either the empty state or the "Not submitted" panel
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val list = assignments
                    val empty = list.isEmpty()
                    val model = checker
                    if (empty) {
                        composer.R(498949557)
                        val assignmentIcon = app.ui.icons.assignmentsIcon()
                        composer.R(-2062102563)
                        val modelChanged = composer.h(model)
                        var remembered = composer.G()
                        // The refresh reference is rebuilt only when composer.h reports a
                        // different model or the slot is Composer.Empty, so the button targets the
                        // current view model.
                        if (modelChanged || remembered === Composer.Empty) {
                            remembered = ReceiverActionReference(
                                0, model, AccountViewModel::class.java,
                                "refresh", "refresh()V", 0, 15
                            )
                            composer.b0(remembered)
                        }
                        val checkNow = remembered as () -> Any?
                        composer.p(false)
                        // The card's button, "Check LMS now", calls AccountViewModel.refresh.
                        // model.isAccountBusy() is read again on every pass and handed to the
                        // card.
                        UiHelpers.showCard(
                            "Nothing to submit",
                            "Open assignments appear here after each LMS check.",
                            assignmentIcon,
                            null,
                            "Check LMS now",
                            checkNow,
                            model.isAccountBusy(),
                            composer,
                            24630,
                            8
                        )
                        composer.p(false)
                    } else {
                        composer.R(499488709)
                        // With rows present, the badge is AttendanceListContent kind 0 and the
                        // body is a kind 0 instance. The open flag and toggle are passed as null,
                        // unlike the Submitted and Expired panels.
                        val badge = T.f_2.b(1064312867, AttendanceListContent(list, 0), composer)
                        val primary = onPrimaryAction
                        val secondary = onSecondaryAction
                        UiHelpers.showExpandableSection(
                            "Not submitted", null, false, badge, null, null,
                            T.f_2.b(-1863981096, AssignmentSections(list, model, date, primary, secondary, 0), composer),
                            composer, 1575942, 54
                        )
                        composer.p(false)
                    }
                }
                return Unit
            }

            2 -> {
                // Submitted assignments inside the panel
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(1606467436)
                    val list = assignments
                    // An empty list shows only this message, because the loop below then draws no
                    // rows.
                    if (list.isEmpty()) {
                        AssignmentRows.TitleText("Nothing submitted yet.", composer, 6)
                    }
                    composer.p(false)
                    list.forEachIndexed { index, assignment ->
                        composer.R(1606472641)
                        if (index > 0) {
                            UiHelpers.showDivider(null, 0L, 0.0f, composer, 0, 7)
                        }
                        composer.p(false)
                        // Same date rule as the open list: a null date throws at the first row.
                        val now = date!!
                        AssignmentRows.AssignmentItem(
                            checker, assignment, now, AssignmentGroup.Submitted,
                            onPrimaryAction, onSecondaryAction, composer, 3072
                        )
                    }
                }
                return Unit
            }

            else -> {
                // Expired assignments inside the panel
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(1606492651)
                    val list = assignments
                    // Any kind other than 0, 1 and 2 lands here, and AssignmentSectionContent uses
                    // 3. An empty list shows only the message.
                    if (list.isEmpty()) {
                        AssignmentRows.TitleText("No expired assignments.", composer, 6)
                    }
                    composer.p(false)
                    list.forEachIndexed { index, assignment ->
                        composer.R(1606497761)
                        if (index > 0) {
                            UiHelpers.showDivider(null, 0L, 0.0f, composer, 0, 7)
                        }
                        composer.p(false)
                        // Same date rule as the other list branches.
                        val now = date!!
                        AssignmentRows.AssignmentItem(
                            checker, assignment, now, AssignmentGroup.Expired,
                            onPrimaryAction, onSecondaryAction, composer, 3072
                        )
                    }
                }
                return Unit
            }
        }
    }
}

/*
 * Shows LMS notifications. Any kind other than 0 wraps the list in an expandable "LMS
 * notifications" section: its badge is AttendanceListContent kind 8 and its body is a kind 0
 * instance with the same inputs. Kind 0 draws each notification through
 * NotificationItems.NotificationItem, with a divider before every row but the first. A row gets a
 * click handler only when its course is found in the snapshot.
 */
package app.ui

import L.*
import ui.screens2.UiHelpers
import pk.edu.valnedor.culmswatcher.data.LmsNotification
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.courseById
import java.time.LocalDate
import androidx.compose.runtime.Composer

class NotificationSection(
    @JvmField val notifications: List<LmsNotification>,
    @JvmField val snapshot: Snapshot,
    @JvmField val date: LocalDate?,
    @JvmField val onSelect: (Any?) -> Any?,
    @JvmField val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as L.p_2
        val changed = (changedArg as Number).toInt()
        when (kind) {
            0 -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    notifications.forEachIndexed { index, notification ->
                        var onClick: (() -> Any?)? = null
                        composer.R(1038229784)
                        if (index > 0) {
                            UiHelpers.showDivider(null, 0L, 0.0f, composer, 0, 7)
                        }
                        composer.p(false)
                        val courseId = notification.courseId
                        // Only notifications whose course is known in the snapshot can be opened
                        val hasCourse = courseId != null && courseById(snapshot, courseId) != null
                        // date must be non-null for every row; a null date fails on the first
                        // notification.
                        val now = date!!
                        composer.R(1038236738)
                        if (hasCourse && courseId != null) {
                            composer.R(-782082278)
                            val callback = onSelect
                            // Both composer.f calls run, so the callback and the course id are
                            // each checked. A change in either builds a new TextCallbackAction
                            // with mode 1 carrying that course id.
                            val inputsChanged = composer.f(callback) or composer.f(courseId)
                            var remembered = composer.G()
                            if (inputsChanged || remembered === Composer.Empty) {
                                remembered = TextCallbackAction(1, courseId, callback)
                                composer.b0(remembered)
                            }
                            onClick = remembered as () -> Any?
                            composer.p(false)
                        }
                        composer.p(false)
                        NotificationItems.NotificationItem(notification, now, onClick, composer, 0)
                    }
                }
                return Unit
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val list = notifications
                    // The open flag and toggle are null here, as in the "Not submitted" section.
                    UiHelpers.showExpandableSection(
                        "LMS notifications", null, false,
                        T.f_2.b(486893693, AttendanceListContent(list, 8), composer),
                        null, null,
                        T.f_2.b(-1136814094, NotificationSection(list, snapshot, date, onSelect, 0), composer),
                        composer, 1575942, 54
                    )
                }
                return Unit
            }
        }
    }
}

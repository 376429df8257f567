/*
 * Renders the course list as a Compose callable whose kind picks the body. Any non-zero kind
 * builds a "Your courses" expandable section. Its fourth argument is DashboardContent of kind 0
 * over the same CourseList, and its seventh is a kind 0 CoursesLambda. Kind 0 emits one CourseRow
 * per summary in courses.courses, with dividers only between rows. Each row gets a click action
 * built from onOpen and that summary.
 */
package app.ui

import L.*
import json.decoder.DeferredAction
import app.settings.showDivider
import app.settings.showExpandableSection
import pk.edu.valnedor.culmswatcher.data.CourseList
import androidx.compose.runtime.Composer

class CoursesLambda(
    @JvmField val courses: CourseList,
    @JvmField val onOpen: (Any?) -> Any?,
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
                    val courses = this.courses
                    courses.courses.forEachIndexed { index, summary ->
                        composer.R(-1028853771)
                        // The divider is skipped for index 0, so n summaries give n − 1 dividers.
                        if (index > 0) {
                            showDivider(null, 0L, 0.0f, composer, 0, 7)
                        }
                        composer.p(false)
                        // courses.detailed is read from the shared list object on each pass, so
                        // every row gets the same flag.
                        val detailed = courses.detailed
                        composer.R(659477854)
                        val onOpen = this.onOpen
                        // A new DeferredAction is built only when either check on onOpen or
                        // summary reports true, or when the value read back is Composer.Empty.
                        // Otherwise that value is handed to CourseRow as it is.
                        val invalid = composer.f(onOpen) or composer.f(summary)
                        var onClick = composer.G()
                        if (invalid || onClick === Composer.Empty) {
                            // The action combines onOpen, kind 5 and this row's summary, so each
                            // row's action is tied to its own summary.
                            onClick = DeferredAction(onOpen, 5, summary)
                            composer.b0(onClick)
                        }
                        composer.p(false)
                        CourseRow(summary, detailed, onClick as () -> Any?, composer, 0)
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
                    val courses = this.courses
                    // The nested CoursesLambda reuses this instance's courses and onOpen, so both
                    // levels work on one list and one callback.
                    showExpandableSection(
                        "Your courses",
                        null,
                        false,
                        T.f_2.b(-1590038834, DashboardContent(0, courses), composer),
                        null,
                        null,
                        T.f_2.b(1081220675, CoursesLambda(courses, onOpen, 0), composer),
                        composer,
                        1575942,
                        54,
                    )
                }
                return Unit
            }
        }
    }
}

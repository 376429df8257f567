/*
 * Supplies the body of one lazy list item as a three-argument function called with a scope, a
 * composer and a changed bit set, with [kind] fixed at construction choosing what is drawn. Kinds
 * 0, 1, 2 and every value outside 0 to 5 draw an empty-state card through showCard whose button
 * calls viewModel.refresh. Kinds 3 and 5 both draw UpdateBanner, and kind 4 draws AccountOverview.
 * Each card branch keeps its refresh callback in the composer between calls and replaces it only
 * when h(viewModel) or G() calls for it.
 */
package app.ui

import L.*
import app.account.AccountViewModel
import app.settings.showCard
import androidx.compose.runtime.Composer

/** The content of one lazy list item, picked by [kind]: an empty-state card or a section for [viewModel]. */
class EmptyStateItems(@JvmField val viewModel: AccountViewModel, @JvmField val kind: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * The scope argument is never read; composer must be an L.p_2 and changed a Number, or the
     * casts throw ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as L.p_2
        // Masking changed with 0x11 keeps bits 0 and 4, and drawing is skipped only when the
        // result is exactly 16 and x() is true: changed 16 or 48 with x() true calls L(), while
        // changed 17 or 0 always draws.
        if (((changed as Number).toInt() and 0x11) == 16 && composerImpl.x()) {
            composerImpl.L()
        } else {
            // The branch depends only on kind, so one instance always draws the same item; any
            // value other than 0 to 5, negatives included, reaches the timetable card.
            when (kind) {
                // Attendance
                0 -> {
                    val icon = app.ui.icons.attendanceIcon()
                    // Each card branch passes its own numeric key to R and calls p(false) once the
                    // callback is settled, with the h, G and b0 calls between them.
                    composerImpl.R(-1647860392)
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onCheck = composerImpl.G()
                    // A new viewModel::refresh reference is built only when h(viewModel) reports
                    // a change or G() returned Composer.Empty. Otherwise the stored value is reused, so
                    // onClick stays the same object between calls for the same viewModel.
                    if (viewModelChanged || onCheck === Composer.Empty) {
                        onCheck = viewModel::refresh
                        composerImpl.b0(onCheck)
                    }
                    composerImpl.p(false)
                    // The button's disabled flag is read from viewModel.isAccountBusy() on every call.
                    showCard(
                        title = "No attendance yet",
                        message = "Each course's absences appear here once the portal lists attendance.",
                        icon = icon,
                        modifier = null,
                        label = "Check LMS now",
                        onClick = onCheck as () -> Unit,
                        disabled = viewModel.isAccountBusy(),
                        composer = composerImpl,
                        changed = 24630,
                        defaults = 8
                    )
                }
                // Courses
                1 -> {
                    val icon = app.ui.icons.coursesIcon()
                    composerImpl.R(1965550673)
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onCheck = composerImpl.G()
                    // Same rule as the attendance branch: the stored reference is replaced only on
                    // a viewModel change or an empty slot.
                    if (viewModelChanged || onCheck === Composer.Empty) {
                        onCheck = viewModel::refresh
                        composerImpl.b0(onCheck)
                    }
                    composerImpl.p(false)
                    // Disabled while viewModel.isAccountBusy() returns true; changed 24630 and
                    // defaults 8 match the attendance and marks cards.
                    showCard(
                        title = "No courses yet",
                        message = "Your courses appear here after the next LMS check.",
                        icon = icon,
                        modifier = null,
                        label = "Check LMS now",
                        onClick = onCheck as () -> Unit,
                        disabled = viewModel.isAccountBusy(),
                        composer = composerImpl,
                        changed = 24630,
                        defaults = 8
                    )
                }
                // Marks
                2 -> {
                    val icon = app.ui.icons.marksIcon()
                    composerImpl.R(270693951)
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onCheck = composerImpl.G()
                    // Same callback rule again, under this branch's own R key 270693951.
                    if (viewModelChanged || onCheck === Composer.Empty) {
                        onCheck = viewModel::refresh
                        composerImpl.b0(onCheck)
                    }
                    composerImpl.p(false)
                    showCard(
                        title = "No marks posted yet",
                        message = "Internal marks appear here once teachers enter them on the portal.",
                        icon = icon,
                        modifier = null,
                        label = "Check LMS now",
                        onClick = onCheck as () -> Unit,
                        disabled = viewModel.isAccountBusy(),
                        composer = composerImpl,
                        changed = 24630,
                        defaults = 8
                    )
                }
                // Kinds 3 and 5 make the identical call, UpdateBanner with a null second argument
                // and 0 flags.
                3 -> UpdateBanner(viewModel, null, composerImpl, 0)
                // Kind 4 is the only branch that draws AccountOverview.
                4 -> AccountOverview(viewModel, composerImpl, 0)
                5 -> UpdateBanner(viewModel, null, composerImpl, 0)
                // Timetable
                else -> {
                    // Reached by kind 6 and above, and by any negative kind.
                    val icon = app.ui.icons.timetableIcon()
                    composerImpl.R(-1261831004)
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onRefresh = composerImpl.G()
                    if (viewModelChanged || onRefresh === Composer.Empty) {
                        onRefresh = viewModel::refresh
                        composerImpl.b0(onRefresh)
                    }
                    composerImpl.p(false)
                    // Unlike the other three cards, this one passes disabled = false, so its
                    // Refresh button stays enabled even while the account is busy, and it passes
                    // defaults 72 instead of 8.
                    showCard(
                        title = "No timetable yet",
                        message = "Your weekly timetable appears after an LMS check reads it.",
                        icon = icon,
                        modifier = null,
                        label = "Refresh",
                        onClick = onRefresh as () -> Unit,
                        disabled = false,
                        composer = composerImpl,
                        changed = 24630,
                        defaults = 72
                    )
                }
            }
        }
        // Unit is returned on every path, including the skipped one, to satisfy the Any? return
        // type.
        return Unit
    }
}

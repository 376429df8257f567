/*
 * Draws several screen parts from one callable object, and its integer kind picks which one. The
 * parts are an upload confirmation sheet, message and account lists, a course header, expandable
 * assignment and summary sections, and a due-assignment list. Each constructor stores its
 * arguments in the four untyped fields content, viewModel, palette and extra, and invoke casts
 * them back to the types its branch expects, so a constructor and a branch must agree on which
 * field holds what. Every branch first checks the changed flags and may call composer.L() instead
 * of drawing. Actions and list builders are kept through composer.G() and composer.b0() and are
 * rebuilt only when an input reports a change.
 */
package app.ui

import H.*
import L.*
import app.account.AccountViewModel
import androidx.compose.runtime.MutableState
import app.account.ConfirmUploadState
import app.account.DoneUploadState
import app.account.FailedUploadState
import app.account.NoUploadState
import app.account.PickedFile
import app.account.UploadState
import app.account.UploadingState
import app.ui.widgets.ButtonStyle
import app.settings.showLabeledSwatch
import app.settings.ContentHorizontalPadding
import app.settings.CourseContentLambda
import app.settings.showDivider
import app.settings.showFilledChip
import app.settings.ToggleStateAction
import app.settings.showInfoCard
import app.settings.showExpandableSection
import app.settings.showLabeledValue
import ui.wayfind.CountTextStyle
import ui.wayfind.LocalWayfindColors
import ui.wayfind.TitleWeight
import ui.wayfind.WayfindColors
import app.ui.icons.failedIcon
import app.ui.widgets.ActionButton
import app.ui.icons.successIcon
import java.time.LocalDate
import java.time.ZonedDateTime
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.Course
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.assignmentLabel
import pk.edu.valnedor.culmswatcher.data.formatDay
import pk.edu.valnedor.culmswatcher.data.formatSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding

/**
 * Implements a three-argument function so one instance can be passed wherever a (scope, composer,
 * changed) block is expected. The first argument is never read, the second must be an L.p_2 and
 * the third a Number.
 */
class ScreenLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 is the upload sheet, 1 and 4 are lists built from
     * RefreshListContent, 2 is the course header, 3 the assignments section, 5 a summary tab and 6
     * renderAssignments. Any other value, including negatives, falls to the sync-state branch.
     */
    @JvmField
    val kind: Int

    /**
     * What content, viewModel, palette and extra hold depends on kind. For example, palette is a
     * WayfindColors in kinds 0, 1, 5 and 6, an L.c0_2 in kind 3 and the default branch, a String
     * course id in kind 2 and a callback in kind 4. If a branch reads a field that its constructor
     * filled with something else, the cast throws ClassCastException.
     */
    @JvmField
    val content: Any?

    @JvmField
    val viewModel: Any?

    @JvmField
    val palette: Any?

    @JvmField
    val extra: Any?

    constructor(
        contentState: L.c0_2<*>,
        customizeAccess: AccountViewModel,
        loadPage: WayfindColors,
        resources: () -> Unit,
    ) {
        // Kind 1 is a list whose builder needs the state, the AccountViewModel, the colors and a
        // no-argument action, and each of the four is checked for changes before the builder is
        // rebuilt.
        kind = 1
        content = contentState
        viewModel = customizeAccess
        palette = loadPage
        extra = resources
    }

    constructor(
        response: L.c0_2<*>,
        dueSoon: List<*>,
        loadAll: AccountViewModel,
        sms: LocalDate,
    ) {
        // Kind 3 puts the expanded-flag state in palette and the due list in content, the reverse
        // of the kind 1 layout. The LocalDate in extra is passed on as the reference day for the
        // nested kind 6 list.
        kind = 3
        palette = response
        content = dueSoon
        viewModel = loadAll
        extra = sms
    }

    constructor(contentState: Any?, customizeAccess: AccountViewModel, systemMessage: Any?, loadAll: Any?, variant: Int) {
        // Takes kind from the caller, so the stored layout (palette, viewModel, content, extra)
        // must match whichever branch variant selects. Only viewModel is typed here, as an
        // AccountViewModel.
        kind = variant
        palette = contentState
        viewModel = customizeAccess
        content = systemMessage
        extra = loadAll
    }

    constructor(systemMessage: Any?, contentValue: Any?, extraValue: Any?, modelValue: Any?, variant: Int) {
        // Untyped form with kind from the caller. Kind 2 expects palette to be the course id
        // String, content the second String given to CourseHeader, extra a nullable Course and
        // viewModel a Snapshot; it is the only branch that reads a Snapshot from viewModel.
        kind = variant
        palette = systemMessage
        content = contentValue
        extra = extraValue
        viewModel = modelValue
    }

    constructor(assignments: List<*>, virtualAreas: WayfindColors, colors: () -> Unit, remembered: LocalDate) {
        // Kind 6: content must hold Triple entries of (Assignment, due LocalDate, Number of days
        // left), extra is the row click action and viewModel is the LocalDate that due dates are
        // formatted against.
        kind = 6
        content = assignments
        palette = virtualAreas
        extra = colors
        viewModel = remembered
    }

    constructor(tab: Snapshot, selectedTab: AccountSummaryTab, visible: L.c0_2<*>, writeBytes: WayfindColors) {
        // Kind 5 draws one summary tab. viewModel holds a state whose value is a set of expanded
        // tab names, so expansion is tracked by AccountSummaryTab.name rather than by the enum
        // value.
        kind = 5
        content = tab
        extra = selectedTab
        viewModel = visible
        palette = writeBytes
    }

    /**
     * Draws one clickable row per entry of content, in list order and separated by dividers. The
     * course and assignment text sits on the left and the days-left count on the right; an empty
     * list draws nothing.
     */
    private fun renderAssignments(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as L.p_2
        val flags = (changed as Number).toInt()
        // Every branch uses this skip test. The body is drawn unless bit 0x10 is set, bit 0x01 is
        // clear and composer.x() returns true, in which case composer.L() runs instead. With
        // changed = 16, 16 and 0x11 gives 16, so composer.x() decides; with 17 it gives 17 and the
        // rows are always drawn.
        if ((flags and 0x11) == 16 && composer.x()) {
            composer.L()
        } else {
            (content as List<*>).forEachIndexed { index, item ->
                val entry = item as Triple<*, *, *>
                val assignment = entry.first as Assignment
                val dueDate = entry.second as LocalDate
                // The day count arrives as any Number and is widened to Long, so the checks
                // against 0L and 1L below compare exact values.
                val daysLeft = (entry.third as Number).toLong()
                // This composer.R(543842699) is paired with the composer.p(false) right after the
                // optional divider, and the divider stays inside that pair.
                composer.R(543842699)
                val colors = palette as WayfindColors
                // The first entry gets no divider. With three entries, dividers are drawn before
                // the second and the third, both in colors.divider.
                if (index > 0) {
                    showDivider(null, colors.divider, 0.0f, composer, 0, 5)
                }
                composer.p(false)
                val root = Modifier
                // The whole row uses extra as its click action; in the list that the kind 3 branch
                // builds, extra is an empty lambda.
                val clickableRow = androidx.compose.foundation.a_2.b(
                    root.fillMaxWidth(1.0f),
                    false,
                    null,
                    C0.f_2(0),
                    extra as () -> Unit,
                    3,
                )
                // This 12 is both the row's vertical padding and, further down, the width of the
                // spacer between the text column and the count column, so changing it moves both.
                val gap = 12f
                val rowModifier = clickableRow.padding(horizontal = 14.dp, vertical = gap.dp)
                val centerVertically = Alignment.CenterVertically
                // The sequence that opens this row node repeats for each column below, and each
                // opening has a matching composer.p(true). The text column closes after the
                // due-date text, and the final two composer.p(true) calls close the count column
                // and then the row.
                val rowPolicy = r.e0_2.b(Arrangement.Start, centerVertically, composer, 48)
                val rowHash = composer.P
                val rowLocals = composer.m()
                val rowMaterialized = X.a_2.d(composer, rowModifier)
                val nodeFactory = v0.j_2.b
                // composer.l(nodeFactory) is called when composer.O is true, otherwise
                // composer.e0(). The setters then run in a fixed order: measure policy, locals,
                // hash, modifier.
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                val setMeasurePolicy = v0.j_2.f
                L.d_2.S(composer, setMeasurePolicy, rowPolicy)
                val setLocals = v0.j_2.e
                L.d_2.S(composer, setLocals, rowLocals)
                val setHash = v0.j_2.g
                // The hash setter runs only when composer.O is true or composer.G() differs from
                // the hash read before the node was opened.
                if (composer.O || composer.G() != rowHash) {
                    kotlin.jvm.internal.i_2.j(rowHash, composer, rowHash, setHash)
                }
                val setModifier = v0.j_2.d
                L.d_2.S(composer, setModifier, rowMaterialized)
                val textColumnModifier = r.g0_2.a(1.0f)
                val textColumnPolicy = r.t_2.a(Arrangement.spacedBy(2.dp), Alignment.Start, composer, 6)
                val textColumnHash = composer.P
                val textColumnLocals = composer.m()
                val textColumnMaterialized = X.a_2.d(composer, textColumnModifier)
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                L.d_2.S(composer, setMeasurePolicy, textColumnPolicy)
                L.d_2.S(composer, setLocals, textColumnLocals)
                if (composer.O || composer.G() != textColumnHash) {
                    kotlin.jvm.internal.i_2.j(textColumnHash, composer, textColumnHash, setHash)
                }
                L.d_2.S(composer, setModifier, textColumnMaterialized)
                // The course swatch comes first, then the course title, the assignment label and
                // the due date, stacked 2dp apart.
                showLabeledSwatch(assignment.courseId, null, true, composer, 384, 2)
                // Falls back from the course title to the course id and then to the literal
                // "Course", so a missing title or id never leaves the line blank.
                val courseTitle = assignment.courseTitle ?: assignment.courseId ?: "Course"
                val typography = H.z0_2.a
                // Copies the body-large style with TitleWeight substituted; all other passed
                // values are left at their defaults.
                val titleStyle = E0.H_2.a(
                    (composer.k(typography) as Typography).bodyLarge,
                    0L, 0L, TitleWeight, null, 0L, 0, 0L, null, null, 16777211,
                )
                H.x0.b(courseTitle, null, colors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                    titleStyle, composer, 0, 3120, 55290)
                H.x0.b(assignmentLabel(assignment), null, colors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 2,
                    false, 2, 0, null, (composer.k(typography) as Typography).bodyLarge, composer, 0, 3120, 55290)
                // The text comes from formatDay over both the due date and the reference LocalDate
                // in viewModel, so it depends on both.
                val submitBy = "Submit by ${formatDay(dueDate, viewModel as LocalDate)}"
                H.x0.b(submitBy, null, colors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as Typography).bodySmall, composer, 0, 0, 65530)
                composer.p(true)
                r.c_2.b(composer, Modifier.width(gap.dp))
                val countColumnPolicy = r.t_2.a(Arrangement.Top, Alignment.End, composer, 48)
                val countColumnHash = composer.P
                val countColumnLocals = composer.m()
                val countColumnMaterialized = X.a_2.d(composer, root)
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                L.d_2.S(composer, setMeasurePolicy, countColumnPolicy)
                L.d_2.S(composer, setLocals, countColumnLocals)
                if (composer.O || composer.G() != countColumnHash) {
                    kotlin.jvm.internal.i_2.j(countColumnHash, composer, countColumnHash, setHash)
                }
                L.d_2.S(composer, setModifier, countColumnMaterialized)
                // A due date of today shows the filled "Due today" chip instead of a number.
                // Otherwise the count in colors.emphasis is shown with a unit label under it.
                if (daysLeft == 0L) {
                    composer.R(313462489)
                    showFilledChip("Due today", null, composer, 6)
                    composer.p(false)
                } else {
                    composer.R(313542469)
                    H.x0.b(daysLeft.toString(), null, colors.emphasis, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, CountTextStyle, composer, 0, 1572864, 65530)
                    // Singular only for exactly 1. A count of 1 shows "1" and "day left", 5 shows
                    // "5" and "days left", and a negative count such as -2 shows "-2" and "days
                    // left".
                    val daysLabel = if (daysLeft == 1L) "day left" else "days left"
                    H.x0.b(daysLabel, null, colors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.k(typography) as Typography).labelSmall, composer, 0, 0, 65530)
                    composer.p(false)
                }
                composer.p(true)
                composer.p(true)
            }
        }
        return Unit
    }

    /**
     * Dispatches on kind and returns Unit from every branch. Branches that meet a state they do
     * not list throw NoWhenBranchMatchedException.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as L.p_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val root = Modifier
                    val sheetModifier = X2.D.t0(root.fillMaxWidth(1.0f), X2.D.c0(composer))
                    val top = Arrangement.Top
                    val start = Alignment.Start
                    val sheetPolicy = r.t_2.a(top, start, composer, 0)
                    val sheetHash = composer.P
                    val sheetLocals = composer.m()
                    val sheetMaterialized = X.a_2.d(composer, sheetModifier)
                    val nodeFactory = v0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, sheetPolicy)
                    val setLocals = v0.j_2.e
                    L.d_2.S(composer, setLocals, sheetLocals)
                    val setHash = v0.j_2.g
                    if (composer.O || composer.G() != sheetHash) {
                        kotlin.jvm.internal.i_2.j(sheetHash, composer, sheetHash, setHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, sheetMaterialized)
                    val colors = palette as WayfindColors
                    // A divider in colors.border sits at the top of the sheet, above a body with
                    // 16dp padding whose children are 14dp apart.
                    showDivider(null, colors.border, 2f, composer, 384, 1)
                    val bodyModifier = root.padding(16.dp)
                    val bodyPolicy = r.t_2.a(Arrangement.spacedBy(14.dp), start, composer, 6)
                    val bodyHash = composer.P
                    val bodyLocals = composer.m()
                    val bodyMaterialized = X.a_2.d(composer, bodyModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, bodyPolicy)
                    L.d_2.S(composer, setLocals, bodyLocals)
                    if (composer.O || composer.G() != bodyHash) {
                        kotlin.jvm.internal.i_2.j(bodyHash, composer, bodyHash, setHash)
                    }
                    L.d_2.S(composer, setModifier, bodyMaterialized)
                    // The upload state decides the title, the result line and the buttons. The
                    // picked file in extra must be present in every state, including
                    // NoUploadState, because its name, size and assignment are always read.
                    val uploadState = content as UploadState
                    val isConfirm = uploadState is ConfirmUploadState
                    val pickedFile = extra as PickedFile
                    // Titles by state: confirm without a problem gives "Submit this file?",
                    // confirm with a problem "Can't send this file", uploading "Uploading", done
                    // "Sent to the server", failed "Not sent" and NoUploadState an empty string.
                    // Any other UploadState subtype throws.
                    val title = if (isConfirm) {
                        if (pickedFile.problem == null) "Submit this file?" else "Can't send this file"
                    } else if (uploadState is UploadingState) {
                        "Uploading"
                    } else if (uploadState is DoneUploadState) {
                        "Sent to the server"
                    } else if (uploadState is FailedUploadState) {
                        "Not sent"
                    } else {
                        if (uploadState != NoUploadState) {
                            throw NoWhenBranchMatchedException()
                        }
                        ""
                    }
                    val typography = H.z0_2.a
                    H.x0.b(title, null, colors.text, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typography) as Typography).headlineMedium, composer, 0, 0, 65530)
                    showLabeledValue("File", pickedFile.name, null, false, composer, 6, 12)
                    // A null size shows "Unknown"; any other value is passed to formatSize as a
                    // Long.
                    val size = pickedFile.size?.let { formatSize(it.toLong()) } ?: "Unknown"
                    showLabeledValue("Size", size, null, false, composer, 6, 12)
                    // Nested column holding the "Assignment" label, the swatch, the course title
                    // and the assignment label. A null course title shows as an empty string here,
                    // unlike the row list, which falls back to the id.
                    val assignmentPolicy = r.t_2.a(top, start, composer, 0)
                    val assignmentHash = composer.P
                    val assignmentLocals = composer.m()
                    val assignmentMaterialized = X.a_2.d(composer, root)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, assignmentPolicy)
                    L.d_2.S(composer, setLocals, assignmentLocals)
                    if (composer.O || composer.G() != assignmentHash) {
                        kotlin.jvm.internal.i_2.j(assignmentHash, composer, assignmentHash, setHash)
                    }
                    L.d_2.S(composer, setModifier, assignmentMaterialized)
                    H.x0.b("Assignment", null, colors.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typography) as Typography).labelLarge, composer, 6, 0, 65530)
                    // The assignment shown is the one attached to the picked file, not one taken
                    // from the upload state.
                    val assignment = pickedFile.assignment
                    showLabeledSwatch(assignment.courseId, null, false, composer, 0, 6)
                    H.x0.b(assignment.courseTitle ?: "", null, colors.text, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, (composer.k(typography) as Typography).bodyLarge, composer, 0, 0, 65530)
                    H.x0.b(assignmentLabel(assignment), null, colors.text, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, (composer.k(typography) as Typography).bodyLarge, composer, 0, 0, 65530)
                    composer.p(true)
                    val code = assignment.code
                    // The submit code row appears only when the assignment has a code. The
                    // composer.R and composer.p(false) pair surrounds the check on both paths.
                    composer.R(-625954929)
                    if (code != null) {
                        showLabeledValue("Submit code", code, null, false, composer, 6, 12)
                    }
                    composer.p(false)
                    val problem = pickedFile.problem
                    // First: whether the outcome is a success, second: the text shown beside the icon
                    val result: Pair<Boolean, String>? = if (isConfirm) {
                        // In the confirm state, a result line appears only to report a problem; a
                        // file that can be submitted gets null and no result row.
                        if (problem != null) Pair(false, problem) else null
                    } else if (uploadState is DoneUploadState) {
                        // Done and failed both show the message from their state and differ only
                        // in the flag that picks the icon.
                        Pair(true, uploadState.message)
                    } else if (uploadState is FailedUploadState) {
                        Pair(false, uploadState.message)
                    } else {
                        null
                    }
                    composer.R(-625941964)
                    val centerVertically = Alignment.CenterVertically
                    // When there is a result, a default divider comes before a row of a 22dp
                    // success or failed icon and the text, 10dp apart.
                    if (result != null) {
                        showDivider(null, 0L, 0.0f, composer, 0, 7)
                        val resultPolicy = r.e0_2.b(Arrangement.spacedBy(10.dp), centerVertically, composer, 54)
                        val resultHash = composer.P
                        val resultLocals = composer.m()
                        val resultMaterialized = X.a_2.d(composer, root)
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }
                        L.d_2.S(composer, setMeasurePolicy, resultPolicy)
                        L.d_2.S(composer, setLocals, resultLocals)
                        if (composer.O || composer.G() != resultHash) {
                            kotlin.jvm.internal.i_2.j(resultHash, composer, resultHash, setHash)
                        }
                        L.d_2.S(composer, setModifier, resultMaterialized)
                        H.m_2.a(if (result.first) successIcon() else failedIcon(), null,
                            root.size(22.dp), colors.text, composer, 432, 0)
                        H.x0.b(result.second, null, colors.text, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, (composer.k(typography) as Typography).bodyLarge, composer, 0, 0, 65530)
                        composer.p(true)
                    }
                    composer.p(false)
                    // All buttons share one full-width row with 12dp gaps.
                    val buttonSpacing = Arrangement.spacedBy(12.dp)
                    val buttonsModifier = root.fillMaxWidth(1.0f)
                    val buttonsPolicy = r.e0_2.b(buttonSpacing, centerVertically, composer, 6)
                    val buttonsHash = composer.P
                    val buttonsLocals = composer.m()
                    val buttonsMaterialized = X.a_2.d(composer, buttonsModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    L.d_2.S(composer, setMeasurePolicy, buttonsPolicy)
                    L.d_2.S(composer, setLocals, buttonsLocals)
                    if (composer.O || composer.G() != buttonsHash) {
                        kotlin.jvm.internal.i_2.j(buttonsHash, composer, buttonsHash, setHash)
                    }
                    L.d_2.S(composer, setModifier, buttonsMaterialized)
                    // Composer.Empty is the library's marker for an empty slot. In each branch
                    // below, an empty slot or a reported change of model makes a fresh method
                    // reference be stored through composer.b0; otherwise the one returned by
                    // composer.G() is reused.
                    val empty = Composer.Empty
                    val model = viewModel as AccountViewModel
                    // In the confirm state, "Cancel" calls resetUploadState and "Submit" calls
                    // retryUpload. "Submit" is drawn only when the file has no problem, so a file
                    // with a problem offers only Cancel.
                    if (isConfirm) {
                        composer.R(564960837)
                        composer.R(2096435768)
                        // The reference is rebuilt when composer.h(model) reports true, so the
                        // stored action follows the current AccountViewModel.
                        val modelChanged = composer.h(model)
                        var cancelAction = composer.G()
                        if (modelChanged || cancelAction == empty) {
                            val reference = model::resetUploadState
                            composer.b0(reference)
                            cancelAction = reference
                        }
                        composer.p(false)
                        val style = ButtonStyle.Secondary
                        val cancelModifier = r.g0_2.a(1.0f)
                        ActionButton("Cancel", cancelAction as () -> Unit, cancelModifier, style, false, null, null, false,
                            composer, 3078, 240)
                        if (problem == null) {
                            composer.R(2096441752)
                            val submitChanged = composer.h(model)
                            var submitAction = composer.G()
                            if (submitChanged || submitAction == empty) {
                                val reference = model::retryUpload
                                composer.b0(reference)
                                submitAction = reference
                            }
                            composer.p(false)
                            ActionButton("Submit", submitAction as () -> Unit, r.g0_2.a(1.0f), null, false, null, null,
                                false, composer, 6, 248)
                        }
                        composer.p(false)
                    } else if (uploadState is UploadingState) {
                        composer.R(565354258)
                        // Progress is treated as a fraction: 0.437 becomes 43.7 and is truncated
                        // to "Uploading 43%", and 1.0 becomes "Uploading 100%". The raw progress
                        // value is also passed to ActionButton.
                        val progressText = "Uploading ${(uploadState.progress * 100).toInt()}%"
                        val progressModifier = r.g0_2.a(1.0f)
                        composer.R(2096452009)
                        var idleAction = composer.G()
                        // The no-op click lambda is stored only when the slot reads
                        // Composer.Empty. No input is checked, so it is not rebuilt after that.
                        if (idleAction == empty) {
                            idleAction = {}
                            composer.b0(idleAction)
                        }
                        composer.p(false)
                        ActionButton(progressText, idleAction as () -> Unit, progressModifier, null, false, null,
                            uploadState.progress, false, composer, 24624, 168)
                        composer.p(false)
                    } else if (uploadState is DoneUploadState) {
                        // The done state offers a single "Done" button that calls
                        // resetUploadState.
                        composer.R(565783360)
                        composer.R(2096462456)
                        val modelChanged = composer.h(model)
                        var doneAction = composer.G()
                        if (modelChanged || doneAction == empty) {
                            val reference = model::resetUploadState
                            composer.b0(reference)
                            doneAction = reference
                        }
                        composer.p(false)
                        ActionButton("Done", doneAction as () -> Unit, r.g0_2.a(1.0f), null, false, null, null, false,
                            composer, 6, 248)
                        composer.p(false)
                    } else if (uploadState is FailedUploadState) {
                        // The failed state offers "Close", which calls resetUploadState in the
                        // secondary style, and "Try again", which calls retryUpload.
                        composer.R(565959037)
                        composer.R(2096468024)
                        val modelChanged = composer.h(model)
                        var closeAction = composer.G()
                        if (modelChanged || closeAction == empty) {
                            val reference = model::resetUploadState
                            composer.b0(reference)
                            closeAction = reference
                        }
                        composer.p(false)
                        val style = ButtonStyle.Secondary
                        val closeModifier = r.g0_2.a(1.0f)
                        ActionButton("Close", closeAction as () -> Unit, closeModifier, style, false, null, null, false,
                            composer, 3078, 240)
                        composer.R(2096472184)
                        val retryChanged = composer.h(model)
                        var retryAction = composer.G()
                        if (retryChanged || retryAction == empty) {
                            val reference = model::retryUpload
                            composer.b0(reference)
                            retryAction = reference
                        }
                        composer.p(false)
                        ActionButton("Try again", retryAction as () -> Unit, r.g0_2.a(1.0f), null, false, null, null,
                            false, composer, 6, 248)
                        composer.p(false)
                    } else {
                        // NoUploadState draws no buttons. Any other state closes its composer.R
                        // with composer.p(false) before throwing, so the R and p pairs stay
                        // balanced on that path as well.
                        if (uploadState != NoUploadState) {
                            composer.R(2096433502)
                            composer.p(false)
                            throw NoWhenBranchMatchedException()
                        }
                        composer.R(2096476043)
                        composer.p(false)
                    }
                    composer.p(true)
                    // After the buttons row closes, an 8dp-high spacer ends the body, and the last
                    // two composer.p(true) calls close the body and sheet columns.
                    r.c_2.b(composer, root.height(8.dp))
                    composer.p(true)
                    composer.p(true)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as L.p_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The kind 1 list is padded by ContentHorizontalPadding on all four sides and
                    // keeps 16dp between items.
                    val spacing = ContentHorizontalPadding.value
                    val contentPadding = r.b0_2(spacing, spacing, spacing, spacing)
                    val itemSpacing = Arrangement.spacedBy(16.dp)
                    composer.R(1220923218)
                    val state = content as L.c0_2<*>
                    val stateChanged = composer.f(state)
                    val model = viewModel as AccountViewModel
                    // Uses or rather than ||, so composer.f and composer.h run for every input on
                    // every pass, whatever the earlier calls returned. If any one reports true,
                    // the RefreshListContent builder is rebuilt.
                    val modelChanged = stateChanged or composer.h(model)
                    val colors = palette as WayfindColors
                    val colorsChanged = modelChanged or composer.f(colors)
                    val action = extra as () -> Unit
                    val invalid = colorsChanged or composer.f(action)
                    var listContent = composer.G()
                    if (invalid || listContent == Composer.Empty) {
                        listContent = RefreshListContent(state, model, colors, action)
                        composer.b0(listContent)
                    }
                    composer.p(false)
                    q1.r_2.a(Modifier.fillMaxSize(), null, contentPadding, false, itemSpacing, null, null,
                        false, listContent as (Any?) -> Unit, composer, 24966, 234)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as L.p_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // In kind 2, credit hours come from the Course in extra when it has them.
                    // Otherwise they come from the first attendance record in the Snapshot with a
                    // matching courseId, and they stay null if none matches.
                    val courseId = palette as String
                    val course = extra as Course?
                    val creditHours = course?.creditHours
                        ?: (viewModel as Snapshot).attendance.firstOrNull { it.courseId == courseId }?.creditHours
                    CourseHeader(courseId, content as String, creditHours, composer, 0)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as L.p_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val assignments = content as List<*>
                    // In kind 3, the section header is AttendanceListContent over the same
                    // assignments with variant 4.
                    val header = T.f_2.b(-72694901, AttendanceListContent(assignments, 4), composer)
                    val expandedState = palette as L.c0_2<*>
                    // The expanded flag is read on every pass. The action passed to the section is
                    // a ToggleStateAction over the state cast to MutableState<Boolean>, so the
                    // state in palette must be mutable, and it is rebuilt only when composer.f
                    // reports a new state object or the slot is empty.
                    val expanded = expandedState.value as Boolean
                    composer.R(163939767)
                    val stateChanged = composer.f(expandedState)
                    var toggle = composer.G()
                    if (stateChanged || toggle == Composer.Empty) {
                        toggle = ToggleStateAction(expandedState as MutableState<Boolean>, 4)
                        composer.b0(toggle)
                    }
                    composer.p(false)
                    // The section body is a new kind 6 ScreenLambda over the same list, with
                    // colors from LocalWayfindColors, an empty click action and the LocalDate in
                    // extra as the reference day.
                    showExpandableSection(
                        "Assignments",
                        null,
                        false,
                        header,
                        expanded,
                        toggle as () -> Unit,
                        T.f_2.b(1053422528, ScreenLambda(assignments, composer.k(LocalWayfindColors) as WayfindColors, {}, extra as LocalDate), composer),
                        composer,
                        1575942,
                        6,
                    )
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as L.p_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val spacing = ContentHorizontalPadding.value
                    val contentPadding = r.b0_2(spacing, spacing, spacing, spacing)
                    val itemSpacing = Arrangement.spacedBy(16.dp)
                    composer.R(-1200639673)
                    // The kind 4 list uses the same padding and spacing as kind 1. Its builder
                    // takes an event callback from palette, the model, the state from content and
                    // a two-argument handler from extra, all checked with the same
                    // non-short-circuit or.
                    val onEvent = palette as (Any?) -> Unit
                    val eventChanged = composer.f(onEvent)
                    val model = viewModel as AccountViewModel
                    val modelChanged = eventChanged or composer.h(model)
                    val state = content as L.c0_2<*>
                    val stateChanged = modelChanged or composer.f(state)
                    val handler = extra as (Any?, Any?) -> Unit
                    val invalid = stateChanged or composer.f(handler)
                    var listContent = composer.G()
                    if (invalid || listContent == Composer.Empty) {
                        listContent = RefreshListContent(onEvent, model, handler, state)
                        composer.b0(listContent)
                    }
                    composer.p(false)
                    q1.r_2.a(Modifier.fillMaxSize(), null, contentPadding, false, itemSpacing, null, null,
                        false, listContent as (Any?) -> Unit, composer, 24966, 234)
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as L.p_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val tab = extra as AccountSummaryTab
                    val ordinal = tab.ordinal
                    val snapshot = content as Snapshot
                    // Tab ordinal 0 uses datesheet, 1 uses exams and 2 uses fee; any other ordinal
                    // throws.
                    val rows: List<String> = when (ordinal) {
                        0 -> snapshot.datesheet
                        1 -> snapshot.exams
                        2 -> snapshot.fee
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val expandedTabs = viewModel as L.c0_2<*>
                    // The tab is expanded when the set in the state contains tab.name.
                    // composer.g(contains) is part of the change check, so the toggle is rebuilt
                    // whenever membership flips.
                    val contains = (expandedTabs.value as Set<*>).contains(tab.name)
                    val colors = palette as WayfindColors
                    val header = T.f_2.b(129832504, SummaryContent(rows, colors, 3), composer)
                    composer.R(-1013810854)
                    val invalid = composer.f(expandedTabs) or composer.g(contains) or composer.f(tab)
                    var toggle = composer.G()
                    if (invalid || toggle == Composer.Empty) {
                        // ToggleMembershipAction is given the current membership flag, the tab and
                        // the state that holds the set.
                        toggle = ToggleMembershipAction(contains, tab, expandedTabs)
                        composer.b0(toggle)
                    }
                    composer.p(false)
                    // The body wraps CourseContentLambda over the same rows, tab and colors with
                    // variant 6, called with null inside composeWith.
                    val body = T.f_2.b(-1073230227, { _: Any?, c: Any?, _: Any? -> app.ui.widgets.composeWith(c as L.p_2) { CourseContentLambda(rows, tab, colors, 6)(null) } }, composer)
                    showExpandableSection(tab.title, null, false, header, contains, toggle as () -> Unit, body, composer, 1575936, 6)
                }
                return Unit
            }
            6 -> return renderAssignments(scope, composerArg, changed)
            else -> {
                val composer = composerArg as L.p_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The default branch picks the status in this order, so messages take
                    // priority. Non-empty messages give Full even while refreshing or after an
                    // error. Otherwise, a cache that is not loaded gives Loading, fetched but
                    // empty gives Empty, and an error while not refreshing gives Error; anything
                    // else gives Loading. For example, empty messages with the cache loaded,
                    // nothing fetched, an error set and refreshing true gives Loading.
                    val syncState = palette as L.c0_2<*>
                    val value = syncState.value as SyncState
                    val status = when {
                        value.messages.isNotEmpty() -> ContentState.Full
                        !value.cacheLoaded -> ContentState.Loading
                        value.messagesFetched -> ContentState.Empty
                        value.error != null && !value.refreshing -> ContentState.Error
                        else -> ContentState.Loading
                    }
                    val ordinal = status.ordinal
                    // Handled by ordinal. 0 shows ComposableCacheEmptyContent.lambda, 1 and 2 show
                    // SyncStatusLambda through showLoadingError with different argument orders,
                    // and 3 shows the message list. Any other ordinal throws after closing its
                    // composer.R.
                    if (ordinal != 0) {
                        val model = viewModel as AccountViewModel
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    composer.R(-980502120)
                                    composer.p(false)
                                    throw NoWhenBranchMatchedException()
                                }
                                composer.R(-330131029)
                                val messages = (syncState.value as SyncState).messages
                                composer.R(-980480920)
                                val messagesChanged = composer.f(messages)
                                var reversed = composer.G()
                                val empty = Composer.Empty
                                // Reversed view of the messages, kept while the list stays the same
                                if (messagesChanged || reversed == empty) {
                                    // asReversed returns a reversed view backed by the messages
                                    // list, so [a, b, c] reads as [c, b, a]. The view is rebuilt
                                    // when composer.f(messages) reports a change.
                                    reversed = (syncState.value as SyncState).messages.asReversed()
                                    composer.b0(reversed)
                                }
                                val list = reversed as List<*>
                                composer.p(false)
                                val colors = composer.k(LocalWayfindColors) as WayfindColors
                                val spacing = ContentHorizontalPadding.value
                                val contentPadding = r.b0_2(spacing, spacing, spacing, spacing)
                                composer.R(-980471090)
                                // The list builder is rebuilt when the state, the model, the
                                // reversed list, the colors or the ZonedDateTime in content
                                // reports a change.
                                val invalid = composer.f(syncState) or composer.h(model) or composer.h(list) or
                                    composer.f(colors) or composer.h(content as ZonedDateTime)
                                var listContent = composer.G()
                                if (invalid || listContent == empty) {
                                    // extra must be a MutableMap<Long?, Boolean?> and palette the
                                    // sync state as a MutableState<SyncState>. Both are passed to
                                    // ReleaseListContent without copying.
                                    val messageList = ReleaseListContent(list as List<Any>, syncState as MutableState<SyncState>, model, colors, content as ZonedDateTime, extra as MutableMap<Long?, Boolean?>)
                                    composer.b0(messageList)
                                    listContent = messageList
                                }
                                composer.p(false)
                                // Unlike kinds 1 and 4, no item spacing is passed for this list.
                                q1.r_2.a(Modifier.fillMaxSize(), null, contentPadding, false, null, null,
                                    null, false, listContent as (Any?) -> Unit, composer, 390, 250)
                                composer.p(false)
                            } else {
                                composer.R(-980485225)
                                // Ordinal 2 passes SyncStatusLambda(state, model, 2) to
                                // showLoadingError, wrapped by T.f_2.b under key -1128232925.
                                showLoadingError(T.f_2.b(-1128232925, SyncStatusLambda(syncState.value as SyncState, model, 2), composer), composer, 6)
                                composer.p(false)
                            }
                        } else {
                            composer.R(-980499860)
                            showLoadingError(T.f_2.b(-91222524, SyncStatusLambda(model, syncState.value as SyncState), composer), composer, 6)
                            composer.p(false)
                        }
                    } else {
                        composer.R(-980502375)
                        showLoadingError(ComposableCacheEmptyContent.lambda, composer, 6)
                        composer.p(false)
                    }
                }
                return Unit
            }
        }
    }
}

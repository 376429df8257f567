/*
 * Renders one of four composable bodies, chosen by kind, for course and schedule screens. Kind 0
 * draws a top progress bar in a Box, plus a bordered "Refreshing" label while refreshing. Kind 1
 * lays out credit and count texts for a CourseSummary in a FlowRow. Kind 2 builds a Row header for
 * a DayPlan with an optional "Today" badge and the slot count. Any other kind renders a lazy-list
 * item as an expandable section: its header is a kind-2 instance, and its body receives one status
 * per slot. Every branch first tests the changed flags and composer.x(), and calls composer.L()
 * instead of its body when both conditions hold.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.settings

import m.d
import J.a
import H.*
import L.*
import H.x0
import H.z0_2

import L.p_2

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Alignment

import pk.edu.valnedor.culmswatcher.data.ClassSlot
import pk.edu.valnedor.culmswatcher.data.CourseSummary
import pk.edu.valnedor.culmswatcher.data.DayPlan
import pk.edu.valnedor.culmswatcher.data.SlotState
import pk.edu.valnedor.culmswatcher.data.formatCredit
import pk.edu.valnedor.culmswatcher.data.minutesOfDay
import pk.edu.valnedor.culmswatcher.data.plural
import pk.edu.valnedor.culmswatcher.data.withStatus

import r.g0_2

import ui.wayfind.LocalWayfindColors
import ui.wayfind.WayfindColors

import java.time.ZonedDateTime
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding

/**
 * The types of data and extra depend on kind, and each branch casts them itself. Kind 0 needs a
 * J.p_2 and WayfindColors. Kind 1 needs a CourseSummary and WayfindColors. Kind 2 needs a DayPlan
 * and WayfindColors. Other kinds need a DayPlan and, when enabled, a ZonedDateTime. A mismatch
 * throws ClassCastException at invoke time.
 */
class CourseSectionContent(
    val kind: Int,
    val data: Any,
    val extra: Any,
    val enabled: Boolean,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Fixes kind to 1, so values built this way always take the CourseSummary flow-row branch.
     */
    constructor(
        data: CourseSummary,
        enabled: Boolean,
        extra: WayfindColors,
    ) : this(kind = 1, data = data, extra = extra, enabled = enabled)

    /**
     * p1 is the layout scope for the chosen kind, p2 the composer, and p3 the integer changed
     * flags.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? = when (kind) {
        0 -> {
            val boxScope = p1 as BoxScope
            val composer = p2 as p_2
            val changed = (p3 as Number).toInt()
            // When bits 6 of changed are clear, 4 or 2 is added depending on composer.f(boxScope).
            // For example, changed 16 with f false gives 18, while changed 16 with f true gives
            // 20.
            val dirty = if ((changed and 6) == 0) changed or (if (composer.f(boxScope)) 4 else 2) else changed
            // The mask is 0x13, which is 19. A dirty value of 18 keeps 18, so the body is skipped
            // only if composer.x() is also true. A dirty value of 20 masks to 16, so the body
            // always runs.
            if ((dirty and 0x13) != 18 || !composer.x()) {
                val refreshing = enabled
                // While refreshing the bar spans the full width, otherwise it follows the pull progress
                val fraction = if (refreshing) {
                    1.0f
                } else {
                    X2.D.p(((data as J.p_2).a.d() as Number).toFloat(), 0.0f, 1.0f)
                }
                // A zero or negative fraction emits nothing at all for this branch.
                if (fraction > 0.0f) {
                    val modifier = Modifier
                    val topCenter = Alignment.TopCenter
                    // The column is pinned to the top center of the enclosing box and spans its
                    // full width.
                    val columnModifier = with(boxScope) { modifier.align(topCenter) }.fillMaxWidth(1.0f)
                    val columnPolicy = r.t_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = X.a_2.d(composer, columnModifier)
                    val nodeConstructor = v0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = v0.j_2.f
                    L.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = v0.j_2.e
                    L.d_2.S(composer, setLocals, columnLocals)
                    val setCompositeKey = v0.j_2.g
                    // The composite-key setter runs only when composer.O is set or the stored G()
                    // differs from columnKey. The other three setters run every time, in the order
                    // policy, locals, key, modifier.
                    if (composer.O || composer.G() != columnKey) {
                        kotlin.jvm.internal.i_2.j(columnKey, composer, columnKey, setCompositeKey)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, columnMaterialized)
                    // The bar width is the fraction of the full width. For example, 0.25 gives a
                    // quarter-width bar that is 4 dp tall.
                    val widthModifier = modifier.fillMaxWidth(fraction)
                    val barHeight = 4f
                    val barModifier = widthModifier.height(barHeight.dp)
                    val colors = extra as WayfindColors
                    val barColor = colors.accent
                    val shape = app.session.H_2.a
                    r.n_2.a(androidx.compose.foundation.a_2.a(barModifier, barColor, shape), composer, 0)
                    // This R call and the p(false) after the if bracket the conditional label.
                    // Keep the two paired if the condition changes.
                    composer.R(-1627127310)
                    if (refreshing) {
                        // Bordered label shown under the bar while a refresh runs
                        val labelModifier = (
                            androidx.compose.foundation.a_2.a(
                                T3.d_2.g(
                                    androidx.compose.ui.Modifier.wrapContentWidth(Alignment.CenterHorizontally).padding(top = 6.dp),
                                    2f,
                                    colors.border,
                                ),
                                colors.surface,
                                shape,
                            )
                        ).padding(horizontal = 10.dp, vertical = barHeight.dp)
                        // The label box centers its content at the top. It repeats the same
                        // node-creation and setter sequence as the column.
                        val boxPolicy = r.n_2.e(topCenter, false)
                        val boxKey = composer.P
                        val boxLocals = composer.m()
                        val boxMaterialized = X.a_2.d(composer, labelModifier)
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.e0()
                        }
                        L.d_2.S(composer, setMeasurePolicy, boxPolicy)
                        L.d_2.S(composer, setLocals, boxLocals)
                        if (composer.O || composer.G() != boxKey) {
                            kotlin.jvm.internal.i_2.j(boxKey, composer, boxKey, setCompositeKey)
                        }
                        L.d_2.S(composer, setModifier, boxMaterialized)
                        // The label text uses labelLarge from the Typography read through
                        // composer.k, and is coloured with colors.ink.
                        val labelStyle = (composer.k(z0_2.a) as Typography).labelLarge
                        x0.b(
                            "Refreshing", null, colors.ink, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, labelStyle, composer, 6, 0, 65530,
                        )
                        composer.p(true)
                    }
                    // The p(true) inside the if closes the label box. This p(false) closes the R
                    // group, and the final p(true) closes the column.
                    composer.p(false)
                    composer.p(true)
                }
            } else {
                // Reached only when the masked flags equal 18 and composer.x() is true.
                composer.L()
            }

            Unit
        }

        1 -> {
            val flowRowScope = p1 as FlowRowScope
            val composer = p2 as p_2
            val changed = (p3 as Number).toInt()
            // With mask 17, changed 16 stays 16 and can skip, while changed 17 or 0 always
            // composes the body.
            if ((changed and 17) != 16 || !composer.x()) {
                val summary = data as CourseSummary
                val credit = formatCredit(summary.creditHours)
                composer.R(1854823885)
                val colors = extra as WayfindColors
                // A credit value that formatCredit returns as null shows no credit text, and the
                // other counts still appear.
                if (credit != null) {
                    val style = (composer.k(z0_2.a) as Typography).bodySmall
                    x0.b(
                        credit, null, colors.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 0, 0, 65530,
                    )
                }
                composer.p(false)
                composer.R(1854827103)
                // Lecture and announcement counts appear only when enabled is true. The assignment
                // count below is shown in every case.
                if (enabled) {
                    val lectures = plural(summary.lectures, "lecture")
                    // The same Typography key is kept in a local and read twice, once for each
                    // text.
                    val typography = z0_2.a
                    val lecturesStyle = (composer.k(typography) as Typography).bodySmall
                    x0.b(
                        lectures, null, colors.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        lecturesStyle, composer, 0, 0, 65530,
                    )
                    val announcements = plural(summary.announcements, "announcement")
                    val announcementsStyle = (composer.k(typography) as Typography).bodySmall
                    x0.b(
                        announcements, null, colors.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, announcementsStyle, composer, 0, 0, 65530,
                    )
                }
                composer.p(false)
                val assignments = plural(summary.assignments, "assignment")
                val assignmentsStyle = (composer.k(z0_2.a) as Typography).bodySmall
                x0.b(
                    assignments, null, colors.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    assignmentsStyle, composer, 0, 0, 65530,
                )
            } else {
                composer.L()
            }

            Unit
        }

        2 -> {
            val rowScope = p1 as androidx.compose.foundation.layout.RowScope
            val composer = p2 as p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 17) != 16 || !composer.x()) {
                composer.R(-632957610)
                // Here enabled decides whether the "Today" badge is shown. The surrounding R and
                // p(false) bracket it.
                if (enabled) {
                    showBadge("Today", null, composer, 6)
                }
                composer.p(false)
                // The 10 dp spacer is emitted whether or not the badge is shown.
                r.c_2.b(composer, Modifier.width(10.dp))
                // The header shows only the number of slots, for example "3" for a plan with three
                // slots.
                val count = (data as DayPlan).slots.size.toString()
                val style = (composer.k(z0_2.a) as Typography).titleMedium
                x0.b(
                    count, null, (extra as WayfindColors).ink, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, style, composer, 0, 0, 65530,
                )
            } else {
                composer.L()
            }

            Unit
        }

        else -> {
            val itemScope = p1 as LazyItemScope
            val composer = p2 as p_2
            val changed = (p3 as Number).toInt()
            if ((changed and 17) != 16 || !composer.x()) {
                // This branch takes its colors from LocalWayfindColors, because extra holds the
                // current time here.
                val colors = composer.k(LocalWayfindColors) as WayfindColors
                val plan = data as DayPlan
                val showStatus = enabled
                val slots: List<ClassSlot> = plan.slots
                // One status per slot; without a current time every slot has none
                val statuses: ArrayList<Any?>
                if (showStatus) {
                    // extra is cast to ZonedDateTime only on this path. Its minute of day is
                    // passed to withStatus, and each resulting state contributes its status.
                    val states = withStatus(slots, minutesOfDay(extra as ZonedDateTime))
                    statuses = ArrayList(X2.n_2.P(states, 10))
                    for (state: SlotState in states) {
                        statuses.add(state.status)
                    }
                } else {
                    // Without a time, the list still holds one null per slot, so it stays
                    // index-aligned with plan.slots.
                    statuses = ArrayList(X2.n_2.P(slots, 10))
                    for (slot in slots) {
                        statuses.add(null)
                    }
                }
                // The header reuses kind 2 with showStatus, so the "Today" badge appears exactly
                // when statuses are computed. The body passes the plan, colors and the statuses
                // list to CourseContentLambda.
                showExpandableSection(
                    plan.name, null, false,
                    T.f_2.b(-1321779788, CourseSectionContent(2, plan, colors, showStatus), composer), null, null,
                    T.f_2.b(-1029537495, { _: Any?, c: Any?, _: Any? -> app.ui.widgets.composeWith(c as L.p_2) { CourseContentLambda(plan, colors, statuses, 11)(null) } }, composer), composer, 1575936, 54,
                )
            } else {
                composer.L()
            }

            Unit
        }
    }
}

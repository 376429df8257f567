/*
 * Draws one of three assignment UI pieces, picked by kind. Kind 0 is the collapsible "Submitted"
 * panel and kind 1 the collapsible "Expired" panel; any other kind is an outlined full-width row
 * that wraps an inner composable lambda. Both panel kinds read the Boolean in expandedState and
 * build a remembered ToggleStateAction over it. Each passes an AssignmentSections body (kind 2 or
 * 3) to UiHelpers.showExpandableSection. The six-argument constructor sets kind 2 and reuses the
 * same fields for different values, so each branch of invoke casts the fields back to what its
 * constructor stored.
 */
package app.ui

import app.settings.ToggleStateAction
import H.*
import L.*
import e0.*
import ui.screens2.UiHelpers
import pk.edu.valnedor.culmswatcher.data.Assignment
import ui.wayfind.WayfindColors
import app.account.AccountViewModel
import java.time.LocalDate
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn

class AssignmentSectionContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 and 1 are the panels, and every other value is the outlined
     * row.
     */
    @JvmField val kind: Int
    /**
     * The panels read it as the open flag; the row reads it to pick the outline width.
     */
    @JvmField val expandedState: L.c0_2<Boolean>
    /**
     * Holds the assignment list for the panel kinds and the WayfindColors for the row kind.
     */
    @JvmField val payload: Any?
    @JvmField val checker: Any?
    @JvmField val date: Any?
    @JvmField val subtitle: Any?
    @JvmField val text: Any?

    constructor(
        expandedState: L.c0_2<Boolean>,
        assignments: List<Assignment>,
        checker: AccountViewModel,
        date: LocalDate?,
        onPrimaryAction: (Any?) -> Any?,
        onSecondaryAction: (Any?) -> Any?,
        kind: Int
    ) {
        // The view model lands in checker and the two callbacks in subtitle and text; the panel
        // branches cast them back from there.
        this.kind = kind
        this.expandedState = expandedState
        this.payload = assignments
        this.checker = checker
        this.date = date
        this.subtitle = onPrimaryAction
        this.text = onSecondaryAction
    }

    /**
     * Always sets kind 2, so invoke takes its else branch. Trailing goes to checker, borderColor
     * to date, and the value and placeholder strings to subtitle and text.
     */
    constructor(
        panelColors: WayfindColors,
        trailing: ((Any?, Any?) -> Any?)?,
        expandedState: L.c0_2<Boolean>,
        borderColor: L.W0_2<*>,
        subtitle: String,
        text: String
    ) {
        this.kind = 2
        this.payload = panelColors
        this.checker = trailing
        this.expandedState = expandedState
        this.date = borderColor
        this.subtitle = subtitle
        this.text = text
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // The panel kinds ignore the receiver; the row kind needs it to be the inner lambda.
        // changed carries bit flags that are tested against masks below.
        val composer = composerArg as L.p_2
        val changed = (changedArg as Number).toInt()
        when (kind) {
            0 -> {
                // When changed masked with 0x11 equals 16 and composer.x() returns true, only
                // composer.L() runs and nothing is drawn. For example, changed = 16 qualifies,
                // while changed = 17 masks to 17 and always draws.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val list = payload as List<Assignment>
                    // The header badge is AttendanceListContent kind 1 over the same list.
                    val badge = T.f_2.b(-788648394, AttendanceListContent(list, 1), composer)
                    val state = expandedState
                    val expanded = state.value as Boolean
                    composer.R(-2062073261)
                    val stateChanged = composer.f(state)
                    var remembered = composer.G()
                    // A stored toggle is reused. A new ToggleStateAction with mode 2 is built and
                    // stored through composer.b0 only when composer.f reports a different state or
                    // the slot holds Composer.Empty.
                    if (stateChanged || remembered === Composer.Empty) {
                        remembered = ToggleStateAction(state, 2)
                        composer.b0(remembered)
                    }
                    val toggle = remembered as () -> Any?
                    composer.p(false)
                    // The view model, callbacks and date pass unchanged into AssignmentSections
                    // kind 2, which lists the submitted rows.
                    val model = checker as AccountViewModel
                    val onPrimaryAction = subtitle as (Any?) -> Any?
                    val onSecondaryAction = text as (Any?) -> Any?
                    val now = date as LocalDate?
                    UiHelpers.showExpandableSection(
                        "Submitted", null, false, badge, expanded, toggle,
                        T.f_2.b(1098719659, AssignmentSections(list, model, now, onPrimaryAction, onSecondaryAction, 2), composer),
                        composer, 1575942, 6
                    )
                }
                return Unit
            }

            1 -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val list = payload as List<Assignment>
                    // Same steps as kind 0, but with badge kind 2, ToggleStateAction mode 3, the
                    // title "Expired" and AssignmentSections kind 3 as body.
                    val badge = T.f_2.b(1371908151, AttendanceListContent(list, 2), composer)
                    val state = expandedState
                    val expanded = state.value as Boolean
                    composer.R(-2062047921)
                    val stateChanged = composer.f(state)
                    var remembered = composer.G()
                    if (stateChanged || remembered === Composer.Empty) {
                        remembered = ToggleStateAction(state, 3)
                        composer.b0(remembered)
                    }
                    val toggle = remembered as () -> Any?
                    composer.p(false)
                    val model = checker as AccountViewModel
                    val onPrimaryAction = subtitle as (Any?) -> Any?
                    val onSecondaryAction = text as (Any?) -> Any?
                    val now = date as LocalDate?
                    UiHelpers.showExpandableSection(
                        "Expired", null, false, badge, expanded, toggle,
                        T.f_2.b(-1035691092, AssignmentSections(list, model, now, onPrimaryAction, onSecondaryAction, 3), composer),
                        composer, 1575942, 6
                    )
                }
                return Unit
            }

            else -> {
                // The receiver must be a lambda taking the composer and a flags int. It is drawn
                // inside the centred box, after the optional placeholder.
                val inner = receiver as (Any?, Any?) -> Any?
                val collapsedWidth = 2
                // When bits 6 of changed are clear, 4 or 2 is added depending on
                // composer.h(inner). For example, changed = 16 becomes 20 when h returns true, or
                // 18 when it returns false.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.h(inner)) 4 else 2) else changed
                // Only a value that masks to 18 with 0x13 can skip drawing. The 20 case above
                // masks to 16 and always draws.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // Outline is thicker while the panel is expanded
                    val outlined = Outlines.outline(
                        Modifier.fillMaxWidth(1.0f).heightIn(min = 56.dp),
                        if (expandedState.value as Boolean) 3 else collapsedWidth,
                        ((date as L.W0_2<*>).value as e0.t_2).a
                    )
                    val panelColors = payload as WayfindColors
                    val shape = app.session.H_2.a
                    // Fills the outlined area with the panel's paper colour, clipped to the shape
                    // from app.session.H_2.a.
                    val withBackground = androidx.compose.foundation.a_2.a(outlined, panelColors.paper, shape)
                    val gap = 14f
                    // With a trailing lambda the end padding drops from 14dp to 4dp, leaving the
                    // trailing content close to the edge.
                    val trailing = checker as ((Any?, Any?) -> Any?)?
                    val padded = withBackground.padding(start = gap.dp, end = (if (trailing != null) 4f else gap).dp)
                    val verticalAlignment = Alignment.Bottom
                    // Children of the row are laid out from the start and aligned to the bottom.
                    val rowPolicy = r.e0_2.b(Arrangement.Start, verticalAlignment, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = X.a_2.d(composer, padded)
                    val nodeFactory = v0.j_2.b
                    // Opens the row node: composer.l(nodeFactory) runs when composer.O is true,
                    // otherwise composer.e0(). Then the policy, locals, hash and modifier are
                    // applied in that order. The box below repeats the same sequence.
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    val setPolicy = v0.j_2.f
                    L.d_2.S(composer, setPolicy, rowPolicy)
                    val setLocals = v0.j_2.e
                    L.d_2.S(composer, setLocals, rowLocals)
                    val setHash = v0.j_2.g
                    // The hash setter runs only when composer.O is true or the stored value
                    // differs from rowHash.
                    if (composer.O || composer.G() != rowHash) {
                        kotlin.jvm.internal.i_2.j(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = v0.j_2.d
                    L.d_2.S(composer, setModifier, rowModifier)

                    // The box gets 14dp vertical padding, matching the horizontal gap, and centres
                    // its content.
                    val boxModifier = r.g0_2.a(1.0f).padding(vertical = gap.dp)
                    val boxPolicy = r.n_2.e(Alignment.Center, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxNodeModifier = X.a_2.d(composer, boxModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    L.d_2.S(composer, setPolicy, boxPolicy)
                    L.d_2.S(composer, setLocals, boxLocals)
                    if (composer.O || composer.G() != boxHash) {
                        kotlin.jvm.internal.i_2.j(boxHash, composer, boxHash, setHash)
                    }
                    L.d_2.S(composer, setModifier, boxNodeModifier)
                    composer.R(415288320)
                    // The placeholder text is drawn only while the value is empty
                    if ((subtitle as String).length == 0) {
                        // The placeholder uses bodyLarge from the Typography read through
                        // composer.k and is coloured with the panel ink.
                        val style = (composer.k(H.z0_2.a) as Typography).bodyLarge
                        val label = text as String
                        val ink = panelColors.ink
                        H.x0.b(
                            label, null, ink, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, style,
                            composer, 0, 3072, 57338
                        )
                    }
                    composer.p(false)
                    // The inner lambda receives only the 0xe bits of dirty. For example, dirty =
                    // 20 passes 4.
                    inner.invoke(composer, dirty and 0xe)
                    // After this composer.p(true), the trailing lambda is drawn in the row beside
                    // the box. The final composer.p(true) follows it.
                    composer.p(true)
                    composer.R(-444306440)
                    // When trailing is null nothing takes its place, and only the padding reflects
                    // its absence.
                    if (trailing != null) {
                        trailing.invoke(composer, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
        }
    }
}

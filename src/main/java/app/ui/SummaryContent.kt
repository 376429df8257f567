/*
 * Renders parts of a summary from a list of strings, with kind, fixed at construction, choosing
 * the part. Kinds 0, 4 and 5 show the item count in ink titleMedium text, any unlisted kind shows
 * it in the accent color, kind 3 shows it in muted labelLarge or "None" for an empty list, and
 * kind 2 writes each item as its own text. Kinds 1 and 6 build collapsed expandable sections whose
 * trailing slot is a new SummaryContent over the same items and colors, so one instance nests
 * others. Kind 6 first measures the available width to choose a layout flag.
 */
package app.ui

import Q0.g0
import r.b
import r.a
import H.*
import L.*
import app.settings.SettingsContentLambda
import app.settings.showExpandableSection
import ui.wayfind.TitleWeight
import ui.wayfind.WayfindColors
import androidx.compose.ui.Modifier
import androidx.compose.material3.Typography
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.unit.dp

/**
 * items, colors and kind are read anew on every invoke; kinds 0 through 6 have their own branch,
 * and every other value falls to the accent-colored count.
 */
class SummaryContent(@JvmField val items: List<String>, @JvmField val colors: WayfindColors, @JvmField val kind: Int) :
    (Any?, Any?, Any?) -> Any? {
    /**
     * scope is read only by kind 6, which requires it to be an r.s_2; changed must be a Number and
     * composer an L.p_2.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as L.p_2
        val changedBits = (changed as Number).toInt()
        when (kind) {
            // Every branch except kind 6 repeats the same skip test: changed masked with 0x11
            // equal to 16 while x() is true calls L() instead of drawing.
            0 -> if ((changedBits and 0x11) == 16 && composerImpl.x()) {
                composerImpl.L()
            } else {
                // For items ["A", "B", "C"] this writes "3"; an empty list writes "0", unlike kind
                // 3.
                H.x0.b(
                    items.size.toString(),
                    null,
                    colors.ink,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (composerImpl.k(H.z0_2.a) as Typography).titleMedium,
                    composerImpl,
                    0,
                    0,
                    65530
                )
            }

            1 -> if ((changedBits and 0x11) == 16 && composerImpl.x()) {
                composerImpl.L()
            } else {
                // The section starts collapsed with no toggle callback. Its trailing slot shows
                // the count through kind 0, and its body is AttendanceListContent over the same
                // items with the number 3. Both objects are rebuilt on every call, and each is
                // passed to T.f_2.b with its own fixed key.
                showExpandableSection(
                    title = "Courses",
                    modifier = null,
                    expanded = false,
                    trailing = T.f_2.b(-1690138358, SummaryContent(items, colors, 0), composerImpl),
                    expandedIcon = null,
                    onToggle = null,
                    content = T.f_2.b(58767871, AttendanceListContent(items, 3), composerImpl),
                    composer = composerImpl,
                    changed = 1575942,
                    defaults = 54
                )
            }

            2 -> if ((changedBits and 0x11) == 16 && composerImpl.x()) {
                composerImpl.L()
            } else {
                // One text per item, in list order; an empty list draws nothing. The style is
                // rebuilt for every item, putting TitleWeight over style j.
                items.forEach {
                    val style = E0.H_2.a(
                        (composerImpl.k(H.z0_2.a) as Typography).bodyLarge,
                        0L,
                        0L,
                        TitleWeight,
                        null,
                        0L,
                        0,
                        0L,
                        null,
                        null,
                        16777211
                    )
                    // Each text is at least 32 dp wide and drawn in colors.ink. It passes
                    // P0.g_2(6) in a slot that the count branches leave null.
                    H.x0.b(
                        it,
                        Modifier.widthIn(min = 32.dp),
                        colors.ink,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        P0.g_2(6),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composerImpl,
                        48,
                        0,
                        65016
                    )
                }
            }

            3 -> if ((changedBits and 0x11) == 16 && composerImpl.x()) {
                composerImpl.L()
            } else {
                // An empty list writes "None", and a list of two items writes "2"; this is the
                // only branch that treats an empty list differently.
                H.x0.b(
                    if (items.isEmpty()) "None" else items.size.toString(),
                    null,
                    colors.muted,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (composerImpl.k(H.z0_2.a) as Typography).labelLarge,
                    composerImpl,
                    0,
                    0,
                    65530
                )
            }

            4 -> if ((changedBits and 0x11) == 16 && composerImpl.x()) {
                composerImpl.L()
            } else {
                // Kinds 4 and 5 produce exactly the same text and style as kind 0: the count in
                // ink titleMedium.
                H.x0.b(
                    items.size.toString(),
                    null,
                    colors.ink,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (composerImpl.k(H.z0_2.a) as Typography).titleMedium,
                    composerImpl,
                    0,
                    0,
                    65530
                )
            }
            5 -> if ((changedBits and 0x11) == 16 && composerImpl.x()) {
                composerImpl.L()
            } else {
                H.x0.b(
                    items.size.toString(),
                    null,
                    colors.ink,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (composerImpl.k(H.z0_2.a) as Typography).titleMedium,
                    composerImpl,
                    0,
                    0,
                    65530
                )
            }
            6 -> {
                // Any scope that is not an r.s_2 throws here; kind 6 reads the scope's b field as
                // constraints and uses its a field as the receiver of g0.
                val boxScope = scope as r.s_2
                var bits = changedBits
                // When bits 1 and 2 of changed (mask 6) are both clear, one of them is filled from
                // f(boxScope): 4 if it returns true, otherwise 2. Bits that are already set are
                // kept.
                if ((bits and 6) == 0) {
                    bits = bits or (if (composerImpl.f(boxScope)) 4 else 2)
                }
                // This skip mask is 0x13 rather than 0x11, so bit 1 also counts. After the step
                // above, changed 16 with f false becomes 18 and can skip, while f true makes it 20
                // and always draws.
                if ((bits and 0x13) == 18 && composerImpl.x()) {
                    composerImpl.L()
                } else {
                    // Unbounded width counts as wide.
                    val constraints = boxScope.b
                    // When Q0.a_2.d(constraints) is true, the width is Q0.a_2.h(constraints)
                    // converted through g0 on boxScope.a; otherwise it is positive infinity.
                    val width = if (Q0.a_2.d(constraints)) {
                        boxScope.a.g0(Q0.a_2.h(constraints))
                    } else {
                        Float.POSITIVE_INFINITY
                    }
                    // True whenever the width is at least 520, the infinite case included: 600
                    // gives true and 519.5 gives false.
                    val hasBoundedWidth = width.compareTo(520f) >= 0
                    // Same collapsed section shape as kind 1, titled "Today's classes". Its
                    // trailing slot holds the count from kind 5, and its body is a
                    // SettingsContentLambda built from 2, the items and the width flag.
                    showExpandableSection(
                        title = "Today's classes",
                        modifier = null,
                        expanded = false,
                        trailing = T.f_2.b(-1180507286, SummaryContent(items, colors, 5), composerImpl),
                        expandedIcon = null,
                        onToggle = null,
                        content = T.f_2.b(
                            -19872545, SettingsContentLambda(
                                2,
                                items,
                                hasBoundedWidth,
                            ), composerImpl
                        ),
                        composer = composerImpl,
                        changed = 1575942,
                        defaults = 54
                    )
                }
            }
            else -> if ((changedBits and 0x11) == 16 && composerImpl.x()) {
                composerImpl.L()
            } else {
                // Reached only by kinds outside 0 to 6, and the only count drawn in colors.accent.
                H.x0.b(
                    items.size.toString(),
                    null,
                    colors.accent,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (composerImpl.k(H.z0_2.a) as Typography).titleMedium,
                    composerImpl,
                    0,
                    0,
                    65530
                )
            }
        }
        // Unit is returned on every path, as the Any? return type requires.
        return Unit
    }
}

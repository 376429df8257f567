/*
 * Draws one muted bodySmall text line reading "Portal minimum: " followed by
 * formatPct(minimumPct). Drawing is skipped only when changed masked with 0x11 is 16 and x() is
 * true.
 */
package app.ui

import H.*
import L.*
import ui.wayfind.WayfindColors
import pk.edu.valnedor.culmswatcher.data.formatPct
import androidx.compose.material3.Typography

/** The "Portal minimum" line with the formatted percentage. */
class PortalMinimumItem(@JvmField val minimumPct: Double, @JvmField val colors: WayfindColors) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(item: Any?, composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as L.p_2
        if (((changed as Number).toInt() and 0x11) == 16 && composerImpl.x()) {
            composerImpl.L()
        } else {
            // All other optional text arguments stay null or zero; the color comes from
            // colors.muted and the style from the Typography read through k(H.z0_2.a).
            H.x0.b(
                "Portal minimum: " + formatPct(minimumPct),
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
                (composerImpl.k(H.z0_2.a) as Typography).bodySmall,
                composerImpl,
                0,
                0,
                65530
            )
        }
        return Unit
    }
}

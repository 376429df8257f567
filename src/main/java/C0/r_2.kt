package C0

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey

/** ui's SemanticsProperties under its shrunk name: b = StateDescription. */
object r_2 {
    @JvmField
    val b: SemanticsPropertyKey<String> = SemanticsProperties.StateDescription
}

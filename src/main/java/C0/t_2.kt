package C0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** ui's SemanticsPropertiesKt under its shrunk name: d(receiver, text) sets contentDescription. */
object t_2 {
    @JvmStatic
    fun d(receiver: SemanticsPropertyReceiver, text: String) {
        receiver.contentDescription = text
    }
}

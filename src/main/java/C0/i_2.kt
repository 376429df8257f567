package C0

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** ui's SemanticsPropertyReceiver under its shrunk name. */
typealias i_2 = SemanticsPropertyReceiver

/** key.a(receiver, value) sets the property on the receiver. */
fun <T> SemanticsPropertyKey<T>.a(receiver: SemanticsPropertyReceiver, value: T) = receiver.set(this, value)

package app.settings

import androidx.compose.runtime.MutableState

/** Flips a shown-or-hidden flag; [kind] only tells the call sites apart. */
class ToggleStateAction(private val state: MutableState<Boolean>, @Suppress("unused") private val kind: Int) : () -> Any? {
    override fun invoke(): Any {
        state.value = !state.value
        return Unit
    }
}

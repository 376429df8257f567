package app.settings

import androidx.compose.runtime.MutableState

/** Flips a shown-or-hidden flag; [kind] only tells the call sites apart. */
class ToggleStateAction(private val state: MutableState<Boolean>, @Suppress("unused") private val kind: Int) : j3.a_2 {
    override fun a(): Any {
        state.value = !state.value
        return Unit
    }
}

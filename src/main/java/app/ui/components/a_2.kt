package app.ui.components

import B1.i_2
import kotlinx.serialization.json.put

/** kotlinx.serialization's JSON builder functions under their shrunk names. */
object a_2 {
    /** put(builder, key, value) */
    @JvmStatic
    fun Q(builder: i_2, key: String, value: String?) = builder.builder.put(key, value)
}

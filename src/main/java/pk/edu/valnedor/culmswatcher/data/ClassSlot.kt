/*
 * Holds a class slot whose start, end, code and room may each be null.
 */
package pk.edu.valnedor.culmswatcher.data

data class ClassSlot(
    val raw: String,
    val startMin: Int?,
    val endMin: Int?,
    val name: String,
    val code: String?,
    val room: String?,
)

/*
 * Names one group of marks and keeps its values as plain strings.
 */
package pk.edu.valnedor.culmswatcher.data

data class MarkGroup(
    val name: String,
    val values: List<String>,
)

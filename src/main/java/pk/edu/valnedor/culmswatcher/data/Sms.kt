/*
 * Message value where only text is required; id and date default to null, full to true.
 */
package pk.edu.valnedor.culmswatcher.data

data class Sms(val id: String? = null, val date: String? = null, val text: String, val full: Boolean = true)

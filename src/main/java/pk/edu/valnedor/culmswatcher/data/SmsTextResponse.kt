/*
 * Serializable reply whose fields all default to null, so absent keys decode as null.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.Serializable

@Serializable
data class SmsTextResponse(val ok: Boolean? = null, val id: String? = null, val text: String? = null, val error: String? = null)

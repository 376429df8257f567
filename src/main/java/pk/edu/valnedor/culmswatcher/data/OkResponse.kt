package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.Serializable

/**
 * The server's plain answer: `ok`, a `message` to show, or an `error`. Every field defaults to
 * null, so any object decodes.
 */
@Serializable
data class OkResponse(val ok: Boolean? = null, val message: String? = null, val error: String? = null)

/*
 * Decodes a login reply with kotlinx.serialization; every field is optional and defaults to null.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val ok: Boolean? = null,
    val token: String? = null,
    val user: LoginUser? = null,
    val error: String? = null,
)

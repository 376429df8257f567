/*
 * Decodes the user part of a login reply; JSON key reg_no maps to regNo.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginUser(
    @SerialName("reg_no") val regNo: String? = null,
    val name: String? = null,
)

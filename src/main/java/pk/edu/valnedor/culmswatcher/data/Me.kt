package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in account as `app/me` reports it. Every field has a default, so `Me()` is an
 * account nothing is known about yet.
 */
@Serializable
data class Me(
    val name: String? = null,
    @SerialName("reg_no") val regNo: String? = null,
    val status: String? = null,
    @SerialName("status_message") val statusMessage: String? = null,
    @SerialName("updated_label") val updatedLabel: String? = null,
    @SerialName("login_failed_at") val loginFailedAt: String? = null,
)

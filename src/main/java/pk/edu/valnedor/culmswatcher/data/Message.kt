package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One item of the server's update feed (`app/messages`). Ids above 0 are real; an attachment is
 * fetched from `app/files/<fileKey>`.
 */
@Serializable
data class Message(
    val id: Long = 0,
    val title: String? = null,
    val body: String? = null,
    @SerialName("file_key") val fileKey: String? = null,
    @SerialName("file_name") val fileName: String? = null,
)

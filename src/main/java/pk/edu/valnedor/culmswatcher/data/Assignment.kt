package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One assignment of the snapshot. [files] is not decoded: Parse fills it from the raw `files`
 * entries.
 */
@Serializable
data class Assignment(
    val code: String? = null,
    @SerialName("course_id") val courseId: String? = null,
    @SerialName("course_title") val courseTitle: String? = null,
    val no: String? = null,
    val title: String? = null,
    val due: String? = null,
    val status: String? = null,
    @SerialName("allow_upload") val allowUpload: Boolean? = null,
    @Transient val files: List<FileRef> = emptyList(),
)

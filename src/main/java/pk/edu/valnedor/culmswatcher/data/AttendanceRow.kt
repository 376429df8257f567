/*
 * Holds one attendance record for kotlinx.serialization, mapping the snake_case keys course_id and
 * credit_hours onto camelCase properties.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent keys decode as null.
 */
@Serializable
data class AttendanceRow(
    val course: String? = null,
    @SerialName("course_id") val courseId: String? = null,
    val pct: Double? = null,
    val present: Double? = null,
    val total: Double? = null,
    val absents: Double? = null,
    @SerialName("credit_hours") val creditHours: Double? = null,
    val allowed: Double? = null,
    val left: Double? = null,
    val status: String? = null,
    val note: String? = null,
    val custom: Boolean? = null,
)

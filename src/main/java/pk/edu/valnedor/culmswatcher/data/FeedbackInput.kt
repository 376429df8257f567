package pk.edu.valnedor.culmswatcher.data

import B1.i_2
import app.ui.components.a_2
import kotlinx.serialization.json.JsonObject

/**
 * client-side validation + body shaping for the feedback form. contact may be
 * either an email address or a phone number.
 */
object FeedbackInput {
    /**
     * Anchored at both ends, so containsMatchIn acts as a whole-string match. It needs an @ and a
     * dot in the domain, followed by at least two characters.
     */
    private val EMAIL = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]{2,}$")
    private val PHONE_CHARS = Regex("^\\+?[0-9 ()\\-]+$")

    const val MAX_MESSAGE = 4000
    const val MAX_CONTACT = 200

    /** blank message, or trimmed message longer than [MAX_MESSAGE], is invalid. */
    fun messageProblem(message: String): String? =
        if (message.isBlank()) "Write your message first."
        else if (message.trim().length > MAX_MESSAGE) "Keep it to $MAX_MESSAGE characters."
        else null

    /**
     * valid when blank (optional) or a valid email, or a plausible phone number
     * (7-15 digits, optional leading +, digits/spaces/()/- separators only).
     */
    fun contactProblem(contact: String): String? {
        // Trimming first stops leading or trailing spaces from failing both patterns.
        val value = contact.trim()
        if (value.isEmpty()) return null
        if (EMAIL.containsMatchIn(value)) return null
        // The pattern only checks characters, so "(-)" passes here and fails the count. "+92 (300)
        // 1234567" has 12 digits and is accepted.
        if (PHONE_CHARS.containsMatchIn(value)) {
            val digits = value.count { it.isDigit() }
            if (digits in 7..15) return null
        }
        return "Enter a phone number or an email address, or leave it empty."
    }

    fun canSend(message: String, contact: String): Boolean =
        messageProblem(message) == null && contactProblem(contact) == null

    /**
     * Cuts the raw text to the first MAX_MESSAGE characters and returns shorter input unchanged.
     */
    fun clipMessage(raw: String): String = raw.take(MAX_MESSAGE)
    fun clipContact(raw: String): String = raw.take(MAX_CONTACT)

    /**
     * Counts raw length, including surrounding whitespace that body later trims.
     */
    fun counter(message: String): String = "${message.length} / $MAX_MESSAGE"

    /**
     * a readable "Manufacturer Model, Android x (API n)" string for the
     * `device` field; callers pass the release and sdk int.
     */
    fun deviceLabel(manufacturer: String?, model: String?, release: String?, sdkInt: Int): String {
        val make = manufacturer?.trim().orEmpty()
        val mdl = model?.trim().orEmpty()
        // Only prepend the manufacturer when the model doesn't start with it,
        // otherwise the maker ends up printed twice.
        val maker = when {
            mdl.isEmpty() -> make
            // The comparison ignores case, so make "samsung" and model "Samsung SM-A505F" give the
            // model alone. Make "samsung" and model "SM-A505F" give "Samsung SM-A505F". If both
            // are blank, the result is "Unknown phone".
            make.isEmpty() || mdl.startsWith(make, ignoreCase = true) -> mdl
            else -> "${make.replaceFirstChar { it.uppercase() }} $mdl"
        }.ifEmpty { "Unknown phone" }
        // Release "14" with sdkInt 34 gives "Android 14 (API 34)". A null or blank release gives
        // "API 34".
        val os = release?.trim()?.takeIf { it.isNotEmpty() }?.let { "Android $it (API $sdkInt)" }
            ?: "API $sdkInt"
        return "$maker, $os"
    }

    /**
     * `message` is sent trimmed; `contact` is omitted when blank; `reg_no`/`name`
     * are omitted when not provided or blank.
     */
    fun body(
        type: FeedbackType,
        message: String,
        contact: String,
        regNo: String?,
        name: String?,
        appVersion: String,
        device: String,
    ): JsonObject {
        val builder = i_2(2)
        a_2.Q(builder, "type", type.api)
        a_2.Q(builder, "message", message.trim())
        // Blank optional fields are left out of the body, not sent as empty strings.
        contact.trim().takeIf(String::isNotEmpty)?.let { a_2.Q(builder, "contact", it) }
        regNo?.trim()?.takeIf(String::isNotEmpty)?.let { a_2.Q(builder, "reg_no", it) }
        name?.trim()?.takeIf(String::isNotEmpty)?.let { a_2.Q(builder, "name", it) }
        a_2.Q(builder, "app_version", appVersion)
        a_2.Q(builder, "device", device)
        a_2.Q(builder, "source", "app")
        return builder.b()
    }
}

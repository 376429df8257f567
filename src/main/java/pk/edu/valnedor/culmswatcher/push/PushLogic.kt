package pk.edu.valnedor.culmswatcher.push

import pk.edu.valnedor.culmswatcher.data.Message

/** Pure push-payload logic. */
object PushLogic {

    /**
     * Matched against the lowercased, trimmed value from typeOf, so these must stay lowercase.
     */
    const val TYPE_APP_UPDATE = "app_update"
    const val TYPE_LMS_UPDATE = "lms_update"

    /** Normalized `type` of a data payload, e.g. "lms_update"; null if absent. */
    fun typeOf(data: Map<String, String>): String? =
        data["type"]?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }

    /**
     * Parse an LMS update payload into a [LmsPush]. Missing/blank fields fall back
     * to defaults so a sparse payload still shows a sensible notification.
     */
    fun parseLms(data: Map<String, String>): LmsPush {
        // A count that is missing, non-numeric or below 1 becomes 1, e.g. "0" or "abc" gives 1, so
        // the notification never reports zero updates.
        val count = data["count"]?.trim()?.toIntOrNull()?.takeIf { it >= 1 } ?: 1
        val title = data["title"]?.trim()?.takeIf { it.isNotEmpty() } ?: "LMS update"
        val body = data["body"]?.trim() ?: ""
        // A non-positive or unparseable id becomes null, which makes the caller fall back to a
        // time-based notification id.
        val messageId = data["message_id"]?.trim()?.toLongOrNull()?.takeIf { it > 0 }
        return LmsPush(count = count, title = title, body = body, messageId = messageId)
    }

    /**
     * Advance the notified-id cursor to whichever is greater: the cursor already
     * held, or the newest push id in [shown].
     */
    fun lastNotifiedAfter(lastId: Long, shown: List<Long>): Long =
        maxOf(lastId, shown.maxOrNull() ?: 0L)

    /** The messages strictly newer than the local notified-id cursor. */
    fun toNotify(fresh: List<Message>, lastNotifiedId: Long): List<Message> =
        fresh.filter { it.id > lastNotifiedId }

    /** A stable, non-negative notification id for an LMS message id. */
    fun notificationId(messageId: Long): Int = (messageId and 0x3FFFFFFF).toInt()

    /**
     * Token refresh policy: only write when push is enabled and the token is
     * non-blank and different from what's stored.
     */
    fun shouldSendToken(token: String?, savedToken: String?, pushEnabled: Boolean): Boolean =
        pushEnabled && !token.isNullOrBlank() && token != savedToken

    /** Whether all four push configuration fields are non-blank. */
    fun isConfigured(
        appId: String,
        apiKey: String,
        projectId: String,
        senderId: String,
    ): Boolean =
        appId.isNotBlank() && apiKey.isNotBlank() &&
            projectId.isNotBlank() && senderId.isNotBlank()
}

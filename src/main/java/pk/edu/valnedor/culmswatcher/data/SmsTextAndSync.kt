package pk.edu.valnedor.culmswatcher.data

import kotlinx.coroutines.sync.withLock

/** Fetches the SMS text for a message, then refreshes the snapshot; a failed refresh is ignored. */
internal suspend fun Api.smsTextAndSync(id: String): String {
    // If this throws, the snapshot refresh is skipped.
    val sms = smsText(id)
    Repository.lock.withLock { runCatching { Repository.syncSnapshot(this) } }
    return sms
}

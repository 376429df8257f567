/*
 * Immutable sync status pairing the loaded data (messages, snapshot, account) with refresh
 * progress, error details and success tracking.
 */
package pk.edu.valnedor.culmswatcher.data

/**
 * All fields default to false, null, zero or empty, so SyncState() has no data, error or
 * successes.
 */
data class SyncState(
    val cacheLoaded: Boolean = false,
    val messages: List<Message> = emptyList(),
    val messagesFetched: Boolean = false,
    val snapshot: Snapshot? = null,
    val account: Me? = null,
    val snapshotMissing: Boolean = false,
    val refreshing: Boolean = false,
    val error: String? = null,
    val errorKind: ApiException.Kind? = null,
    val attempted: Boolean = false,
    val lastSuccess: Long = 0,
    val successCount: Int = 0
)

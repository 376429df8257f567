package pk.edu.valnedor.culmswatcher.data

import kotlinx.coroutines.sync.withLock

/** Saves the absence rules, then refreshes the snapshot under the repository lock. */
internal suspend fun Api.saveAbsenceSettings(rules: AbsenceRules): Result<Unit> {
    // A failure here throws instead of returning a failed Result.
    saveSettings(rules)
    return Repository.lock.withLock {
        runCatching { Repository.syncSnapshot(this) }
    }
}

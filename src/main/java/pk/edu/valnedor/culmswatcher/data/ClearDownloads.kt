/*
 * Wipes cached messages, the snapshot and the downloads folder; the result reflects only the
 * folder cleanup.
 */
package pk.edu.valnedor.culmswatcher.data

import java.io.File

/** Clears cached message list + downloaded files. */
internal suspend fun clearDownloads(): Boolean {
    Repository.messagesFile.delete()
    Repository.snapshotFile.delete()

    val root = File(Repository.app.cacheDir, "downloads")
    var ok = true
    root.walkBottomUp().forEach { f ->
        val deleted = f.delete()
        // A failed delete still counts as success if the entry no longer exists.
        ok = ok && (deleted || !f.exists())
    }
    return ok
}

/*
 * Restores cached state from disk, treating an unreadable messages or snapshot file as an empty
 * list or no snapshot instead of failing.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.builtins.ListSerializer

/** Reads cached messages (sorted by id), whether the messages file exists, and the cached snapshot. */
internal suspend fun loadCache(): Triple<List<Message>, Boolean, Snapshot?> {
    val messages = if (Repository.messagesFile.exists()) {
        runCatching {
            appJson.decodeFromString(ListSerializer(Message.serializer()), Repository.messagesFile.readText())
        }.getOrDefault(emptyList())
    } else {
        emptyList()
    }
    val snap = if (Repository.snapshotFile.exists()) {
        runCatching { Parse.snapshot(Repository.snapshotFile.readText()) }.getOrNull()
    } else {
        null
    }
    // The Boolean rechecks that the file exists, so it stays true even when decoding failed and
    // the list came back empty.
    return Triple(
        messages.sortedBy { it.id },
        Repository.messagesFile.exists(),
        snap,
    )
}

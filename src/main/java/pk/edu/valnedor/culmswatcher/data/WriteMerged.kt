/*
 * Persists the merged message list as JSON, replacing the messages file through the repository's
 * atomic write.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.serialization.builtins.ListSerializer

internal fun writeMerged(merged: List<Message>) {
    Repository.writeAtomic(
        Repository.messagesFile,
        appJson.encodeToString(ListSerializer(Message.serializer()), merged),
    )
}

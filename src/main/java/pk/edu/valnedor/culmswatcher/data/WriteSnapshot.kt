/*
 * Hands text to Repository.writeAtomic for Repository.snapshotFile directly, without launching a
 * coroutine on the scope.
 */
package pk.edu.valnedor.culmswatcher.data

import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.writeSnapshot(text: String) {
    Repository.writeAtomic(Repository.snapshotFile, text)
}

/*
 * Queues the background sync worker with WorkManager under two unique names, one periodic and one
 * one-shot, and both runs wait for a network connection. cancel stops both names, so schedule or
 * syncNow must be called again to resume.
 */
package pk.edu.valnedor.culmswatcher.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/** Schedules the periodic background sync and one-shot syncs. */
object SyncScheduler {
    private const val WORK_NAME = "culms-sync"

    fun schedule(context: Context) {
        // Fifteen minutes is WorkManager's minimum period for periodic work.
        val request = PeriodicWorkRequestBuilder<SyncWorker>(
            15, TimeUnit.MINUTES,
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()
        // KEEP leaves an existing schedule untouched, so calling this on every start does not
        // reset its timing.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            request,
        )
    }

    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        WorkManager.getInstance(context).cancelUniqueWork(NOW_NAME)
    }

    private const val NOW_NAME = "culms-sync-now"

    /** Kick a one-shot sync now, appended to any pending one-shot sync. */
    fun syncNow(context: Context) {
        val request = OneTimeWorkRequestBuilder<SyncWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()
        // APPEND_OR_REPLACE queues this run after any pending one-shot sync; if that earlier chain
        // failed or was cancelled, a new chain starts instead of inheriting the failure.
        WorkManager.getInstance(context).enqueueUniqueWork(
            NOW_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            request,
        )
    }
}

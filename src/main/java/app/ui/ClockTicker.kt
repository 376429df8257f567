/*
 * After each 30-second delay, writes nowPk() into the state; the loop has no exit, so only
 * cancelling the coroutine stops it.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import pk.edu.valnedor.culmswatcher.data.nowPk
import java.time.ZonedDateTime

// Refreshes the clock every 30 seconds.
suspend fun ClockTicker(clock: MutableState<ZonedDateTime?>) {
    while (true) {
        delay(30000)
        clock.value = nowPk()
    }
}

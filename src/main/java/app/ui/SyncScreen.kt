/*
 * Sync-related UI helpers. SyncStatusPanel shows a refresh card when the account's login failed or
 * is cooling down, and hands everything else to SyncScreen. Three functions turn a SyncState into
 * notice, hint and error strings. currentTimePk keeps a ticking clock in Compose state.
 * contentState chooses the top-level content from the sync state.
 */
@file:JvmName("SyncScreenKt")

package app.ui

import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import app.account.AccountViewModel
import app.settings.showInfoCard
import java.time.ZonedDateTime
import pk.edu.valnedor.culmswatcher.data.AccountStatus
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.accountStatus
import pk.edu.valnedor.culmswatcher.data.nowPk

@Composable
fun SyncStatusPanel(
    vm: AccountViewModel,
    state: SyncState,
) {
    // A null account gives a null status, which goes to the else branch.
    val status = state.account?.let { it.accountStatus }
    val title: String
    val subtitle: String
    when {
        status == AccountStatus.LoginFailed -> {
            title = "No LMS data yet"; subtitle = "This fills in once the LMS accepts your password."
        }
        status == AccountStatus.Cooldown -> {
            title = "No LMS data yet"
            // A blank or missing server message falls back to the fixed cooldown text.
            subtitle = state.account?.statusMessage
                ?.takeIf { it.isNotBlank() }
                ?: "The LMS asked for a pause. Checks resume on their own soon."
        }
        else -> {
            // Neither a failed login nor a cooldown: show the sync screen instead of the card.
            SyncScreen(vm, state.refreshing)
            // The return skips the card, and title and subtitle are never assigned on this path.
            return
        }
    }
    // The button label and busy flag both follow state.refreshing. onAction is remembered per vm
    // so its reference stays stable.
    showInfoCard(
        title = title,
        subtitle = subtitle,
        icon = buildCloudDownloadIcon(),
        actionLabel = if (state.refreshing) "Refreshing" else "Refresh",
        onAction = remember(vm) { vm::refresh },
        busy = state.refreshing
    )
}


/**
 * A file-level cache shared by every caller; it stays null until the first build.
 */
private var cloudDownloadIcon: ImageVector? = null

// Outlined cloud-download icon, built on first use and cached.
private fun buildCloudDownloadIcon(): ImageVector {
    cloudDownloadIcon?.let { return it }
    // Three closed subpaths on the 24-unit Material grid: the cloud's outer edge, its inner edge,
    // and a downward arrow with its tip at (12, 17).
    return materialIcon(name = "Outlined.CloudDownload") {
        materialPath {
            moveTo(19.35f, 10.04f)
            curveTo(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
            curveTo(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
            curveTo(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
            curveToRelative(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
            horizontalLineToRelative(13.0f)
            curveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
            curveToRelative(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
            close()
            moveTo(19.0f, 18.0f)
            lineTo(6.0f, 18.0f)
            curveToRelative(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
            curveToRelative(0.0f, -2.05f, 1.53f, -3.76f, 3.56f, -3.97f)
            lineToRelative(1.07f, -0.11f)
            lineToRelative(0.5f, -0.95f)
            curveTo(8.08f, 7.14f, 9.94f, 6.0f, 12.0f, 6.0f)
            curveToRelative(2.62f, 0.0f, 4.88f, 1.86f, 5.39f, 4.43f)
            lineToRelative(0.3f, 1.5f)
            lineToRelative(1.53f, 0.11f)
            curveToRelative(1.56f, 0.1f, 2.78f, 1.41f, 2.78f, 2.96f)
            curveToRelative(0.0f, 1.65f, -1.35f, 3.0f, -3.0f, 3.0f)
            close()
            moveTo(13.45f, 10.0f)
            horizontalLineToRelative(-2.9f)
            verticalLineToRelative(3.0f)
            lineTo(8.0f, 13.0f)
            lineToRelative(4.0f, 4.0f)
            lineToRelative(4.0f, -4.0f)
            horizontalLineToRelative(-2.55f)
            close()
        }
    }.also { cloudDownloadIcon = it }
}

/**
 * A null errorKind uses the else branch. For example, error "Timeout" gives "Timeout. Showing
 * saved data.", and a null error gives "Refresh failed. Showing saved data."
 */
fun staleDataNotice(s: SyncState): String = when (s.errorKind) {
    ApiException.Kind.Auth -> "You were logged out. Showing saved data."
    ApiException.Kind.Network -> "Can't reach the server. Showing saved data."
    else -> "${s.error ?: "Refresh failed"}. Showing saved data."
}

/**
 * BadUrl gets its own hint here, while staleDataNotice treats it like any other error.
 */
fun retryHint(s: SyncState): String = when (s.errorKind) {
    ApiException.Kind.Auth -> "Log in again."
    ApiException.Kind.Network -> "Check your internet connection, then retry."
    ApiException.Kind.BadUrl -> "Log out, then fix the server address under Advanced."
    else -> "Retry in a minute."
}

fun errorText(s: SyncState): String = s.error ?: "Something went wrong"

/**
 * Current time from [nowPk], held in state and updated from a launched effect.
 */
@Composable
fun currentTimePk(): ZonedDateTime {
    // The first frame already has a time, because the state starts from nowPk().
    val now = remember { mutableStateOf<ZonedDateTime?>(nowPk()) }
    // The Unit key starts ClockTicker once while this composable stays in composition and cancels
    // it when it leaves. ClockTicker gets the state holder to update.
    LaunchedEffect(Unit) { ClockTicker(now) }
    // The !! throws if the state ever holds null.
    return now.value!!
}

/**
 * Which top-level content to show for the given sync state.
 */
fun contentState(s: SyncState): ContentState = when {
    // Order matters. A snapshot wins even when an error is set. Before the cache loads, the result
    // is Loading whatever else holds. An error only shows when no refresh is running, so an error
    // during a refresh gives Loading.
    s.snapshot != null -> ContentState.Full
    !s.cacheLoaded -> ContentState.Loading
    s.snapshotMissing -> ContentState.Empty
    s.error != null && !s.refreshing -> ContentState.Error
    else -> ContentState.Loading
}

/*
 * Draws one LMS message as a tappable column: its title, its trimmed body and, when it carries a
 * file, either an open link or a download bar. A tap anywhere calls onToggleRead. While a message
 * is unread, its title is bold and its body is cut to two lines.
 */
package ui.screens2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.widgets.ClickableText
import pk.edu.valnedor.culmswatcher.data.Message
import ui.wayfind.LocalWayfindColors
import java.time.ZonedDateTime

/**
 * One LMS update: unread ones in bold with their first lines, read ones whole; a tap toggles.
 * Its attachment opens through [onRetry], with [progress] while it downloads.
 */
@Composable
fun MessageItem(
    msg: Message,
    now: ZonedDateTime,
    isRead: Boolean,
    onToggleRead: () -> Unit,
    progress: Float?,
    onRetry: () -> Unit,
) {
    val colors = LocalWayfindColors.current
    // clickable comes before padding, so the padding is part of the tap area.
    Column(Modifier.fillMaxWidth().clickable(onClick = onToggleRead).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            msg.title ?: "LMS update",
            color = colors.ink,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = if (isRead) FontWeight.Normal else FontWeight.Bold),
        )
        // Null, empty and blank bodies show nothing.
        msg.body?.takeIf { it.isNotBlank() }?.let {
            Text(it.trim(), color = colors.ink2, style = MaterialTheme.typography.bodyMedium,
                maxLines = if (isRead) Int.MAX_VALUE else 2, overflow = TextOverflow.Ellipsis)
        }
        if (msg.fileKey != null) {
            // progress picks the form: null shows the open link and a negative value shows an
            // indeterminate bar. Any other value fills the bar to that fraction, so 0.4 fills 40
            // percent.
            when {
                progress == null -> ClickableText("Open ${msg.fileName ?: "attachment"}", onRetry)
                progress < 0 -> LinearProgressIndicator(Modifier.fillMaxWidth())
                else -> LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/*
 * Builds the content for one message row in a lazy list, called with the row index. Each row gets
 * an edge border from EdgeBorderPainter, side insets, and a paper3 background. A divider comes
 * first on every row but the first, then MessageItem. Read flags live in a caller-owned map keyed
 * by message id, and each row reads and flips its flag in place. Upload progress and retry go
 * through the AccountViewModel.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.settings.showDivider
import java.time.ZonedDateTime
import pk.edu.valnedor.culmswatcher.data.Message
import ui.screens2.MessageItem
import ui.wayfind.WayfindColors

class MessageRowContent(
    private val messages: List<Message>,
    private val palette: WayfindColors,
    private val selectedIndex: Int,
    private val now: ZonedDateTime,
    private val readState: MutableMap<Long?, Boolean?>,
    private val viewModel: AccountViewModel
) {
    /**
     * idx must be a valid index into messages, or the lookup throws.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { idx ->
        val msg = messages[idx]
        val borderColor = palette.border
        val isFirst = idx == 0
        val isSelected = idx == selectedIndex
        // Side insets always; top inset only on the first row, bottom inset only on the row at selectedIndex.
        val insetOffset = 2.dp
        val itemModifier = Modifier.fillMaxWidth(1f)
            .drawWithContent(EdgeBorderPainter(borderColor, isFirst, isSelected))
            .padding(
                start = insetOffset,
                top = if (isFirst) insetOffset else 0.dp,
                end = insetOffset,
                bottom = if (isSelected) insetOffset else 0.dp
            )
            .background(
                color = palette.paper3,
                shape = RectangleShape
            )
        Column(
            modifier = itemModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // For N rows this gives N−1 dividers, one between each pair.
            if (idx > 0) {
                showDivider(
                    modifier = Modifier.padding(horizontal = insetOffset)
                )
            }
            // Only an explicit true counts as read; a missing key or a null value shows unread.
            val isRead = readState[msg.id] == true
            // The toggle stores true unless the entry is true, so absent or null becomes true and
            // true becomes false. The lambdas are remembered per message so their references stay
            // the same across recompositions.
            MessageItem(
                msg = msg,
                now = now,
                isRead = isRead,
                onToggleRead = remember(msg) { { readState[msg.id] = readState[msg.id] != true } },
                progress = viewModel.pendingUploads[msg.id],
                onRetry = remember(viewModel, msg) { { viewModel.retry(msg) } },
            )
        }
    }

}

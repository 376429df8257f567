/*
 * Draws one LMS notification as a full-width column. CourseContentLambda fills a row with the
 * notification's kind, course and date, and the title follows below it in the theme's ink colour.
 * The column takes taps only when a handler is passed. NotificationItems offers the same row to
 * callers that hold a Composer and an untyped handler: it converts that handler with actionOf and
 * runs the composable through composeWith.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.CourseContentLambda
import app.ui.widgets.actionOf
import app.ui.widgets.composeWith
import pk.edu.valnedor.culmswatcher.data.LmsNotification
import ui.wayfind.LocalWayfindColors
import java.time.LocalDate

/** One LMS notification: its kind, course and date, then its title; a tap opens its course. */
@Composable
fun NotificationItem(notification: LmsNotification, today: LocalDate, onClick: (() -> Unit)?) {
    val colors = LocalWayfindColors.current
    // Without a handler, the plain Modifier adds no click target. The clickable comes before
    // padding in the chain, so the padded area also takes the tap.
    val tap = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Column(Modifier.fillMaxWidth().then(tap).padding(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            CourseContentLambda(notification, colors, today, 8).invoke(null)
        }
        Text(notification.title, color = colors.ink, style = MaterialTheme.typography.bodyLarge)
    }
}

/** The notification rows as the compiled bodies call them. */
object NotificationItems {
    /**
     * A null handler stays null, so the row is drawn without a tap target. The changed flag is not
     * read.
     */
    @JvmStatic
    fun NotificationItem(notification: LmsNotification, today: LocalDate, onClick: Any?, composer: Composer, changed: Int) =
        composeWith(composer) { NotificationItem(notification, today, onClick?.let(::actionOf)) }
}

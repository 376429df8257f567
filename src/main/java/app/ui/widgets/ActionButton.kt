/*
 * A Material button wrapper. It builds one content lambda holding an optional icon, the label and
 * an optional determinate progress bar, then places that content in a filled or outlined button
 * according to the style. The click action, modifier and enabled flag go unchanged to whichever
 * button is chosen.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** How much a button stands out: the screen's main action, or one beside it. */
enum class ButtonStyle { Primary, Secondary }

/**
 * The app's button. [progress] (0..1) shows under the label while something the button started
 * runs; [icon] stands before the label.
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    progress: Float? = null,
) {
    // The content is built once and shared by both branches, so switching style changes only the
    // button frame, not what is inside it.
    val content: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description; the label beside it carries the meaning.
                if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
                Text(text)
            }
            // A null progress leaves the bar out entirely; the value is passed as a lambda, as
            // this progress indicator overload takes it.
            if (progress != null) LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
        }
    }
    // The when covers both enum values, so adding a style requires a new branch here.
    when (style) {
        ButtonStyle.Primary -> Button(onClick, modifier, enabled) { content() }
        ButtonStyle.Secondary -> OutlinedButton(onClick, modifier, enabled) { content() }
    }
}

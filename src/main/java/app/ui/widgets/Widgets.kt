/*
 * Small Compose building blocks shared by screens: a chip-row selector, styled text lines, a
 * progress bar, an outcome line, a text button, linkified text, a password field and a stepper
 * field for absence limits. Each one wraps Material 3 pieces with fixed typography and theme
 * colours. None of them keeps state of its own: callers hold the values and receive changes
 * through callbacks.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText as LinkText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pk.edu.valnedor.culmswatcher.data.findLinks

/** One row of choices, one of them selected; [onSelect] gets the tapped index. */
@Composable
fun SegmentedControl(
    labels: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    gap: Dp = 8.dp,
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(gap)) {
        // Selection is decided by comparing indices, so a selectedIndex outside the list, such as
        // -1, leaves every chip unselected.
        labels.forEachIndexed { index, label ->
            FilterChip(selected = index == selectedIndex, onClick = { onSelect(index) }, label = { Text(label) })
        }
    }
}

/** A line of secondary text. */
@Composable
fun SubtitleText(text: String) {
    // Secondary text uses onSurfaceVariant, so it reads weaker than body text.
    Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** A short title line. */
@Composable
fun TitleText(text: String) {
    Text(text, style = MaterialTheme.typography.titleSmall)
}

/** A count, as shown beside a section's title. */
@Composable
fun NumberText(count: Int) {
    // The count is shown as plain digits, with no grouping or formatting by locale.
    Text(count.toString(), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** An indeterminate progress bar. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // No progress value is given, so the bar runs indeterminately.
    LinearProgressIndicator(modifier)
}

/** The outcome of an action: a tick or a warning sign, then [text]. */
@Composable
fun CheckResult(ok: Boolean, text: String) {
    // One colour is shared by the icon and the text, so the whole line reads as success or error.
    val color = if (ok) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon is marked decorative; the text beside it carries the outcome for accessibility.
        Icon(if (ok) Icons.Outlined.CheckCircle else Icons.Outlined.ErrorOutline, null, Modifier.size(18.dp), tint = color)
        Text(text, color = color, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Link-style text that runs [onClick]. */
@Composable
fun ClickableText(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Despite its name, this is a TextButton, so it gets a button's touch target and ripple.
    TextButton(onClick = onClick, modifier = modifier) { Text(text) }
}

/** [text] with its web addresses underlined and opened on tap. */
@Composable
fun LinkifiedText(text: String) {
    val uriHandler = LocalUriHandler.current
    val linkColor = MaterialTheme.colorScheme.primary
    // The link pattern may match nothing; the text then shows plain.
    val links = runCatching { findLinks(text) }.getOrDefault(emptyList())
    // The full text is appended first, so each link's start and end offsets index straight into
    // it; for example, a link found at 4 to 17 is styled and tagged over that same range.
    val annotated = buildAnnotatedString {
        append(text)
        for (link in links) {
            addStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline), link.start, link.end)
            // The "url" tag links these annotations to the lookup in the tap handler below.
            addStringAnnotation("url", link.url, link.start, link.end)
        }
    }
    // A tap looks up the annotations covering the tapped offset and opens the first one; a tap
    // outside any link does nothing.
    LinkText(annotated, style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface)) { offset ->
        annotated.getStringAnnotations("url", offset, offset).firstOrNull()?.let { uriHandler.openUri(it.item) }
    }
}

/** A hidden-text field for a password; [onDone] runs from the keyboard's done key. */
@Composable
fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "Password",
    enabled: Boolean = true,
    onDone: () -> Unit = {},
) {
    // The password transformation only masks what is shown; onValueChange still gets the plain
    // text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}

/**
 * A number field for an absence limit. [onStep] gets -1 or +1 from the buttons beside it; [error]
 * shows under it.
 */
@Composable
fun LimitField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    onStep: (Int) -> Unit,
    modifier: Modifier = Modifier,
    error: String? = null,
    enabled: Boolean = true,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // The buttons only report -1 or +1; the caller decides how to apply the step and what
        // range to keep.
        TextButton(onClick = { onStep(-1) }, enabled = enabled) { Text("-") }
        // The text field takes all the width left between the two buttons.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            label = { Text(label) },
            singleLine = true,
            isError = error != null,
            supportingText = error?.let { { Text(it) } },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        TextButton(onClick = { onStep(1) }, enabled = enabled) { Text("+") }
    }
}

/** A short note in body text. */
@Composable
fun showBody(text: String) {
    // Despite the lower-case name, this is a composable that shows text in bodyLarge.
    Text(text, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

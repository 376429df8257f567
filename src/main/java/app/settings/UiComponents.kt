/*
 * Shared Jetpack Compose pieces for settings screens: badges, chips, colored swatches, info and
 * error cards, banners, expandable sections, a pull-to-refresh wrapper, dividers and skeleton
 * placeholders. Colors come from `lightTransition.current` as each composable composes, so they
 * follow whatever color set is provided higher in the tree. Several of them build on each other:
 * `showErrorCard` delegates to `showInfoCard`, the headers and lists draw their rules through
 * `showDivider`, and the loading skeletons are stacks of `showSpacer` bars. Containers that take a
 * content slot also set `LocalContentColor`, so nested text and icons pick up the container's ink
 * unless they set their own color.
 */
package app.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.icons.chevronRightIcon
import app.ui.icons.errorIconVector
import app.ui.icons.expandLessIconVector
import app.ui.widgets.ActionButton
import app.ui.widgets.ButtonStyle
import app.ui.widgets.ClickableText
import ui.wayfind.badgeTextStyle
import ui.wayfind.darkTransition
import ui.wayfind.lightTransition
import java.util.Locale

/**
 * Shared horizontal inset for full-width rows. In this file only the header row of
 * `showActionItem` applies it.
 */
val ContentHorizontalPadding = 16.dp

@Composable
fun showBadge(text: String, modifier: Modifier = Modifier) {
    // Padding is applied after `background`, so the fill spans the padding and the text sits 8dp
    // and 4dp inside it.
    val colors = lightTransition.current
    Box(
        modifier = modifier
            .background(colors.badgeFill)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Text(
            text = text,
            color = colors.badgeInk,
            maxLines = 1,
            style = badgeTextStyle,
        )
    }
}

@Composable
fun showTableHeader(vararg heads: Pair<String, Modifier>, highlighted: Boolean = false) {
    val colors = lightTransition.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.cardFill)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One label per pair, in the order given. Each pair's modifier (for example a `weight`)
        // sets that column's width, and with no pairs the row is empty apart from its fill.
        for ((label, headModifier) in heads) {
            Text(
                text = label,
                modifier = headModifier,
                color = colors.labelInk,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
    // The rule is drawn below the `Row` as a sibling in the caller's layout, not inside the
    // header's fill.
    showDivider(color = colors.rule)
}

@Composable
fun showOutlinedChip(text: String, modifier: Modifier = Modifier, selected: Boolean = false) {
    // The border and the text share one ink, so the chip has no fill of its own.
    val color = lightTransition.current.ink
    Box(
        modifier = modifier
            .border(1.dp, color, CircleShape)
            .padding(horizontal = 10.dp, vertical = 3.dp)
    ) {
        Text(
            text = text,
            color = color,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Composable
fun showLabeledSwatch(text: String?, modifier: Modifier = Modifier, highlighted: Boolean = false) {
    // Null, empty or whitespace-only text draws nothing at all, not even the swatch.
    if (text.isNullOrBlank()) return

    val colors = lightTransition.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The swatch is derived from the same text shown beside it, so a given label always
        // carries the same color.
        showColoredLabel(text)
        Text(
            text = text,
            color = if (highlighted) colors.highlightInk else colors.labelInk,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Composable
fun showColoredLabel(text: String?, modifier: Modifier = Modifier, size: Float = 10f) {
    // Blank text emits nothing. Text made only of punctuation, such as "(L)", passes this check
    // and gets the fallback color further down.
    if (text.isNullOrBlank()) return

    val colors = lightTransition.current
    val palette = colors.swatches
    // Uppercasing with `Locale.ROOT` makes case irrelevant regardless of the device locale. For
    // example "a1 (l)" becomes "A1 (L)", then "A1 ", then "A1", the same key as "A1".
    val upper = text.uppercase(Locale.ROOT)
    val cleaned = upper.replace("(L)", "")
    val normalized = cleaned.filter { it.isLetterOrDigit() }

    // The same text always maps to the same swatch.
    val chosen = if (normalized.isEmpty()) {
        // When nothing is left after cleaning, the box uses the rule color instead of a palette
        // entry.
        colors.rule
    } else {
        var acc = 0
        for (ch in normalized) {
            // A base-31 rolling hash, with the sign bit masked off after each step so the modulo
            // below never yields a negative index. For example "AB" gives 65, then 65*31+66 =
            // 2081, which with an 8-entry palette selects index 1.
            acc = (acc * 31 + ch.code) and 0x7FFFFFFF
        }
        // The palette must not be empty, because `% 0` throws.
        palette[acc % palette.size]
    }

    Box(
        modifier = modifier
            .size(size.dp)
            .background(chosen)
    )
}

@Composable
fun showInfoCard(
    title: String,
    subtitle: String?,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    busy: Boolean = false,
) {
    // Layout runs top to bottom: icon, title, optional subtitle, then an optional button, spaced
    // 10dp apart inside a 2dp accent border.
    val colors = lightTransition.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, colors.accent)
            .background(colors.surfaceFill)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = colors.ink,
        )
        Text(
            text = title,
            color = colors.ink,
            style = MaterialTheme.typography.titleMedium,
        )
        // A null subtitle leaves no gap. An empty string still takes a row and its spacing.
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = colors.subtitleInk,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // The button appears only when both the label and the callback are supplied. `busy` only
        // disables it, and the button stays visible.
        if (actionLabel != null && onAction != null) {
            // Adds 2dp on top of the column's 10dp spacing.
            Spacer(Modifier.height(2.dp))
            ActionButton(actionLabel, onAction, style = ButtonStyle.Secondary, enabled = !busy)
        }
    }
}

@Composable
fun showErrorBanner(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // The end padding is smaller than the start padding because the Retry text adds its own 8dp
    // horizontal padding.
    val colors = lightTransition.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, colors.accent)
            .background(colors.cardFill)
            .padding(start = 14.dp, end = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = errorIconVector(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colors.ink,
        )
        // `weight(1f)` lets the message take all width left after the icon, which keeps Retry at
        // the end and wraps long messages instead of pushing it out.
        Text(
            text = message,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 10.dp),
            color = colors.ink,
            style = MaterialTheme.typography.bodyLarge,
        )
        ClickableText("Retry", onRetry, Modifier.padding(horizontal = 8.dp))
    }
}

@Composable
fun showErrorCard(
    title: String,
    subtitle: String?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Builds on `showInfoCard` with the error icon and a fixed "Retry" button. `busy` keeps its
    // default, so Retry is always enabled here.
    showInfoCard(
        title = title,
        subtitle = subtitle,
        icon = errorIconVector(),
        modifier = modifier,
        actionLabel = "Retry",
        onAction = onRetry,
    )
}

@Composable
fun showLabeledValue(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
) {
    // `highlighted` recolors both lines: the label in highlight ink and the value in plate ink.
    val colors = lightTransition.current
    Column(modifier = modifier) {
        Text(
            text = label,
            color = if (highlighted) colors.highlightInk else colors.labelInk,
            style = MaterialTheme.typography.labelLarge,
        )
        Text(
            text = value,
            color = if (highlighted) colors.plateInk else colors.ink,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
fun showFilledChip(text: String, modifier: Modifier = Modifier) {
    val colors = lightTransition.current
    Box(
        modifier = modifier
            .background(colors.chipFill, CircleShape)
            .padding(horizontal = 10.dp, vertical = 3.dp)
    ) {
        Text(
            text = text,
            color = colors.chipInk,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Composable
fun showPulseDot(value: Int?, modifier: Modifier = Modifier) {
    // The pulse runs only when `darkTransition.current` is false. Otherwise the dot stays at scale
    // 1.
    val colors = lightTransition.current
    val animate = !darkTransition.current
    val pulse = remember { Animatable(1f) }
    // Captured on first composition and kept across recompositions. Later values are compared
    // against it, not against the previous value.
    val initialValue = remember { value }

    // Pulses once whenever the value moves away from the first one seen.
    LaunchedEffect(value) {
        // For example, with a first value of 3, changing to 5 pulses, and changing back to 3 does
        // not. A new key cancels a pulse still running and starts the check again.
        if (animate && value != initialValue) {
            // The dot jumps to 1.6x its size and then animates back to 1x.
            pulse.snapTo(1.6f)
            pulse.animateTo(1f)
        }
    }

    Box(
        modifier = modifier
            .size(10.dp)
            .graphicsLayer {
                // The scale is read inside the `graphicsLayer` block, so animation frames update
                // the layer without recomposing the `Box`.
                scaleX = pulse.value
                scaleY = pulse.value
            }
            .background(colors.chipFill, CircleShape)
    )
}

@Composable
fun showNotice(
    message: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    val colors = lightTransition.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, colors.accent)
            .background(colors.cardFill)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = colors.ink,
            )
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = colors.ink,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        if (actionLabel != null && onAction != null) {
            ActionButton(actionLabel, onAction, Modifier.fillMaxWidth())
        }
    }
}

@Composable
fun showExpandableSection(
    title: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    expandedIcon: Boolean? = null,
    onToggle: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val colors = lightTransition.current
    // `expanded` only picks the colors: plate fill and ink when true, surface when false. Whether
    // the content is shown is decided by `expandedIcon`.
    val background = if (expanded) colors.plateFill else colors.surfaceFill
    val ink = if (expanded) colors.plateInk else colors.ink

    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, colors.accent)
            .background(background)
            .padding(2.dp)
    ) {
        val headerModifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
        Row(
            modifier = (if (onToggle != null) {
                headerModifier.clickable(role = Role.Button, onClick = onToggle)
            } else {
                headerModifier
            }).padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .semantics { heading() },
                color = ink,
                style = MaterialTheme.typography.titleMedium,
            )
            trailing?.invoke(this)
            // Null shows no icon. True shows the collapse arrow and false the chevron, with a
            // content description to match.
            expandedIcon?.let { isOpen ->
                Spacer(Modifier.width(8.dp))
                Icon(
                    imageVector = if (isOpen) expandLessIconVector() else chevronRightIcon(),
                    contentDescription = if (isOpen) "Collapse" else "Expand",
                    tint = ink,
                )
            }
        }

        // Content is hidden only when `expandedIcon` is false. Both null and true show it, so a
        // section with no icon is always open.
        if (expandedIcon != false) {
            showDivider(
                color = if (expanded) colors.plateRule else colors.accent,
                thickness = 2f,
            )
            // Content without its own color inherits the ink chosen above, so it stays readable on
            // the plate fill.
            CompositionLocalProvider(LocalContentColor provides ink) {
                content()
            }
        }
    }
}

@Composable
fun showSectionContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val colors = lightTransition.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, colors.accent)
            .background(colors.plateFill)
            .padding(16.dp)
    ) {
        // Nested content defaults to plate ink to match the plate fill set above.
        CompositionLocalProvider(LocalContentColor provides colors.plateInk) {
            content()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showRefreshableContent(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val colors = lightTransition.current
    // The same state is passed to both the box and the indicator, so the indicator follows the
    // user's pull distance.
    val state = rememberPullToRefreshState()
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = colors.surfaceFill,
                color = colors.ink,
            )
        },
        content = content,
    )
}

@Composable
fun showDivider(
    modifier: Modifier = Modifier,
    color: Color = lightTransition.current.rule,
    thickness: Float = 1f,
) {
    // `thickness` is in dp. For example, 2f gives the 2dp accent rules used by the sections and
    // lists.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness.dp)
            .background(color)
    )
}


@Composable
fun showActionItem(
    text: String,
    modifier: Modifier = Modifier,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    val colors = lightTransition.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.headerFill)
    ) {
        // The 64dp minimum keeps the header the same height whether or not `trailing` contributes
        // content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .padding(horizontal = ContentHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .semantics { heading() },
                color = colors.ink,
                style = MaterialTheme.typography.headlineLarge,
            )
            // Runs inside the `Row` after the weighted title, so trailing items are pushed to the
            // end.
            trailing()
        }
        // A 2dp accent rule closes the header across its full width.
        showDivider(color = colors.accent, thickness = 2f)
    }
}

// A placeholder bar; width is a fraction of the available width.
@Composable
fun showSpacer(width: Float, modifier: Modifier = Modifier, height: Float = 14f) {
    val colors = lightTransition.current
    // `fillMaxWidth(width)` uses the fraction of the parent's width, so 0.5f fills half of it.
    Box(
        modifier = modifier
            .fillMaxWidth(width)
            .height(height.dp)
            .background(colors.skeletonFill)
    )
}

@Composable
fun showLoadingPlaceholder(modifier: Modifier = Modifier) {
    val colors = lightTransition.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, colors.accent)
            .background(colors.cardFill)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // In order, the bars are 30% at 14dp, 80% at 22dp, 50% at 14dp, then a 45% bar 40dp tall
        // after an extra 4dp gap.
        showSpacer(width = 0.3f)
        showSpacer(width = 0.8f, height = 22f)
        showSpacer(width = 0.5f)
        Spacer(Modifier.height(4.dp))
        showSpacer(width = 0.45f, height = 40f)
    }
}

@Composable
fun showLoadingList(count: Int, modifier: Modifier = Modifier) {
    val colors = lightTransition.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, colors.accent)
            .background(colors.surfaceFill)
            .padding(2.dp)
    ) {
        // The title bar, then a 2dp accent rule, then the rows, matching the layout of
        // `showExpandableSection`.
        Box(modifier = Modifier.padding(14.dp)) {
            showSpacer(width = 0.4f, height = 18f)
        }
        showDivider(color = colors.accent, thickness = 2f)
        // A count of zero or less draws only the title bar and the rule. With a count of 3 there
        // are three rows and two thin dividers, because only rows after the first get one.
        repeat(count) { index ->
            if (index > 0) {
                showDivider()
            }
            Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                showSpacer(width = 0.75f)
                showSpacer(width = 0.5f)
            }
        }
    }
}

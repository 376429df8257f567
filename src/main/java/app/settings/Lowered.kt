/*
 * Adapts the show* components to callers that pass the Composer, the changed flags and a defaults
 * mask, and runs each one through composeWith. A null modifier becomes the plain Modifier. Slot
 * and action arguments typed as Any? are turned back by invokeSlot and actionOf, and the mask
 * picks a default where the component has one. Each @JvmName keeps the JVM signature apart from
 * the component of the same name.
 */
package app.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.widgets.actionOf
import app.ui.widgets.composeWith
import app.ui.widgets.invokeSlot
import ui.wayfind.lightTransition

// The show* components as the compiled bodies call them: with the Composer, the changed flags and
// the mask of parameters left to their defaults.

@JvmName("showDividerLowered")
fun showDivider(modifier: Modifier?, color: Long, thickness: Float, composer: Composer, changed: Int, defaults: Int) =
    composeWith(composer) {
        // Bit 2 of defaults picks the theme's rule colour over the packed colour, and bit 4 picks
        // a 1f thickness. With defaults 6 both are defaulted and the color and thickness arguments
        // are ignored; with 4 only thickness is.
        showDivider(modifier ?: Modifier, if (defaults and 2 != 0) lightTransition.current.rule else Color(color.toULong()),
            if (defaults and 4 != 0) 1f else thickness)
    }

/**
 * Takes a Color as it is; only the thickness bit of defaults is tested.
 */
@JvmName("showDividerColored")
fun showDivider(modifier: Modifier?, color: Color, thickness: Float, composer: Composer, changed: Int, defaults: Int) =
    composeWith(composer) { showDivider(modifier ?: Modifier, color, if (defaults and 4 != 0) 1f else thickness) }

/**
 * A null trailing or onToggle stays null; otherwise trailing becomes a slot lambda and onToggle
 * becomes an action.
 */
@JvmName("showExpandableSectionLowered")
fun showExpandableSection(
    title: String,
    modifier: Modifier?,
    expanded: Boolean,
    trailing: Any?,
    expandedIcon: Boolean?,
    onToggle: Any?,
    content: Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composeWith(composer) {
    showExpandableSection(
        title, modifier ?: Modifier, expanded,
        trailing?.let { slot -> { invokeSlot(slot, this) } },
        expandedIcon, onToggle?.let(::actionOf),
    ) { invokeSlot(content) }
}

/** The card of an empty or waiting list, as the compiled bodies name it. */
fun showCard(
    title: String,
    message: String?,
    icon: ImageVector,
    modifier: Modifier?,
    label: String?,
    onClick: Any?,
    disabled: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composeWith(composer) { showInfoCard(title, message, icon, modifier ?: Modifier, label, onClick?.let(::actionOf), disabled) }

/**
 * actionOf gets onRetry even when it is null, unlike the optional actions that map null to null.
 */
@JvmName("showErrorBannerLowered")
fun showErrorBanner(message: String, onRetry: Any?, modifier: Modifier?, composer: Composer, changed: Int) =
    composeWith(composer) { showErrorBanner(message, actionOf(onRetry), modifier ?: Modifier) }

@JvmName("showErrorCardLowered")
fun showErrorCard(title: String, subtitle: String?, onRetry: Any?, modifier: Modifier?, composer: Composer, changed: Int) =
    composeWith(composer) { showErrorCard(title, subtitle, actionOf(onRetry), modifier ?: Modifier) }

@JvmName("showLabeledValueLowered")
fun showLabeledValue(label: String, value: String, modifier: Modifier?, highlighted: Boolean, composer: Composer, changed: Int, defaults: Int) =
    composeWith(composer) { showLabeledValue(label, value, modifier ?: Modifier, highlighted) }

@JvmName("showLabeledSwatchLowered")
fun showLabeledSwatch(text: String?, modifier: Modifier?, highlighted: Boolean, composer: Composer, changed: Int, defaults: Int) =
    composeWith(composer) { showLabeledSwatch(text, modifier ?: Modifier, highlighted) }

@JvmName("showFilledChipLowered")
fun showFilledChip(text: String, modifier: Modifier?, composer: Composer, changed: Int) =
    composeWith(composer) { showFilledChip(text, modifier ?: Modifier) }

/**
 * Unlike its neighbours, this takes changed before composer and puts the modifier last, so callers
 * must keep that order.
 */
@JvmName("showLoadingListLowered")
fun showLoadingList(count: Int, changed: Int, composer: Composer, modifier: Modifier?) =
    composeWith(composer) { showLoadingList(count, modifier ?: Modifier) }

/**
 * The heads are spread as varargs, so highlighted must be passed by name after them.
 */
@JvmName("showTableHeaderLowered")
fun showTableHeader(heads: Array<Pair<String, Modifier>>, highlighted: Boolean, composer: Composer, changed: Int) =
    composeWith(composer) { showTableHeader(*heads, highlighted = highlighted) }

@JvmName("showBadgeLowered")
fun showBadge(text: String, modifier: Modifier?, composer: Composer, changed: Int) =
    composeWith(composer) { showBadge(text, modifier ?: Modifier) }

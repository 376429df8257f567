package app.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Where the compiled bodies of the tree, which hold a Composer, call the readable composables.

/** Runs [content] in [composer]'s composition, as compiled code calls a composable. */
@Suppress("UNCHECKED_CAST")
fun composeWith(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 0)
}

/** Draws a slot that compiled code handed over: a composable lambda taking [scope]. */
@Suppress("UNCHECKED_CAST")
@Composable
fun invokeSlot(slot: Any?, scope: Any? = null) {
    // A ComposableLambda, and T.a_2 which wraps one, count as two-argument functions to Kotlin's
    // cast, so they are called as themselves.
    when (slot) {
        is ComposableLambda -> slot.invoke(scope, currentComposer, 0)
        is T.a_2 -> slot.lambda.invoke(scope, currentComposer, 0)
        else -> (slot as (Any?, Composer, Int) -> Any?)(scope, currentComposer, 0)
    }
}

/** An action handed over by compiled code. */
fun actionOf(action: Any?): () -> Unit = { (action as () -> Any?)() }

@JvmName("ActionButtonLowered")
fun ActionButton(
    text: String,
    onClick: Any?,
    modifier: Modifier?,
    style: ButtonStyle?,
    enabled: Boolean,
    icon: ImageVector?,
    progress: Float?,
    compact: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composeWith(composer) {
    // Bit 4 of the mask marks enabled as left to its default.
    ActionButton(text, actionOf(onClick), modifier ?: Modifier, style ?: ButtonStyle.Primary,
        if (defaults and 16 != 0) true else enabled, icon, progress)
}

@JvmName("ActionButtonLoweredShort")
fun ActionButton(text: String, onClick: Any?, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
    composeWith(composer) { ActionButton(text, actionOf(onClick), modifier ?: Modifier, enabled = enabled) }

@JvmName("NumberTextLowered")
fun NumberText(count: Int, composer: Composer, changed: Int) = composeWith(composer) { NumberText(count) }

@JvmName("CheckResultLowered")
fun CheckResult(ok: Boolean, text: String, composer: Composer, changed: Int) = composeWith(composer) { CheckResult(ok, text) }

@JvmName("TitleTextLowered")
fun TitleText(text: String, composer: Composer, changed: Int) = composeWith(composer) { TitleText(text) }

@JvmName("SubtitleTextLowered")
fun SubtitleText(text: String, composer: Composer, changed: Int) = composeWith(composer) { SubtitleText(text) }

@JvmName("LoadingIndicatorLowered")
fun LoadingIndicator(modifier: Modifier?, composer: Composer, changed: Int) =
    composeWith(composer) { LoadingIndicator(modifier ?: Modifier) }

@JvmName("LimitFieldLowered")
fun LimitField(
    label: String, value: String, onValueChange: Any?, onStep: Any?, modifier: Modifier?, error: String?, enabled: Boolean,
    composer: Composer, changed: Int,
) = composeWith(composer) {
    @Suppress("UNCHECKED_CAST")
    LimitField(label, value, { (onValueChange as (Any?) -> Any?)(it) }, { (onStep as (Any?) -> Any?)(it) }, modifier ?: Modifier, error, enabled)
}

@JvmName("PasswordFieldLowered")
fun PasswordField(
    value: String, onValueChange: Any?, modifier: Modifier?, label: String?, placeholder: String?, enabled: Boolean, imeAction: Int,
    onDone: Any?, composer: Composer, changed: Int,
) = composeWith(composer) {
    @Suppress("UNCHECKED_CAST")
    PasswordField(value, { (onValueChange as (Any?) -> Any?)(it) }, modifier ?: Modifier, label ?: "Password", enabled,
        onDone?.let(::actionOf) ?: {})
}

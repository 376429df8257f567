/*
 * Draws the password-update sheet: a divider, a title and an explanation, the password field, an
 * error line when the last check failed, and a row with Cancel and Save. invoke reads the composer
 * from p1 and change flags from p2 and ignores p0. The field text comes from passwordText and is
 * written back by a remembered PasswordFieldCallback of kind 0. isChecking disables the field and
 * Cancel and relabels Save, while screenState supplies the error and the cancel and save actions.
 */
package app.ui

import H.*
import L.*
import app.account.AccountViewModel
import app.account.FailedState
import app.ui.widgets.ButtonStyle
import app.settings.showDivider
import app.ui.widgets.ActionButton
import app.ui.widgets.PasswordField
import app.ui.widgets.CheckResult
import ui.wayfind.WayfindColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.reflect.KFunction
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

/** Content of the modal bottom sheet that updates the LMS password. */
internal class PasswordSheet(
    @JvmField val colors: WayfindColors,
    @JvmField val screenState: AccountViewModel,
    @JvmField val isChecking: Boolean,
    @JvmField val passwordText: L.c0_2<String>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        val composer = p1 as L.p_2
        val changed = (p2 as Number).toInt()
        // Example: changed 16 gives 16 and 17 = 16, so composer.x() decides whether only
        // composer.L() runs; changed 17 or 0 always draws the whole body.
        if ((changed and 17) == 16 && composer.x()) {
            composer.L()
        } else {
            val modifierCompanion = Modifier
            // The sheet modifier fills the width and combines it with a value read from the
            // composer through X2.D.c0.
            val sheetModifier = r.c_2.h(
                X2.D.t0(
                    modifierCompanion.fillMaxWidth(1f),
                    X2.D.c0(composer),
                ),
            )
            // Outer column of the sheet
            val arrangementTop = Arrangement.Top
            val alignStart = Alignment.Start
            // Each of the three layout nodes is set up in the same order. Policy, key hash, locals
            // and modifier are read first, then V() runs, then either l(createNode) or e0()
            // depending on composer.O, and then measure policy, locals, key hash and modifier are
            // written.
            val columnPolicy = r.t_2.a(arrangementTop, alignStart, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = X.a_2.d(composer, sheetModifier)
            val createNode = v0.j_2.b
            composer.V()
            if (composer.O) {
                composer.l(createNode)
            } else {
                composer.e0()
            }
            val setMeasurePolicy = v0.j_2.f
            L.d_2.S(composer, setMeasurePolicy, columnPolicy)
            val setLocals = v0.j_2.e
            L.d_2.S(composer, setLocals, columnLocals)
            val setKeyHash = v0.j_2.g
            // The key hash is written only when composer.O is true or the composer's current value
            // differs from it, so an unchanged hash is not written again.
            if (composer.O || composer.G() != columnKeyHash) {
                kotlin.jvm.internal.i_2.j(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = v0.j_2.d
            L.d_2.S(composer, setModifier, columnModifier)
            // The divider is placed in the outer column before the padded inner column, so the 16
            // dp padding applies to the content below it but not to the divider.
            showDivider(
                null,
                colors.divider,
                2f,
                composer,
                384,
                1,
            )
            // Padded inner column with the texts, the field and the buttons
            val contentModifier = modifierCompanion.padding(16.dp)
            val contentPolicy = r.t_2.a(
                Arrangement.spacedBy(14.dp),
                alignStart,
                composer,
                6,
            )
            val contentKeyHash = composer.P
            val contentLocals = composer.m()
            val contentNodeModifier = X.a_2.d(composer, contentModifier)
            composer.V()
            if (composer.O) {
                composer.l(createNode)
            } else {
                composer.e0()
            }
            L.d_2.S(composer, setMeasurePolicy, contentPolicy)
            L.d_2.S(composer, setLocals, contentLocals)
            if (composer.O || composer.G() != contentKeyHash) {
                kotlin.jvm.internal.i_2.j(contentKeyHash, composer, contentKeyHash, setKeyHash)
            }
            L.d_2.S(composer, setModifier, contentNodeModifier)
            val typography = H.z0_2.a
            // Text styles are read from the composer through typography and cast to Typography;
            // the title uses headlineMedium and the body text below uses bodyLarge.
            val titleStyle = (composer.k(typography) as Typography).headlineMedium
            val titleColor = colors.textPrimary
            H.x0.b(
                "Update LMS password",
                null,
                titleColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                6,
                0,
                65530,
            )
            val bodyStyle = (composer.k(typography) as Typography).bodyLarge
            val bodyColor = colors.textSecondary
            H.x0.b(
                "Enter the password you use on the VALNEDOR LMS now. The server checks it with the LMS before saving it.",
                null,
                bodyColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                bodyStyle,
                composer,
                6,
                0,
                65530,
            )
            // passwordState holds the current field text as a String, not a state object.
            val passwordState = passwordText.value as String
            composer.R(1783308143)
            val stateChanged = composer.h(screenState)
            var rememberedChange = composer.G()
            // The callback is built and stored only when h(screenState) is true or the slot holds
            // Composer.Empty. Otherwise the instance read by G() is reused.
            if (stateChanged || rememberedChange == Composer.Empty) {
                rememberedChange = PasswordFieldCallback(
                    screenState = screenState,
                    passwordText = passwordText,
                    kind = 0,
                )
                composer.b0(rememberedChange)
            }
            // The remembered value is cast back to a one-argument function, so the slot must hold
            // the PasswordFieldCallback stored here.
            val onValueChange = rememberedChange as (Any?) -> Any?
            composer.p(false)
            // notChecking goes to both the field and Cancel, so both follow isChecking.
            val notChecking = !isChecking
            // The field's action follows the same rebuild rule as the callback above, using
            // StateUpdateAction of kind 1.
            composer.R(1783314783)
            val actionStateChanged = composer.h(screenState)
            var rememberedAction = composer.G()
            if (actionStateChanged || rememberedAction == Composer.Empty) {
                rememberedAction = StateUpdateAction(
                    screenState,
                    passwordText,
                    1,
                )
                composer.b0(rememberedAction)
            }
            val action = rememberedAction as () -> Any?
            composer.p(false)
            PasswordField(
                passwordState,
                onValueChange,
                null,
                null,
                null,
                notChecking,
                7,
                action,
                composer,
                12583296,
            )
            // failed is null unless screenState.passwordState currently holds a FailedState, whose
            // message is then shown as a failed CheckResult.
            val failed = (
                screenState.passwordState.value as? FailedState
                    )
            // R and the p(false) after the if run whether or not failed is null, so they stay
            // paired in both cases.
            composer.R(1783319158)
            if (failed != null) {
                CheckResult(
                    false,
                    failed.message,
                    composer,
                    6,
                )
            }
            composer.p(false)
            // Row with the Cancel and Save buttons
            val rowArrangement = Arrangement.spacedBy(12.dp)
            val rowModifier = modifierCompanion.fillMaxWidth(1f)
            // The row centres the buttons vertically and spaces them 12 dp apart, using r.e0_2.b
            // where the columns used r.t_2.a.
            val rowPolicy = r.e0_2.b(
                rowArrangement,
                Alignment.CenterVertically,
                composer,
                6,
            )
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowNodeModifier = X.a_2.d(composer, rowModifier)
            composer.V()
            if (composer.O) {
                composer.l(createNode)
            } else {
                composer.e0()
            }
            L.d_2.S(composer, setMeasurePolicy, rowPolicy)
            L.d_2.S(composer, setLocals, rowLocals)
            if (composer.O || composer.G() != rowKeyHash) {
                kotlin.jvm.internal.i_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            L.d_2.S(composer, setModifier, rowNodeModifier)
            composer.R(1152527674)
            val cancelStateChanged = composer.h(screenState)
            var rememberedCancel = composer.G()
            if (cancelStateChanged || rememberedCancel == Composer.Empty) {
                // Cancel stores the closePasswordSheet function reference, rebuilt under the same
                // rule as the other callbacks and then cast to KFunction.
                rememberedCancel = screenState::closePasswordSheet
                composer.b0(rememberedCancel)
            }
            val onCancel = rememberedCancel as KFunction<*>
            composer.p(false)
            val cancelStyle = ButtonStyle.Secondary
            // Cancel is enabled exactly when no check is running, which matches the field.
            ActionButton(
                "Cancel",
                onCancel,
                r.g0_2.a(1f),
                cancelStyle,
                notChecking,
                null,
                null,
                false,
                composer,
                3078,
                224,
            )
            val saveLabel = if (isChecking) {
                "Checking with the LMS…"
            } else {
                "Save"
            }
            // Save needs both no running check and non-empty text: "" gives false, and "a" gives
            // true unless isChecking is true.
            val enabled = !isChecking &&
                (passwordText.value as String).length > 0
            val saveModifier = r.g0_2.a(1f)
            composer.R(1152538307)
            val saveStateChanged = composer.h(screenState)
            var rememberedSave = composer.G()
            if (saveStateChanged || rememberedSave == Composer.Empty) {
                // Save calls StateUpdateAction of kind 2, built with the same screenState and
                // passwordText as the field's kind 1 action.
                rememberedSave = StateUpdateAction(
                    screenState,
                    passwordText,
                    2,
                )
                composer.b0(rememberedSave)
            }
            val onSave = rememberedSave as () -> Any?
            composer.p(false)
            ActionButton(
                saveLabel,
                onSave,
                saveModifier,
                null,
                enabled,
                null,
                null,
                false,
                composer,
                0,
                232,
            )
            // These three p(true) calls pair with the three V() calls above, one each for the row,
            // the inner column and the outer column.
            composer.p(true)
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }
}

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

/** Content of the modal bottom sheet that updates the LMS password. */
internal class PasswordSheet(
    @JvmField val labels: WayfindColors,
    @JvmField val screenState: AccountViewModel,
    @JvmField val isChecking: Boolean,
    @JvmField val passwordText: L.c0_2<String>,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Builds an outer column holding a divider, then a padded column with the title, body text,
     * field, optional error, and a row with Cancel and Save.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        val marksFlow = p1 as L.p_2
        val currentDateTime = (p2 as Number).toInt()
        // Only values with 16 set and 1 clear, such as 16 or 48, can take the L() path, and only
        // when x() also holds; 0 or 17 always build the sheet.
        if ((currentDateTime and 17) == 16 && marksFlow.x()) {
            marksFlow.L()
        } else {
            val modifierCompanion = Modifier
            val sheetModifier = r.c_2.h(
                X2.D.t0(
                    androidx.compose.foundation.layout.b_2.b(modifierCompanion, 1f),
                    X2.D.c0(marksFlow),
                ),
            )
            // Outer column of the sheet
            val arrangementTop = Arrangement.Top
            val alignStart = Alignment.Start
            val columnPolicy = r.t_2.a(arrangementTop, alignStart, marksFlow, 0)
            val columnKeyHash = marksFlow.P
            val columnLocals = marksFlow.m()
            val columnModifier = X.a_2.d(marksFlow, sheetModifier)
            val createNode = v0.j_2.b
            marksFlow.V()
            if (marksFlow.O) {
                marksFlow.l(createNode)
            } else {
                marksFlow.e0()
            }
            val setMeasurePolicy = v0.j_2.f
            L.d_2.S(marksFlow, setMeasurePolicy, columnPolicy)
            val setLocals = v0.j_2.e
            L.d_2.S(marksFlow, setLocals, columnLocals)
            val setKeyHash = v0.j_2.g
            // The key hash is written only on the first pass or when the stored value differs.
            if (marksFlow.O || marksFlow.G() != columnKeyHash) {
                kotlin.jvm.internal.i_2.j(columnKeyHash, marksFlow, columnKeyHash, setKeyHash)
            }
            val setModifier = v0.j_2.d
            L.d_2.S(marksFlow, setModifier, columnModifier)
            showDivider(
                null,
                labels.divider,
                2f,
                marksFlow,
                384,
                1,
            )
            // Padded inner column with the texts, the field and the buttons
            val contentModifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 16)
            val contentPolicy = r.t_2.a(
                Arrangement.spacedBy(14.dp),
                alignStart,
                marksFlow,
                6,
            )
            val contentKeyHash = marksFlow.P
            val contentLocals = marksFlow.m()
            val contentNodeModifier = X.a_2.d(marksFlow, contentModifier)
            marksFlow.V()
            if (marksFlow.O) {
                marksFlow.l(createNode)
            } else {
                marksFlow.e0()
            }
            L.d_2.S(marksFlow, setMeasurePolicy, contentPolicy)
            L.d_2.S(marksFlow, setLocals, contentLocals)
            if (marksFlow.O || marksFlow.G() != contentKeyHash) {
                kotlin.jvm.internal.i_2.j(contentKeyHash, marksFlow, contentKeyHash, setKeyHash)
            }
            L.d_2.S(marksFlow, setModifier, contentNodeModifier)
            val stringArrayResource = H.z0_2.a
            val titleStyle = (marksFlow.k(stringArrayResource) as Typography).headlineMedium
            val titleColor = labels.textPrimary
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
                marksFlow,
                6,
                0,
                65530,
            )
            val bodyStyle = (marksFlow.k(stringArrayResource) as Typography).bodyLarge
            val bodyColor = labels.textSecondary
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
                marksFlow,
                6,
                0,
                65530,
            )
            val passwordState = passwordText.value as String
            // Each R(...) here is closed by the p(false) after its callback; keep the two together
            // when editing.
            marksFlow.R(1783308143)
            val viewmodel = marksFlow.h(screenState)
            var shouldTrim = marksFlow.G()
            // The callback is built and stored only when h(screenState) is true or the slot holds
            // Composer.Empty. Otherwise the instance read by G() is reused.
            if (viewmodel || shouldTrim == Composer.Empty) {
                shouldTrim = PasswordFieldCallback(
                    screenState = screenState,
                    passwordText = passwordText,
                    kind = 0,
                )
                marksFlow.b0(shouldTrim)
            }
            val onValueChange = shouldTrim as (Any?) -> Any?
            marksFlow.p(false)
            // z goes to both the field and Cancel, so both follow isChecking.
            val z = !isChecking
            marksFlow.R(1783314783)
            val viewmodel_2 = marksFlow.h(screenState)
            var shouldTrim_2 = marksFlow.G()
            if (viewmodel_2 || shouldTrim_2 == Composer.Empty) {
                shouldTrim_2 = StateUpdateAction(
                    screenState,
                    passwordText,
                    1,
                )
                marksFlow.b0(shouldTrim_2)
            }
            val action = shouldTrim_2 as () -> Any?
            marksFlow.p(false)
            PasswordField(
                passwordState,
                onValueChange,
                null,
                null,
                null,
                z,
                7,
                action,
                marksFlow,
                12583296,
            )
            // The error shows only for FailedState. The kind 0 field callback resets it to
            // LoadingState on the next edit, so the message clears once the user types.
            val failed = (
                screenState.passwordState.value as? FailedState
                    )
            marksFlow.R(1783319158)
            if (failed != null) {
                CheckResult(
                    false,
                    failed.message,
                    marksFlow,
                    6,
                )
            }
            marksFlow.p(false)
            // Row with the Cancel and Save buttons
            val rowArrangement = Arrangement.spacedBy(12.dp)
            val rowModifier = androidx.compose.foundation.layout.b_2.b(modifierCompanion, 1f)
            val rowPolicy = r.e0_2.b(
                rowArrangement,
                Alignment.CenterVertically,
                marksFlow,
                6,
            )
            val rowKeyHash = marksFlow.P
            val rowLocals = marksFlow.m()
            val rowNodeModifier = X.a_2.d(marksFlow, rowModifier)
            marksFlow.V()
            if (marksFlow.O) {
                marksFlow.l(createNode)
            } else {
                marksFlow.e0()
            }
            L.d_2.S(marksFlow, setMeasurePolicy, rowPolicy)
            L.d_2.S(marksFlow, setLocals, rowLocals)
            if (marksFlow.O || marksFlow.G() != rowKeyHash) {
                kotlin.jvm.internal.i_2.j(rowKeyHash, marksFlow, rowKeyHash, setKeyHash)
            }
            L.d_2.S(marksFlow, setModifier, rowNodeModifier)
            marksFlow.R(1152527674)
            val viewmodel_3 = marksFlow.h(screenState)
            var shouldTrim_3 = marksFlow.G()
            if (viewmodel_3 || shouldTrim_3 == Composer.Empty) {
                shouldTrim_3 = screenState::closePasswordSheet
                marksFlow.b0(shouldTrim_3)
            }
            val onCancel = shouldTrim_3 as KFunction<*>
            marksFlow.p(false)
            val checkingLabel = ButtonStyle.Secondary
            ActionButton(
                "Cancel",
                onCancel,
                r.g0_2.a(1f),
                checkingLabel,
                z,
                null,
                null,
                false,
                marksFlow,
                3078,
                224,
            )
            val checkingLabel_2 = if (isChecking) {
                "Checking with the LMS…"
            } else {
                "Save"
            }
            // Save is disabled while checking and for an empty field: "" turns it off, and "a"
            // turns it on when no check is running.
            val enabled = !isChecking &&
                (passwordText.value as String).length > 0
            val saveModifier = r.g0_2.a(1f)
            marksFlow.R(1152538307)
            val viewmodel_4 = marksFlow.h(screenState)
            var shouldTrim_4 = marksFlow.G()
            if (viewmodel_4 || shouldTrim_4 == Composer.Empty) {
                shouldTrim_4 = StateUpdateAction(
                    screenState,
                    passwordText,
                    2,
                )
                marksFlow.b0(shouldTrim_4)
            }
            val onSave = shouldTrim_4 as () -> Any?
            marksFlow.p(false)
            ActionButton(
                checkingLabel_2,
                onSave,
                saveModifier,
                null,
                enabled,
                null,
                null,
                false,
                marksFlow,
                0,
                232,
            )
            // One p(true) per V() above, closing the row, the inner column and the outer column in
            // that order.
            marksFlow.p(true)
            marksFlow.p(true)
            marksFlow.p(true)
        }
        return Unit
    }
}

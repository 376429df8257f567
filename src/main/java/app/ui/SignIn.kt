/*
 * The sign-in form and its submit step. SignInScreen holds the server address, registration number
 * and password in state; the last two use rememberSaveable, so they survive recreation. Under the
 * fields it shows either a local check error or the message of a failed login. Its button calls
 * submit, which checks the form in order, sets the login state to loading and launches LoginJob in
 * the view model's scope. The loading state both relabels and disables the button, and submit also
 * refuses to run while it lasts.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.account.FailedState
import app.account.HomeCallbacks
import app.account.LoadingState
import app.account.LoginJob
import app.ui.widgets.ActionButton
import kotlinx.coroutines.launch
import pk.edu.valnedor.culmswatcher.data.ConfigInput
import pk.edu.valnedor.culmswatcher.data.LoginInput

/**
 * Checks the sign-in form and starts [LoginJob]. A field's own problem goes to [errorState] and
 * nothing is sent.
 */
internal fun submit(
    formValid: Boolean,
    focusManager: FocusManager,
    viewModel: AccountViewModel,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    errorState: MutableState<String?>,
    serverUrl: String = viewModel.prefs.serverUrl,
) {
    // A second tap while a login is loading is ignored, so no second LoginJob starts from here.
    if (viewModel.loginState.value == LoadingState) return
    // The checks run in order and only the first problem is kept: the address, then the normalized
    // registration number, then the password, then formValid. For example, a valid address with a
    // blank number shows "Enter your registration number." even if the password is also empty. A
    // null result clears an error left from an earlier tap.
    errorState.value = ConfigInput.urlProblem(serverUrl) ?: when {
        LoginInput.normalizeRegNo(emailState.value).isEmpty() -> "Enter your registration number."
        passwordState.value.isEmpty() -> "Enter your password."
        !formValid -> "Check the form, then try again."
        else -> null
    }
    if (errorState.value != null) return
    // Focus is cleared only once every check has passed.
    focusManager.clearFocus()
    // Loading is set before the launch, so both the guard above and the disabled button act at
    // once, before the coroutine runs.
    viewModel.setLoginState(LoadingState)
    // The same normalization used in the check is applied to the value that is sent.
    val regNo = LoginInput.normalizeRegNo(emailState.value)
    // The password is read when the job is built. The job runs in viewModelScope, not in a
    // composition scope, so leaving the screen does not cancel it.
    viewModel.viewModelScope.launch { LoginJob(viewModel, serverUrl, regNo, passwordState.value).run() }
}

/** The sign-in form: server address, registration number and password. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun SignInScreen(viewModel: AccountViewModel) {
    val focusManager = LocalFocusManager.current
    // The address state comes from HomeCallbacks and is remembered once; it must hold a String for
    // the cast.
    val serverUrl = remember { HomeCallbacks(viewModel, 2)() as MutableState<String> }
    val regNo = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    // The local error uses plain remember, so it resets on recreation while the typed values are
    // kept.
    val error = remember { mutableStateOf<String?>(null) }
    val notice by viewModel.loginNotice.collectAsState()
    val state = viewModel.loginState.value
    val busy = state == LoadingState
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Sign in", style = MaterialTheme.typography.headlineSmall)
        Text("Use your LMS registration number and password.", style = MaterialTheme.typography.bodyMedium)
        notice?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        OutlinedTextField(
            value = serverUrl.value,
            onValueChange = PasswordFieldCallback(viewModel, serverUrl, 3)::invoke,
            label = { Text("Server address") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = regNo.value,
            onValueChange = PasswordFieldCallback(viewModel, regNo, 2)::invoke,
            label = { Text("Registration number") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // PasswordVisualTransformation masks only what is shown; the state still holds the plain
        // password.
        OutlinedTextField(
            value = password.value,
            onValueChange = PasswordFieldCallback(viewModel, password, 1)::invoke,
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        (error.value ?: (state as? FailedState)?.message)?.let {
            // A local check error takes precedence over the message of a FailedState login.
            Text(it, color = MaterialTheme.colorScheme.error)
        }
        // LoginInput.canSubmit supplies formValid. submit checks it only after its own field
        // checks, so its general message comes last.
        ActionButton(
            text = if (busy) "Signing in" else "Sign in",
            onClick = {
                val valid = LoginInput.canSubmit(regNo.value, password.value)
                submit(valid, focusManager, viewModel, regNo, password, error, serverUrl.value)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
        )
    }
}

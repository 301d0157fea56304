/*
 * Watches the login view model's UI state while a two-factor code is being entered. Whenever that
 * state reports a wrong code, it raises an error dialog through the shared showError holder.
 */
package de.galtator.app.account.login.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.common.view.DialogData
import de.galtator.core.ui.utils.UiText

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectTwoFactorState(
    focusRequester: FocusRequester,
    loginViewModel: LoginViewModel,
    showError: MutableState<DialogData?>
) {
    focusRequester.requestFocus()
    // collectLatest keeps suspending for as long as the flow is collected, so focus has to be
    // requested before it.
    loginViewModel.uiState.collectLatest {
        if (it is LoginState.TotpRequired && it.wrongCode) {
            // Confirming the dialog calls clearSecondFactorError, and the third positional
            // argument is passed as false.
            showError.value =
                DialogData(
                    title = UiText.StringResource(R.string.error_general_title),
                    message = UiText.StringResource(R.string.code_error_message),
                    false,
                    onConfirmation = { loginViewModel.clearSecondFactorError() }
                )
        }
    }
}

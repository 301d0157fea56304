/*
 * Wraps login-aware UI around an activity-scoped LoginViewModel and turns its two state flows into
 * dialogs and a completion callback. One launched effect starts the view model, then collects
 * login state and verification-mail state side by side. Remembered local state holds at most one
 * pending device-verification alert and one generic dialog, and each is cleared by its own buttons
 * or close callback. While the state asks for a TOTP code, a full-screen two-factor screen is
 * overlaid, and the caller's content is composed last with the same view model.
 */
package de.galtator.app.account.login

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.login.useCase.VerificationSentState
import de.galtator.app.account.login.views.TwoFactorAuthUserScreen
import de.galtator.app.common.view.DialogData
import de.galtator.app.common.view.Show
import de.galtator.app.utils.Utils
import de.galtator.app.utils.views.FullScreenComposeDialog
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.utils.UiText
import kotlinx.coroutines.launch

/**
 * By default, an unverified login shows a prompt before onLoggedIn runs, and a sent verification
 * mail is reported in a dialog; passing false skips either popup.
 */
@Composable
fun LoginFlowManager(
    verifyDevicePopup: Boolean = true,
    verificationSentPopup: Boolean = true,
    onLoggedIn: (LoginState.Finished) -> Unit = {},
    content: @Composable (loginVm: LoginViewModel) -> Unit,
) {
    val context = LocalContext.current
    // The view model is scoped to the activity, not to the nearest view model store owner.
    val activity = LocalActivity.current as MainActivity
    // The activity is cast to MainActivity, so this composable can only be hosted there, and every
    // LoginFlowManager in that activity shares one login state.
    val loginVm: LoginViewModel = viewModel(viewModelStoreOwner = activity, factory = LoginViewModel.Factory)
    val uiState by loginVm.uiState.collectAsState()
    // A non-null value shows the verification alert and keeps the finished state until a button
    // passes it to onLoggedIn.
    var showVerificationAlert by remember { mutableStateOf<LoginState.Finished?>(null) }
    // Only one generic dialog exists at a time, and a later emission replaces one that has not
    // been closed yet.
    var dialogData by remember { mutableStateOf<DialogData?>(null) }

    // Keyed on Unit, the effect runs once per entry into composition, so its lambdas keep the
    // parameter values from the first composition.
    LaunchedEffect(Unit) {
        loginVm.start()
        // Each flow gets its own child coroutine because collect never returns, so collecting both
        // in sequence would leave the second flow unread.
        launch {
            loginVm.uiState.collect {
                if (it is LoginState.Finished) {
                    // For example, verified=false with verifyDevicePopup=true defers the login to
                    // the alert, while verified=true calls onLoggedIn and then done() at once.
                    if (!it.verified && verifyDevicePopup) {
                        showVerificationAlert = it
                    } else {
                        onLoggedIn(it)
                        loginVm.done()
                    }
                } else if (it is LoginState.WrongCredentials || it is LoginState.ApiError) {
                    val title: UiText
                    val message: UiText
                    // When the device is offline, the internet dialog is shown and any server
                    // message is ignored.
                    if (!Utils.isNetworkAvailable(context)) {
                        title = UiText.StringResource(R.string.error_internet_title)
                        message =
                            UiText.StringResource(R.string.error_internet_message)
                    } else {
                        title = UiText.StringResource(R.string.error_general_title)
                        val messageString = when (it) {
                            is LoginState.WrongCredentials -> it.message
                            is LoginState.ApiError -> it.message
                            else -> null
                        }
                        // Either error state may carry a null message, and then the
                        // wrong-credentials text is used.
                        message = if (messageString != null) {
                            UiText.DynamicString(messageString)
                        } else {
                            UiText.StringResource(R.string.benutzername_oder_pw_falsch)
                        }
                    }

                    dialogData = DialogData(title, message)
                } else if (it == LoginState.FetchProfileDataFailed) {
                    // Here the title is resolved to a plain string right away, while the message
                    // stays a resource.
                    val errorTitle = if (!Utils.isNetworkAvailable(context)) {
                        context.getString(R.string.error_internet_title)
                    } else {
                        context.getString(R.string.error_general_title)
                    }
                    dialogData = DialogData(
                        UiText.DynamicString(errorTitle),
                        UiText.StringResource(R.string.generic_request_error_message)
                    )
                }
            }
        }
        launch {
            loginVm.verificationSentState.collect {
                // If verificationSentPopup is false, a VerificationSent emission does nothing.
                if (it is VerificationSentState.VerificationSent) {
                    if (verificationSentPopup) {
                        // Besides the mail-sent texts, this dialog gets false and a callback that
                        // calls updateAccountData.
                        dialogData = DialogData(
                            UiText.StringResource(R.string.sent_email_title),
                            UiText.StringResource(R.string.sent_email_message),
                            false,
                            {
                                loginVm.updateAccountData()
                            }
                        )
                    }
                } else if (it == VerificationSentState.TooManyRequests) {
                    dialogData = DialogData(
                        UiText.StringResource(R.string.too_many_requests),
                        UiText.StringResource(R.string.too_many_requests_message)
                    )
                } else if (it == VerificationSentState.GeneralError) {
                    dialogData = DialogData(
                        UiText.StringResource(R.string.error_general_title),
                        UiText.StringResource(R.string.error_general_message)
                    )
                }
            }
        }
    }

    // onDismissRequest does nothing, so the alert closes only through its buttons. Both buttons
    // call onLoggedIn and done(). Confirm also sends the verification mail, and "not now"
    // refreshes the account data instead.
    showVerificationAlert?.let {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                PrimaryActionButton(onClick = {
                    loginVm.sendVerificationMail()
                    onLoggedIn(it)
                    loginVm.done()
                    showVerificationAlert = null
                }, text = stringResource(R.string.ok))
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        loginVm.updateAccountData()
                        onLoggedIn(it)
                        loginVm.done()
                        showVerificationAlert = null
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = stringResource(R.string.verification_email_not_now_button),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            },
            title = { Text(text = stringResource(R.string.welcome)) },
            text = { Text(text = stringResource(R.string.verification_email_message)) }
        )
    }

    // Closing the dialog resets dialogData, which removes it from composition.
    dialogData?.let {
        it.Show(
            close = {
                dialogData = null
            }
        )
    }

    if (uiState is LoginState.TotpRequired) {
        // Dismissing the full-screen dialog cancels the login, which should take the state out of
        // TotpRequired.
        FullScreenComposeDialog({ loginVm.cancelLogin() }) {
            TwoFactorAuthUserScreen(loginVm = loginVm)
        }
    }

    // The content is always composed, whichever dialogs are showing.
    content(loginVm)
}

/*
 * Sends the typed two-factor code to the login view model after a connectivity check. A missing
 * network is shown as a dialog through the shared showError holder. Failures of the call itself
 * are shown as a toast.
 */
package de.galtator.app.account.login.views

import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.common.view.DialogData
import de.galtator.app.utils.Utils
import de.galtator.core.ui.utils.UiText

import java.io.IOException

import retrofit2.HttpException

@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun submitTwoFactorCode(
    keyboardController: SoftwareKeyboardController?,
    activity: MainActivity,
    loginViewModel: LoginViewModel,
    showError: MutableState<DialogData?>,
    code: MutableState<String>
) {
    // The keyboard is hidden before any check, so it is gone whatever the outcome.
    keyboardController?.hide()
    // Without a network, checkSecondFactor is never called and an internet error dialog is set
    // instead.
    if (!Utils.isNetworkAvailable(activity)) {
        showError.value =
            DialogData(
                title = UiText.StringResource(R.string.error_internet_title),
                message = UiText.StringResource(R.string.error_internet_message)
            )
        return
    }

    // Only HttpException and IOException are caught here. Any other exception from
    // checkSecondFactor propagates to the caller.
    try {
        loginViewModel.checkSecondFactor(code.value)
    } catch (_: HttpException) {
        // The toast is posted through runOnUiThread because the code after a suspending call may
        // not be on the main thread. Both catch branches show the same general message.
        activity.runOnUiThread {
            Toast.makeText(
                /* context = */ activity,
                /* resId = */ R.string.error_general_message,
                /* duration = */ Toast.LENGTH_LONG
            ).show()
        }
    } catch (_: IOException) {
        activity.runOnUiThread {
            Toast.makeText(
                /* context = */ activity,
                /* resId = */ R.string.error_general_message,
                /* duration = */ Toast.LENGTH_LONG
            ).show()
        }
    }
}

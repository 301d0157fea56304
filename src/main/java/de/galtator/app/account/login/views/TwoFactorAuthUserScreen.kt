/*
 * Lets the user enter the authenticator code: the field keeps only digits, caps them at
 * TOTP_LENGTH and shows a space after the third, and the button is enabled only at full length. A
 * LaunchedEffect starts collectTwoFactorState with the focus requester, view model and dialog
 * state. Each press starts submitTwoFactorCode with the keyboard controller, activity, view model,
 * dialog state and code. Both receive showError, and whatever they leave in it is shown as a
 * dialog until closed.
 */
package de.galtator.app.account.login.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TransformedText
import androidx.activity.compose.LocalActivity

import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.common.view.DialogData
import de.galtator.app.common.view.Show
import de.galtator.core.ui.components.PrimaryActionButton

import kotlinx.coroutines.launch

/**
 * The second login step: the user types the six-digit TOTP code, shown as "123 456", and sends it
 * to the shared login view model. A wrong code opens an error dialog.
 */
@Composable
fun TwoFactorAuthUserScreen(loginVm: LoginViewModel) {
    // The cast fails unless the screen is hosted by MainActivity.
    val activity = LocalActivity.current as MainActivity
    val keyboardController = LocalSoftwareKeyboardController.current
    // Submissions run in this scope, so a pending one is cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val showError = remember { mutableStateOf<DialogData?>(null) }
    // Holds only the raw digits, e.g. "123456"; the space seen on screen never enters this state.
    val code = remember { mutableStateOf("") }

    // Keyed on loginVm, so collection starts once for this view model, restarts if another one is
    // passed, and is cancelled when the screen leaves composition.
    LaunchedEffect(loginVm) {
        collectTwoFactorState(focusRequester, loginVm, showError)
    }

    Scaffold(topBar = { TwoFactorAuthTopBar(loginVm) }) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(dimensionResource(R.dimen.layout_standard)),
        ) {
            // The visual transformation inserts the space only from the fourth digit on: "12"
            // shows as "12" and "1234" as "123 4". The offset mapping passed with it has to match
            // that one extra character.
            OutlinedTextField(
                value = code.value,
                // Digits only, at most six; the space is added by the transformation.
                onValueChange = { value -> code.value = value.filter { it.isDigit() }.take(TOTP_LENGTH) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.layout_standard))
                    .focusRequester(focusRequester),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                visualTransformation = { text ->
                    val transformed = if (text.length <= 3) text.text else text.text.substring(0, 3) + " " + text.text.substring(3)
                    TransformedText(AnnotatedString(transformed), TotpOffsetMapping())
                },
            )
            // Enabled only at exactly six digits.
            PrimaryActionButton(
                onClick = {
                    scope.launch { submitTwoFactorCode(keyboardController, activity, loginVm, showError, code) }
                },
                text = stringResource(R.string.send),
                modifier = Modifier.fillMaxWidth(),
                enabled = code.value.length == TOTP_LENGTH,
            )
        }
    }

    // Closing clears the state, which removes the dialog on the next composition.
    showError.value?.Show(close = { showError.value = null })
}

/**
 * Both the input cap and the button's enabled check use this length.
 */
private const val TOTP_LENGTH = 6

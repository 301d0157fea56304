/*
 * Shows a "no account" prompt beside a text button that opens a registration bottom sheet. The
 * sheet is open while a local flag is true. The button sets the flag, and the sheet's dismiss
 * callback clears it. The flag is also cleared when the login view model's state becomes Finished.
 * The same login view model is passed into the sheet, so a login completed there can close the
 * sheet through that state change.
 */
package de.galtator.app.account.login.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.registration.RegistrationViewModel
import de.galtator.app.account.registration.views.RegisterBottomSheet
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
internal fun RegisterButton(
    loginViewModel: LoginViewModel,
    registerViewModel: RegistrationViewModel,
    modifier: Modifier = Modifier,
) {
    // Collecting the flow recomposes this function on every emission, and the resulting value
    // serves as the effect key below.
    val loginState by loginViewModel.uiState.collectAsState()
    // Plain remember keeps the flag across recompositions but not across activity recreation, so
    // the sheet starts closed again.
    var showRegisterBottomSheet by remember { mutableStateOf(false) }

    // close the register sheet once login has finished
    LaunchedEffect(loginState) {
        // The effect reruns only when loginState changes, so opening the sheet while the state is
        // already Finished does not close it again.
        when (loginState) {
            is LoginState.Finished -> showRegisterBottomSheet = false
            else -> Unit
        }
    }

    // UI
    Column(modifier = modifier.fillMaxWidth()) {
        // link register button
        Row(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(space = dimensionResource(id = R.dimen.layout_xs)),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = R.string.login_no_account_header),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = textAppearanceBody
            )
            // Zero content padding and a rectangular shape remove the button's default inset, so
            // the label sits directly beside the header text.
            TextButton(
                onClick = { showRegisterBottomSheet = true },
                modifier = Modifier.align(Alignment.CenterVertically),
                shape = RectangleShape,
                contentPadding = PaddingValues(0.dp),
            ) {
                Text(text = stringResource(R.string.login_button_more_info), style = textAppearanceBody, textAlign = TextAlign.Center)
            }
        }

        // register bottom sheet
        if (showRegisterBottomSheet) {
            // Clearing the flag in onDismissRequest removes the sheet from composition; without it
            // the sheet would be shown again on the next recomposition.
            RegisterBottomSheet(
                onDismissRequest = { showRegisterBottomSheet = false },
                registrationViewModel = registerViewModel,
                loginViewModel = loginViewModel,
            )
        }
    }
}

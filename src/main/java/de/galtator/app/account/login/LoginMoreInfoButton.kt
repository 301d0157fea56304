/*
 * Shows a "no account" prompt with a text button that opens a registration bottom sheet, keyed to
 * a login view model. A registration view model is built with extras carrying the login view
 * model's use case, so both sheet models share it. One remembered flag controls whether the sheet
 * is shown. The button sets the flag, and dismissing the sheet or reaching the verification-alert
 * login state clears it.
 */
package de.galtator.app.account.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import de.galtator.app.R
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.registration.RegistrationViewModel
import de.galtator.app.account.registration.views.RegisterBottomSheet
import de.galtator.app.common.viewmodel.apiExtra
import de.galtator.app.ui.theme.textAppearanceBody

@Composable
internal fun RegisterButton(loginViewModel: LoginViewModel, modifier: Modifier = Modifier) {
    // The extras passed to the factory gain the login use case under the registration key before
    // the model is created.
    val registerModel = viewModel<RegistrationViewModel>(
        factory = RegistrationViewModel.factory,
        extras = apiExtra.apply { set(RegistrationViewModel.LOGIN_SSO_USE_CASE_KEY, loginViewModel.loginUseCase) }
    )

    // The state stays null until the LiveData emits, and null never matches the verification
    // state.
    val state by loginViewModel.uiState.observeAsState()

    // The flag survives recomposition but is not saved across configuration changes.
    var showRegisterBottomSheet by remember { mutableStateOf(false) }
    // Close the sheet once the verification alert is shown
    LaunchedEffect(state) {
        // The effect reruns on each state change; any other state leaves the flag untouched.
        if (state == LoginState.SHOW_VERIFICATION_ALERT) {
            showRegisterBottomSheet = false
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(space = dimensionResource(id = R.dimen.layout_xs)),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                text = stringResource(id = R.string.login_no_account_header),
                style = textAppearanceBody
            )
            TextButton(
                onClick = { showRegisterBottomSheet = true },
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                shape = RectangleShape,
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = stringResource(R.string.login_button_more_info), style = textAppearanceBody)
            }
        }
        // The sheet is composed only while the flag is true, so clearing the flag removes it.
        if (showRegisterBottomSheet) {
            RegisterBottomSheet(
                onDismiss = { showRegisterBottomSheet = false },
                registerModel = registerModel,
                loginModel = loginViewModel
            )
        }
    }
}

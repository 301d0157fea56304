/*
 * Renders the onboarding register tab: an advantage card, then either a continue button for an
 * already logged-in user or the sign-in choices (Google, mail registration, login). A local state
 * value chooses which bottom sheet sits on top of the tab: none, mail registration, login form or
 * password reset. Every sheet returns that value to Default when dismissed, and the login form's
 * text button switches it to the reset sheet. The login view model is scoped to the hosting
 * activity, and its use case is passed into the registration view model through creation extras.
 * The collected login state decides between the logged-in branch, a spinner and the Google button.
 */
package de.galtator.app.onboarding.views.tabs

import android.app.Application
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.login.reset_password.ResetPasswordBottomSheet
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.login.views.LoginForm
import de.galtator.app.account.registration.MailRegistrationScreen
import de.galtator.app.account.registration.RegistrationViewModel
import de.galtator.app.account.sso.GoogleSignInButton
import de.galtator.app.common.ui.AdvantageCard
import de.galtator.app.common.ui.ContinueWithMailButton
import de.galtator.app.onboarding.OnboardingViewmodel
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline
import de.galtator.app.R

@Composable
fun ColumnScope.RegisterTab(onboardingViewmodel: OnboardingViewmodel) {
    // Held with remember, so the open sheet survives recomposition, but it is not saved across
    // activity recreation.
    val state = remember { mutableStateOf<RegisterTabState>(RegisterTabState.Default) }

    val context = LocalContext.current
    // The cast throws if the composition is not hosted by an AppCompatActivity or if no activity
    // is provided, since a nullable value cast to a non-null type fails on null.
    val hostingActivity = LocalActivity.current as AppCompatActivity
    val extras = hostingActivity.defaultViewModelCreationExtras
    // Passing the activity as owner gives every caller in this activity that asks with the same
    // owner one shared LoginViewModel instance, instead of one scoped to the nearest navigation
    // entry.
    val loginVm = viewModel<LoginViewModel>(
        viewModelStoreOwner = hostingActivity,
        factory = LoginViewModel.Factory,
        extras = extras
    )
    // Uses the default store owner with a freshly built extras bundle holding only the login use
    // case and the Application, so the activity's default creation extras are not forwarded here.
    val registrationVm: RegistrationViewModel = viewModel(
        factory = RegistrationViewModel.Factory,
        extras = MutableCreationExtras().apply {
            set(RegistrationViewModel.LOGIN_SSO_USE_CASE_KEY, loginVm.loginUseCase)
            set(
                ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY,
                context.applicationContext as Application
            )
        })

    // Each emission from uiState recomposes this tab, which is how the Finished and Loading
    // branches below switch.
    val loginState = loginVm.uiState.collectAsState()

    AdvantageCard(
        description = stringResource(R.string.register_fragment_card_headline),
        bulletPoints = listOf(
            R.string.register_fragment_card_advantage_1,
            R.string.register_fragment_card_advantage_2,
            R.string.register_fragment_card_advantage_3
        )
    )

    // The weighted spacer takes the column's free height, pushing every control after it to the
    // bottom.
    Spacer(modifier = Modifier.weight(1f))

    // Either condition is enough: a login finished in this tab, or a logged-in flag already known
    // to the onboarding view model.
    if (loginState.value is LoginState.Finished || onboardingViewmodel.isLoggedIn) {
        Text(
            stringResource(R.string.onboarding_already_logged_in),
            style = textAppearanceBody
        )
        Button(
            onClick = {
                onboardingViewmodel.next()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.layout_small))
                .height(dimensionResource(R.dimen.button_height)),
            shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
            content = { Text(stringResource(R.string.onboarding_continue)) }
        )
    } else {
        // While loading, the spinner takes the Google button's place, so the button cannot be
        // tapped again until the state changes.
        if (loginState.value == LoginState.Loading)
            CircularProgressIndicator()
        else
            GoogleSignInButton {
                registrationVm.executeGoogleSignIn(context = context)
            }

        // Opening a sheet only changes the local state; the when block below does the actual
        // display.
        ContinueWithMailButton(
            onClick = { state.value = RegisterTabState.ShowRegister },
            modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_small))
        )

        Text(
            text = stringResource(R.string.already_registered),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_medium)),
            style = textAppearanceBody
        )

        TextButton(
            onClick = { state.value = RegisterTabState.ShowLogin },
            modifier = Modifier
                .height(dimensionResource(R.dimen.button_height)),
            content = { Text(text = stringResource(R.string.login)) })
    }

    // Sheets are drawn after the tab content, so whichever one is chosen overlays the buttons
    // above.
    when (state.value) {
        RegisterTabState.Default -> {}
        RegisterTabState.ShowRegister -> ModalBottomSheet(
            onDismissRequest = { state.value = RegisterTabState.Default },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = MaterialTheme.colorScheme.background,
            content = {
                MailRegistrationScreen(registrationViewModel = registrationVm)
            })

        RegisterTabState.ShowLogin -> ModalBottomSheet(
            onDismissRequest = { state.value = RegisterTabState.Default },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = MaterialTheme.colorScheme.background,
            content = {
                Column(
                    modifier = Modifier.padding(dimensionResource(R.dimen.layout_standard)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.login), style = textAppearanceLargeHeadline)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_standard)))
                    // Changing the state from inside the login sheet removes that sheet from
                    // composition and shows the reset sheet in its place, because only one when
                    // branch is active at a time.
                    LoginForm(
                        viewModel = loginVm,
                        onTextButtonClick = {
                            state.value = RegisterTabState.ShowForgotPassword
                        }
                    )
                }
            })

        is RegisterTabState.ShowForgotPassword -> {
            // The lambda passed here sets the state back to Default, the same way the other
            // sheets' dismiss handlers do.
            ResetPasswordBottomSheet { state.value = RegisterTabState.Default }
        }
    }
}

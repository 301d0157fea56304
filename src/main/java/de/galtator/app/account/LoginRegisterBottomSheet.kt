/*
 * Shows a full-height modal bottom sheet where a user can sign in or register, switching between
 * three panels kept in local UI state: a landing panel, an email login form and a mail
 * registration screen. Buttons on the landing panel set that state, and a back handler returns to
 * the landing panel from either sub-panel instead of closing the sheet. Google sign-in runs
 * through the registration view model, which is given the login view model's loginUseCase when it
 * is created. The login view model's state decides whether a spinner replaces the Google button,
 * and the scenario only changes which card the landing panel shows.
 */
package de.galtator.app.account

import android.app.Application
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.login.views.LoginForm
import de.galtator.app.account.registration.MailRegistrationScreen
import de.galtator.app.account.registration.RegistrationViewModel
import de.galtator.app.account.sso.GoogleSignInButton
import de.galtator.app.common.ui.AdvantageCard
import de.galtator.app.common.ui.ContinueWithMailButton
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline
import de.galtator.core.ui.theme.textAppearanceSubheadline

/**
 * The caller owns loginViewModel and must remove the sheet in onDismissRequest. By default
 * registerViewModel is obtained through its Factory, with extras supplying the login use case and
 * the Application. dialogScenario defaults to DEFAULT, which shows the advantage card.
 */
@Suppress("LongMethod")
@OptIn(ExperimentalMaterial3Api::class, ExperimentalAnimationApi::class)
@Composable
fun LoginRegisterBottomSheet(
    onDismissRequest: () -> Unit,
    loginViewModel: LoginViewModel,
    registerViewModel: RegistrationViewModel = viewModel(
        factory = RegistrationViewModel.Factory,
        extras = MutableCreationExtras().also {
            // The factory reads the login use case from this key. viewModel() reuses an existing
            // instance for the same owner, so these extras only take effect when the registration
            // view model is first created.
            it[RegistrationViewModel.LOGIN_SSO_USE_CASE_KEY] = loginViewModel.loginUseCase
            // Android view model factories read the Application from this key. An
            // applicationContext on Android is the Application, so the cast holds.
            it[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] =
                LocalContext.current.applicationContext as Application
        },
    ),
    dialogScenario: LoginRegisterScenario = LoginRegisterScenario.DEFAULT,
) {
    // Read during composition so the Google click lambda can pass it to executeGoogleSignIn.
    val context = LocalContext.current
    // Kept with remember, so the chosen panel survives recomposition but resets to Default
    // whenever the sheet leaves and re-enters composition.
    val registerBottomSheetUiState = remember { mutableStateOf<LoginRegisterUiState>(LoginRegisterUiState.Default) }
    // Collecting the state makes the landing panel recompose whenever the login state changes, for
    // example into or out of Loading.
    val loginUiState = loginViewModel.uiState.collectAsState()

    // skipPartiallyExpanded opens the sheet straight to full height.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White,
    ) {
        // Enabled only off the landing panel, so back on a sub-panel returns to Default, while
        // back on the landing panel is left to the sheet, which dismisses.
        BackHandler(registerBottomSheetUiState.value != LoginRegisterUiState.Default) {
            registerBottomSheetUiState.value = LoginRegisterUiState.Default
        }

        Column(horizontalAlignment = Alignment.Start) {
            // Content is keyed on the panel value, so setting registerBottomSheetUiState animates
            // between panels. The state parameter is the panel being drawn, which can differ from
            // the current value during a transition.
            AnimatedContent(
                targetState = registerBottomSheetUiState.value,
                content = { state ->
                    when (state) {
                        LoginRegisterUiState.Default -> {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.layout_standard)),
                            ) {
                                Text(
                                    text = stringResource(id = R.string.register_fragment_headline),
                                    textAlign = TextAlign.Center,
                                    style = textAppearanceLargeHeadline,
                                )

                                // The fixed layout_xxl height keeps the area under the subheadline
                                // in the same place however many lines the subheadline takes.
                                Box(
                                    contentAlignment = Alignment.TopStart,
                                    modifier = Modifier
                                        .height(dimensionResource(id = R.dimen.layout_xxl)),
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.register_fragment_subheadline),
                                        textAlign = TextAlign.Center,
                                        style = textAppearanceSubheadline,
                                        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_small)),
                                    )
                                }

                                // ACCESS_SELLER_INFORMATION swaps the advantage list for an info
                                // alert explaining why sign-in is needed.
                                when (dialogScenario) {
                                    LoginRegisterScenario.ACCESS_SELLER_INFORMATION -> {
                                        AlertCard(
                                            message = stringResource(id = R.string.access_seller_information_info),
                                            type = AlertCardType.Info,
                                        )
                                    }

                                    LoginRegisterScenario.DEFAULT -> {
                                        AdvantageCard(
                                            description = stringResource(id = R.string.register_fragment_card_headline),
                                            bulletPoints = listOf(
                                                R.string.register_fragment_card_advantage_1,
                                                R.string.register_fragment_card_advantage_2,
                                                R.string.register_fragment_card_advantage_3,
                                            ),
                                        )
                                    }
                                }

                                // Only the Loading state hides the Google button. This stops a
                                // second tap while a sign-in is running. Every other login state
                                // shows the button.
                                if (loginUiState.value == LoginState.Loading) {
                                    CircularProgressIndicator()
                                } else {
                                    // Google sign-in goes through the registration view model, not
                                    // the login view model, but it works through the login use
                                    // case that was passed in its extras.
                                    GoogleSignInButton(
                                        onClick = { registerViewModel.executeGoogleSignIn(context) },
                                    )
                                }

                                // Switches to the mail registration panel. Back then returns here
                                // through the BackHandler.
                                ContinueWithMailButton(
                                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_small)),
                                    onClick = { registerBottomSheetUiState.value = LoginRegisterUiState.ShowRegister },
                                )

                                Text(
                                    text = stringResource(id = R.string.already_registered),
                                    style = textAppearanceBody,
                                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_standard)),
                                )

                                // The "already registered" link opens the email login panel.
                                TextButton(
                                    onClick = { registerBottomSheetUiState.value = LoginRegisterUiState.ShowLogin },
                                    modifier = Modifier.height(dimensionResource(R.dimen.button_height)),
                                    content = {
                                        Text(
                                            text = stringResource(id = R.string.label_email),
                                            textDecoration = TextDecoration.Underline,
                                        )
                                    },
                                )
                            }
                        }

                        // LoginForm is driven by the same loginViewModel whose state also controls
                        // the spinner on the landing panel.
                        LoginRegisterUiState.ShowLogin -> {
                            Column(
                                modifier = Modifier.padding(dimensionResource(id = R.dimen.layout_standard)),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = stringResource(id = R.string.login),
                                    style = textAppearanceLargeHeadline,
                                )

                                Spacer(
                                    modifier = Modifier.height(
                                        dimensionResource(id = R.dimen.layout_standard),
                                    ),
                                )

                                LoginForm(loginViewModel)
                            }
                        }

                        // Registration uses the same registerViewModel instance that handles
                        // Google sign-in, so both paths share one view model state.
                        LoginRegisterUiState.ShowRegister -> {
                            MailRegistrationScreen(registrationViewModel = registerViewModel)
                        }
                    }
                },
            )

            // Adds bottom space under every panel, because it sits outside the animated content.
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.layout_standard)),
            )
        }
    }
}

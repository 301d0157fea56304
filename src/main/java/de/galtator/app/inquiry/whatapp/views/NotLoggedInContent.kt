/*
 * Shows the not-logged-in stage of the WhatsApp click flow, swapping between three screens
 * according to notLoggedInState: a login form, the mail registration screen, or a sheet offering
 * both. The caller supplies the state, while RegisterLoginContent's buttons report the user's
 * choice to the same WhatsAppClickViewModel. The login and registration view models are only
 * passed through to the screens that use them.
 */
package de.galtator.app.inquiry.whatapp.views

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.login.views.LoginForm
import de.galtator.app.account.registration.MailRegistrationScreen
import de.galtator.app.account.registration.RegistrationViewModel
import de.galtator.app.inquiry.whatapp.WhatsAppClickState
import de.galtator.app.inquiry.whatapp.WhatsAppClickViewModel
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
fun NotLoggedInContent(
    viewModel: WhatsAppClickViewModel,
    notLoggedInState: WhatsAppClickState.NotLoggedInState,
    loginViewModel: LoginViewModel,
    registerViewModel: RegistrationViewModel,
) {
    // Back handling is enabled only on the Login or Register screen, where it hands the press to
    // onBackAtLogin; at Default this handler is inactive, so back goes to any handler registered
    // earlier or to the activity.
    BackHandler(notLoggedInState != WhatsAppClickState.NotLoggedInState.Default) {
        viewModel.onBackAtLogin()
    }

    // During a transition, AnimatedContent composes the outgoing and incoming content together, so
    // the branch must use the lambda's state rather than notLoggedInState; otherwise the outgoing
    // screen would switch to the new content mid-animation.
    AnimatedContent(notLoggedInState) { state ->
        when (state) {
            WhatsAppClickState.NotLoggedInState.Login -> {
                // The login screen builds its own column with standard padding and vertical
                // scrolling, so the headline and form can still be reached on short screens or
                // with the keyboard open.
                Column(
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.layout_standard))
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.login),
                        style = textAppearanceLargeHeadline,
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_standard)))
                    LoginForm(
                        viewModel = loginViewModel,
                    )
                }
            }

            WhatsAppClickState.NotLoggedInState.Register -> {
                MailRegistrationScreen(
                    registrationViewModel = registerViewModel,
                )
            }

            // Default shows the choice sheet, and loginViewModel is passed along so that Google
            // sign-in can start from there without first switching state.
            WhatsAppClickState.NotLoggedInState.Default -> {
                RegisterLoginContent(
                    viewModel = viewModel,
                    loginViewModel = loginViewModel,
                )
            }
        }
    }
}

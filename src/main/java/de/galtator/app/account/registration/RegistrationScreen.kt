/*
 * Renders the registration screen as a scrollable, centered column with headline, subheadline and
 * an advantage card, followed by the sign-up buttons. The loading spinner follows the login view
 * model's state, the Google button starts sign-in on the registration view model, and the mail
 * button hands control back to the caller through a callback. The screen holds no state of its own
 * apart from the collected login state and the scroll position.
 */
package de.galtator.app.account.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.sso.GoogleSignInButton
import de.galtator.app.common.ui.AdvantageCard
import de.galtator.app.common.ui.ContinueWithMailButton
import de.galtator.core.ui.components.WithSpinner
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
fun RegistrationScreen(
    viewModel: RegistrationViewModel,
    loginViewModel: LoginViewModel,
    onMailRegistrationBtnPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Loading is read from the login view model, not the registration one, and collectAsState
    // recomposes the screen on each new emission of uiState.
    val state by loginViewModel.uiState.collectAsState()
    // The context is read here during composition because LocalContext cannot be accessed inside
    // the non-composable onClick lambda that passes it to executeGoogleSignIn.
    val context = LocalContext.current
    // Background is applied after the padding modifiers, so it paints only inside the padded,
    // scrolled area and not the outer margins.
    Column(
        modifier = modifier
            .padding(horizontal = dimensionResource(id = R.dimen.layout_standard))
            .padding(bottom = dimensionResource(id = R.dimen.layout_large))
            .verticalScroll(rememberScrollState()).background(color = MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.register_fragment_headline),
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_medium)),
            style = textAppearanceLargeHeadline,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.register_fragment_subheadline),
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_xs)),
            style = textAppearanceBody
        )
        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.layout_medium)))
        AdvantageCard(
            bulletPoints = listOf(
                R.string.register_fragment_card_advantage_1,
                R.string.register_fragment_card_advantage_2,
                R.string.register_fragment_card_advantage_3
            ),
            description = stringResource(R.string.register_fragment_card_headline)
        )
        // The spinner shows only while the state equals LoginState.Loading; every other state
        // renders the buttons without it.
        WithSpinner(
            isLoading = state == LoginState.Loading,
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_medium))
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Google sign-in goes through the registration view model, while its progress is
                // reported through the login view model's state.
                GoogleSignInButton(onClick = { viewModel.executeGoogleSignIn(context) })
                // Mail registration is handled entirely by the caller's callback.
                ContinueWithMailButton(
                    onClick = onMailRegistrationBtnPressed,
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_small))
                )
            }
        }
    }
}

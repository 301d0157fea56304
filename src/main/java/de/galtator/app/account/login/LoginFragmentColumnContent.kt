/*
 * Fills the login card's column with a centered profile image and a bold headline. Below them come
 * the login form and a register button, both bound to the fragment's `viewModel`. As a
 * `ColumnScope` extension it runs inside the caller's `Column`, so its three blocks stack
 * vertically in the card.
 */
package de.galtator.app.account.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.galtator.app.R
import de.galtator.app.ui.theme.getTextAppearanceHeadline

@Composable
internal fun ColumnScope.LoginFragmentColumnContent(fragment: LoginFragment) {
    // This inner `Column` centers only the image and title. The form and button below follow the
    // outer column's default start alignment.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        UserProfileImage(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.layout_large),
                ),
        )

        Text(
            text = stringResource(R.string.benutzeranmeldung),
            fontWeight = FontWeight.Bold,
            style = getTextAppearanceHeadline(),
        )
    }

    // No bottom padding is set here because `RegisterButton` adds its own small top gap.
    LoginForm(
        viewModel = fragment.viewModel,
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.layout_standard),
                top = dimensionResource(R.dimen.layout_standard),
                end = dimensionResource(R.dimen.layout_standard),
            ),
    )

    // Receives the same `viewModel` instance as the form, so both act on one shared state.
    RegisterButton(
        loginViewModel = fragment.viewModel,
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.layout_small),
                bottom = dimensionResource(R.dimen.layout_standard),
            ),
    )
}

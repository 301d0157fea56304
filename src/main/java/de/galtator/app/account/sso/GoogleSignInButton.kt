/*
 * A full-width outlined button labeled with the continue-with-Google text. Pressing it only calls
 * the given onClick, so the caller decides what the sign-in does.
 */
package de.galtator.app.account.sso

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import de.galtator.app.R

/**
 * Full-width button that starts the Google sign-in; onClick runs the single sign-on flow.
 */
@Composable
fun GoogleSignInButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier is applied first, then full width and the fixed button height. The
    // corners use the card radius, so the button matches card shapes.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.button_height)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        content = {
            Text(
                text = stringResource(R.string.continue_with_google),
                textAlign = TextAlign.Center,
            )
        }
    )
}

/*
 * Builds the sheet a user sees when they need an account before continuing with WhatsApp: a
 * warning card, then Google sign-in, mail registration and login buttons in that order. The Google
 * button calls loginViewModel directly with the current context. The registration and login
 * buttons only notify WhatsAppClickViewModel, and the screen that follows depends on the state
 * that view model then exposes to NotLoggedInContent.
 */
package de.galtator.app.inquiry.whatapp.views

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.sso.GoogleSignInButton
import de.galtator.app.common.view.StandardBottomSheet
import de.galtator.app.inquiry.whatapp.WhatsAppClickViewModel
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.PrimaryActionButton

@Composable
fun RegisterLoginContent(
    viewModel: WhatsAppClickViewModel,
    loginViewModel: LoginViewModel,
) {
    // LocalContext can only be read inside composition, so the context is captured here and the
    // click lambda uses that captured value, because executeGoogleSignIn needs a Context.
    val context = LocalContext.current

    StandardBottomSheet(
        title = stringResource(R.string.register_fragment_headline),
        subtitle = stringResource(R.string.register_fragment_subheadline),
    ) {
        // The warning card gets large top padding to separate it from the sheet's title and
        // subtitle, and standard bottom padding before the first button.
        AlertCard(
            type = AlertCardType.Warn,
            message = stringResource(R.string.whatsapp_register_info),
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.layout_large),
                bottom = dimensionResource(R.dimen.layout_standard),
            )
        )

        GoogleSignInButton(
            onClick = {
                loginViewModel.executeGoogleSignIn(context)
            }
        )

        // Mail registration is the primary action; its leading mail icon has a null content
        // description, so accessibility services read only the button text.
        PrimaryActionButton(
            text = stringResource(R.string.register_fragment_register_mail_btn),
            onClick = {
                viewModel.onRegisterClick()
            },
            modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_small)),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_mail),
                contentDescription = null,
            )
        }

        // buttonColors sets the container to the theme background and the content to onBackground,
        // the corners use the card radius, and the height comes from button_height; the button
        // fills the width with small top padding like the registration button.
        OutlinedButton(
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onBackground,
            ),
            shape = RoundedCornerShape(
                dimensionResource(R.dimen.compose_card_corner_radius)
            ),
            onClick = {
                viewModel.onLoginClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.layout_small))
                .height(dimensionResource(R.dimen.button_height)),
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This uses the same mail drawable as the registration button, but gives it a
                    // content description, so the icon is announced along with the label.
                    Icon(
                        painter = painterResource(R.drawable.ic_mail),
                        contentDescription = stringResource(R.string.login_icon_desc),
                        modifier = Modifier.padding(end = dimensionResource(R.dimen.layout_smallest))
                    )
                    // A single line keeps the label from wrapping inside the button's fixed
                    // height.
                    Text(
                        text = stringResource(R.string.login_fragment_login_btn),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        )
    }
}

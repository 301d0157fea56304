/*
 * Shows a bottom sheet asking the user to verify the company email address, with a button to
 * resend the verification mail and a button to check whether verification is done. It reads three
 * flows: the WhatsApp view model's state and user profile, and the login view model's
 * verification-sent state. The login view model sends the mail, and its state decides whether the
 * resend button is enabled. The WhatsApp view model rechecks the status, and its Loading state
 * drives the spinner. On first composition, any verification state that is not for mail is
 * cleared.
 */
package de.galtator.app.inquiry.whatapp.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import de.galtator.app.R
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.login.useCase.VerificationPurpose
import de.galtator.app.account.login.useCase.VerificationSentState
import de.galtator.app.common.view.StandardBottomSheet
import de.galtator.app.inquiry.whatapp.WhatsAppClickState
import de.galtator.app.inquiry.whatapp.WhatsAppClickViewModel
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.components.WithSpinner
import de.galtator.core.ui.theme.getTextAppearanceBody

@Composable
fun VerifyMailContent(viewModel: WhatsAppClickViewModel, loginViewModel: LoginViewModel) {
    val state by viewModel.state.collectAsState()
    val userProfile by viewModel.userProfile.collectAsState()
    // This is null when there is no profile or no company, and the alert message then shows an
    // empty string in place of the address.
    val verifyMail = userProfile?.company?.email
    val verificationSentState by loginViewModel.verificationSentState.collectAsState()

    // Keyed on Unit, this runs once each time the composable enters composition, using the state
    // read at that moment. The safe cast gives null for any state other than VerificationSent, and
    // null differs from MAIL, so clearing also happens when the state is Idle.
    LaunchedEffect(Unit) {
        // Clear verification state if we're verifying for a different target than mail
        if ((verificationSentState as? VerificationSentState.VerificationSent)?.purpose != VerificationPurpose.MAIL) {
            loginViewModel.clearVerificationState()
        }
    }

    StandardBottomSheet(stringResource(R.string.verify_mail)) {
        AlertCard(
            modifier = Modifier.padding(
                vertical = dimensionResource(R.dimen.layout_standard)
            ),
            type = AlertCardType.Warn,
            message = stringResource(R.string.verify_mail_description, verifyMail ?: "")
        )
        PrimaryActionButton(
            onClick = {
                loginViewModel.sendVerificationMail()
            },
            text = stringResource(R.string.resend_email),
            enabled = (verificationSentState == VerificationSentState.Idle),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContentColor = MaterialTheme.colorScheme.onPrimary
            )
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.layout_xxs)
            ),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.mail_verified_questionmark),
                modifier = Modifier.alignByBaseline(),
                style = getTextAppearanceBody()
            )
            // The spinner covers the check button only while the WhatsApp state is Loading.
            WithSpinner(
                isLoading = state is WhatsAppClickState.Loading,
                modifier = Modifier.alignByBaseline()
            ) {
                TextButton(
                    onClick = { viewModel.updateUserWhatsappStatus() },
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.button_height))
                ) {
                    Text(stringResource(R.string.check_verification_mail))
                }
            }
        }
    }
}

/*
 * Shows a bottom sheet that asks the user to verify their device, drawing on two view models. The
 * WhatsApp click view model supplies the user profile and a click state; the login view model
 * tracks and sends the verification mail. The user sends the mail from the primary button, then
 * taps the check button to have the WhatsApp view model look again.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
fun VerifyDeviceContent(
    viewModel: WhatsAppClickViewModel,
    loginViewModel: LoginViewModel
) {
    // Read through a delegate, so each new state recomposes the sheet; only the Loading check
    // below uses it.
    val state by viewModel.state.collectAsState()
    // Null until a profile is emitted, in which case companyEmail is also null.
    val userProfile = viewModel.userProfile.collectAsState().value
    // Null if either profile or company is missing; the warning text then gets an empty string in
    // place of the address.
    val companyEmail = userProfile?.company?.email
    val verificationSentState by loginViewModel.verificationSentState.collectAsState()
    StandardBottomSheet(stringResource(R.string.verify_device)) {
        AlertCard(
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.layout_standard)),
            type = AlertCardType.Warn,
            message = stringResource(
                id = R.string.whatsapp_verify_device_description,
                companyEmail ?: ""
            )
        )
        // Enabled and labelled as resend only while the sent state equals Idle; any other state
        // disables it and shows the sent label, with disabledContentColor keeping the text in the
        // onPrimary color.
        PrimaryActionButton(
            onClick = { loginViewModel.sendVerificationMail(VerificationPurpose.DEVICE) },
            text = if (verificationSentState == VerificationSentState.Idle) stringResource(R.string.resend_email) else stringResource(
                R.string.email_sent
            ),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContentColor = MaterialTheme.colorScheme.onPrimary
            ),
            enabled = verificationSentState == VerificationSentState.Idle
        )
        // Both children align by baseline, so the question text and the button label sit on one
        // line.
        Row(
            modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.layout_standard)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.layout_xxs))
        ) {
            Text(
                text = stringResource(R.string.device_verified_questionmark),
                modifier = Modifier.alignByBaseline(),
                style = textAppearanceBody
            )
            // isLoading is true only for WhatsAppClickState.Loading.
            WithSpinner(
                isLoading = state is WhatsAppClickState.Loading,
                modifier = Modifier.alignByBaseline()
            ) {
                // The result of the check comes back only through viewModel.state, which drives
                // the spinner above.
                TextButton(
                    onClick = { viewModel.updateUserWhatsappStatus() },
                    modifier = Modifier.height(dimensionResource(id = R.dimen.button_height))
                ) {
                    Text(
                        text = stringResource(id = R.string.check_verification_status),
                        style = textAppearanceBody
                    )
                }
            }
        }
    }
}

package de.galtator.app.account.requires_verification

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import de.galtator.app.R
import de.galtator.app.common.view.Show
import de.galtator.app.inquiry.ui.EmptyScreen

/**
 * Shows content only once the view model reports the device as verified. Until then a progress
 * indicator, or the request to confirm the e-mail address with actions to resend the mail and to
 * check again, takes its place.
 */
@Composable
fun DeviceVerification(
    modifier: Modifier = Modifier,
    viewModel: DeviceVerificationViewModel,
    content: @Composable () -> Unit,
) {
    val verificationState by viewModel.verificationState.collectAsState()

    Box(modifier = modifier) {
        when (val state = verificationState) {
            is VerificationState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            is VerificationState.Verified -> content()
            is VerificationState.NotVerified -> {
                EmptyScreen(
                    iconRes = R.drawable.ic_envelope_solid,
                    headlineRes = R.string.verify_mail,
                    messageRes = R.string.verification_email_message,
                    buttonTextRes = R.string.resend_email,
                    onClick = viewModel::resendVerificationEmail,
                ) {
                    TextButton(onClick = viewModel::checkVerification) {
                        Text(text = stringResource(R.string.check_again))
                    }
                }
                // The dialog belongs to this state, so dismissing it keeps the screen as it is.
                state.dialog?.Show(close = viewModel::dismissNotVerifiedDialog)
            }
        }
    }
}

/*
 * Defines how a device verification screen reads its state and asks for actions. It exposes a
 * StateFlow of VerificationState plus calls to re-check, dismiss the dialog and resend the email.
 */
package de.galtator.app.account.requires_verification

import kotlinx.coroutines.flow.StateFlow

interface DeviceVerificationViewModel {
    val verificationState: StateFlow<VerificationState>

    fun checkVerification()

    fun dismissNotVerifiedDialog()

    fun resendVerificationEmail()

    companion object {
        // Screens start in Loading until the first check reports a result.
        val INITIAL_VERIFICATION_STATE = VerificationState.Loading
        const val HTTP_TOO_MANY_REQUESTS = 429
        const val HTTP_BAD_REQUEST = 400
    }
}

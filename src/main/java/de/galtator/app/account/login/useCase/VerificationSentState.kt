/*
 * Outcomes of requesting a verification; success defaults to the mail purpose and rate limiting
 * has its own state.
 */
package de.galtator.app.account.login.useCase

sealed class VerificationSentState {
    data object Idle : VerificationSentState()
    data object GeneralError : VerificationSentState()
    data class VerificationSent(val purpose: VerificationPurpose = VerificationPurpose.MAIL) :
        VerificationSentState()

    data object TooManyRequests : VerificationSentState()
}

/*
 * Carries either a generated value or one of two fixed errors whose message text describes the
 * failure.
 */
package de.galtator.app.twoFactor.scan

sealed class TwoFactorResult<out T> {
    data class Success<T>(val value: T) : TwoFactorResult<T>()
    sealed class Error(val message: String) : TwoFactorResult<Nothing>() {
        data object InvalidQrCode : Error("Invalid QR Code")
        data object OtpCreationError : Error("One Time Password could not be created")
    }
}

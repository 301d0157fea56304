/*
 * Names what a sent verification is for: email or device.
 */
package de.galtator.app.account.login.useCase

enum class VerificationPurpose {
    MAIL, DEVICE
}

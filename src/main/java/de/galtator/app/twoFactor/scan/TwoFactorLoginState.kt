/*
 * Outcomes of a two-factor login attempt, as three distinct states.
 */
package de.galtator.app.twoFactor.scan

enum class TwoFactorLoginState {
    SECOND_FACTOR_NEEDED,
    SUCCESS_REMOVE_SECRET,
    SUCCESS
}

/*
 * Holds the reset-password screen's typed text, loading flag, and optional success and error
 * messages.
 */
package de.galtator.app.account.login.reset_password

import de.galtator.core.ui.utils.UiText

data class ResetPasswordUiState(
    val currentInput: String = "",
    val isLoading: Boolean = false,
    val successMessage: UiText? = null,
    val errorMessage: UiText? = null
)

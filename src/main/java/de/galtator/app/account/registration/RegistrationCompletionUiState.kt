/*
 * Carries a loading flag, an optional error message and string-keyed lists of input errors.
 */
package de.galtator.app.account.registration

import de.galtator.core.ui.utils.UiText

data class RegistrationCompletionUiState(
    val loading: Boolean = false,
    val errorMsg: UiText? = null,
    val inputErrors: Map<String, List<String>>? = null,
)

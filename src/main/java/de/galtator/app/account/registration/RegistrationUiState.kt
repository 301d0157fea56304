/*
 * Immutable registration state holding completion and loading flags and optional error text.
 */
package de.galtator.app.account.registration

import de.galtator.core.ui.utils.UiText

data class RegistrationUiState(
    val finished: Boolean = false,
    val loading: Boolean = false,
    val errorMsg: UiText? = null
)

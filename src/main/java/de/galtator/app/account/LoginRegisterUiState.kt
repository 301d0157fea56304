/*
 * Names which login or register view the UI should show.
 */
package de.galtator.app.account

sealed class LoginRegisterUiState {
    data object Default: LoginRegisterUiState()
    data object ShowLogin: LoginRegisterUiState()
    data object ShowRegister: LoginRegisterUiState()
}

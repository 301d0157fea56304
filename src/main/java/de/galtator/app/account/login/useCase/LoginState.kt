/*
 * Models each outcome of a login attempt as one closed set of states, so observers can handle
 * every case exhaustively in a when expression.
 */
package de.galtator.app.account.login.useCase

import de.galtator.app.account.sso.RegistrationUserData
import de.galtator.network.api.model.user.LoginResponse

sealed class LoginState {

    data object Idle : LoginState()
    data object Loading : LoginState()
    data class Finished(
        val verified: Boolean,
        val registrationUserData: RegistrationUserData? = null,
        val shouldCompleteProfile: Boolean
    ) : LoginState() {
        /**
         * True only when registration data was passed, so a finished login without it counts as a
         * plain sign-in.
         */
        val isRegister = registrationUserData != null
    }

    data class ApiError(val message: String?) : LoginState()
    data class WrongCredentials(val message: String?) : LoginState()
    data object FetchProfileDataFailed : LoginState()
    data class TotpRequired(val loginResponse: LoginResponse, val wrongCode: Boolean = false) :
        LoginState()
}

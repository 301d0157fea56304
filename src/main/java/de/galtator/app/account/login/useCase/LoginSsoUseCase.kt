/*
 * Drives login state from single-sign-in events as well as from the inherited login flow.
 * initialize collects SingleSignInUseCase.events and either maps each event onto _uiState or
 * passes its response to handleLoginResponse. loginGoogleSso and loginGoogleSsoRegister only start
 * the sign-in that produces those events. registrationUserData is set by a register event or a
 * prospect registration, and it makes setLoginProcessFinished stop once at the
 * registration-completion screen before finishing.
 */
package de.galtator.app.account.login.useCase

import android.content.Context
import de.galtator.app.account.login.LoginRepository
import de.galtator.app.account.login.LoginResponse
import de.galtator.app.account.registration.models.RegisterProspectLoginData
import de.galtator.app.account.sso.RegistrationUserData
import de.galtator.app.account.sso.SingleSignInUseCase
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.twoFactor.scan.TwoFactorRepository
import kotlinx.coroutines.flow.collectLatest

/**
 * UseCase to login with SSO Login - basically uses handleLoginResponse from LoginUseCase. The Purpose of this
 * layer of abstraction is:
 * - to track other LoginStates (e.g. if a Screen has to be shown after a successful Registration to complete
 *      registration etc.)
 * - to have it as a proxy between LoginRepository and the UI layer. This UseCase can be further extended
 *      if needed
 */
class LoginSsoUseCase(
    repository: LoginRepository,
    twoFactorRepository: TwoFactorRepository,
    pushTokenUseCase: PushTokenUseCase,
    private val singleSignInUseCase: SingleSignInUseCase
) : LoginUseCase(repository, twoFactorRepository, pushTokenUseCase) {

    var registrationUserData: RegistrationUserData? = null

    override suspend fun initialize() {

        // collectLatest suspends until the event flow completes, so super.initialize() runs only
        // after that. A new event cancels any handler still running for the previous one.
        singleSignInUseCase.events.collectLatest { event ->

            when (event) {
                is SingleSignInUseCase.SingleSignInCancellation -> {
                    registrationUserData = null
                    _uiState.value = LoginState.IDLE
                }

                is SingleSignInUseCase.SingleSignInError -> {
                    // The stored error message is replaced only when the exception carries a
                    // localized message. The state becomes API_ERROR either way.
                    event.e?.localizedMessage?.let { setCurrentErrorMessage(it) }
                    _uiState.value = LoginState.API_ERROR
                }

                is SingleSignInUseCase.SingleSignInLoading -> _uiState.value = LoginState.LOADING

                is SingleSignInUseCase.SingleSignInLoginResponse -> handleLoginResponse(
                    event.response,
                    customerNumber = "${event.response.customerNumber}",
                    showTwoFactorAuthSetupInfo = false
                )

                is SingleSignInUseCase.SingleSignInRegisterResponse -> {
                    // Don't show Setup Info in case of SSO login
                    registrationUserData = event.userData
                    // For a registration, the mail address is passed as the customer number. The
                    // kept user data later makes setLoginProcessFinished show the completion
                    // screen.
                    handleLoginResponse(
                        event.response,
                        customerNumber = event.userData.mail,
                        showTwoFactorAuthSetupInfo = false
                    )
                }
            }
        }

        super.initialize()
    }

    override suspend fun setLoginProcessFinished() {
        // This works in two passes. The first call with registration data moves to
        // SHOW_REGISTRATION_COMPLETION_SCREEN, and a second call made while in that state clears
        // the data and finishes. Without registration data the process finishes at once.
        if (registrationUserData != null && _uiState.value != LoginState.SHOW_REGISTRATION_COMPLETION_SCREEN) {
            _uiState.value = LoginState.SHOW_REGISTRATION_COMPLETION_SCREEN
        } else {
            registrationUserData = null
            _uiState.value = LoginState.FINISHED
        }

        // The verification state is reset whichever branch ran.
        _verificationSentState.postValue(VerificationSentState.IDLE)
    }

    override fun cancelLoginProcess() {
        // Cleared first so that a cancelled registration cannot later trigger the completion
        // screen.
        registrationUserData = null
        super.cancelLoginProcess()
    }

    suspend fun loginGoogleSso(context: Context, deviceId: String) {
        singleSignInUseCase.signIn(context, deviceId)
    }

    suspend fun loginGoogleSsoRegister(context: Context, deviceId: String) {
        singleSignInUseCase.register(context, deviceId)
    }

    /**
     * Handles a prospect like an SSO registration. It stores user data holding only the mail and
     * customer number, then runs a LoginResponse built from the prospect's token and verified flag
     * through handleLoginResponse.
     */
    suspend fun handleProspectRegistration(prospect: RegisterProspectLoginData, email: String) {
        registrationUserData = RegistrationUserData(
            null,
            null,
            null,
            mail = email,
            customerNumber = prospect.customerNumber
        )

        handleLoginResponse(
            LoginResponse(
                true,
                prospect.token,
                false,
                null,
                customerNumber = prospect.customerNumber,
                verified = prospect.verified
            ),
            customerNumber = prospect.customerNumber.toString(),
            showTwoFactorAuthSetupInfo = false
        )

        // The email is saved only after handleLoginResponse has returned.
        repository.saveLoginData(email, true)
    }
}

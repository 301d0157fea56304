/*
 * Runs the app's login flow and publishes its progress as two state flows: one for the login
 * itself (idle, loading, errors, TOTP required, finished) and one for sending the verification
 * mail. Password login, prospect registration and sign-on events from SingleSignInUseCase all feed
 * handleLoginResponse. That method stores the token, asks TwoFactorRepository whether a TOTP is
 * needed, and then either finishes through onSuccessfulLogin or parks the response in TotpRequired
 * until checkSecondFactor is called. onSuccessfulLogin refreshes account data through
 * updateAccountData, which reports failure only through the shared accountDataFailed flag. Sign-on
 * results reach uiState only while initialize is collecting in a coroutine.
 */
package de.galtator.app.account.login.useCase

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.account.login.LoginRepository
import de.galtator.app.account.sso.RegistrationUserData
import de.galtator.app.account.sso.SingleSignInUseCase
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.twoFactor.scan.TwoFactorLoginState
import de.galtator.app.twoFactor.scan.TwoFactorRepository
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.LoginResponse
import de.galtator.network.api.model.user.RegisterProspectLoginData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import retrofit2.HttpException
import timber.log.Timber

class LoginUseCase(
    val repository: LoginRepository,
    val twoFactorRepository: TwoFactorRepository,
    val pushTokenUseCase: PushTokenUseCase,
    val singleSignInUseCase: SingleSignInUseCase,
    val userDataSource: RemoteUserDataSource,
) {

    private val _uiState = MutableStateFlow<LoginState>(LoginState.Idle)
    val uiState: StateFlow<LoginState> = _uiState.asStateFlow()

    private var _verificationSentState = MutableStateFlow<VerificationSentState>(VerificationSentState.Idle)
    val verificationSentState: StateFlow<VerificationSentState> = _verificationSentState.asStateFlow()

    private var pendingRegistrationUserData: RegistrationUserData? = null

    private var accountDataFailed = false

    suspend fun initialize() {
        // collectLatest suspends for as long as the events flow is active, and a new event cancels
        // the handling of the previous one if it is still running. The two resets after the loop
        // run only if the flow completes normally.
        singleSignInUseCase.events.collectLatest { event ->
            when (event) {
                is SingleSignInUseCase.SingleSignInLoading -> {
                    _uiState.value = LoginState.Loading
                }

                is SingleSignInUseCase.SingleSignInCancellation -> {
                    _uiState.value = LoginState.Idle
                }

                is SingleSignInUseCase.SingleSignInError -> {
                    _uiState.value = LoginState.ApiError(event.e?.localizedMessage)
                }

                is SingleSignInUseCase.SingleSignInLoginResponse -> {
                    // A sign-on login has no typed user name, so the customer number is passed as
                    // the user.
                    handleLoginResponse(
                        response = event.response,
                        user = event.response.customerNumber.toString(),
                        saveUserLogin = false
                    )
                }

                is SingleSignInUseCase.SingleSignInRegisterResponse -> {
                    handleLoginResponse(
                        response = event.response,
                        user = event.userData.mail,
                        saveUserLogin = false,
                        registrationUserData = event.userData
                    )
                }
            }
        }

        _uiState.value = LoginState.Idle
        _verificationSentState.value = VerificationSentState.Idle
    }

    fun start() {
        // Leaves the current state alone while the two-factor repository reports a login.
        if (!twoFactorRepository.isLoggedIn()) {
            _uiState.value = LoginState.Idle
        }
    }

    suspend fun login(user: String, password: String) {

        _uiState.value = LoginState.Loading
        try {

            val response = repository.login(user, password)

            handleLoginResponse(response, user, true)

        } catch (e: Exception) {

            // Exceptions thrown by repository.login or by handleLoginResponse both end here as
            // ApiError. A response flagged as unsuccessful instead becomes WrongCredentials.
            Timber.e(e)

            _uiState.value = LoginState.ApiError(e.localizedMessage)

        }

    }

    private suspend fun handleLoginResponse(
        response: LoginResponse,
        user: String,
        saveUserLogin: Boolean,
        registrationUserData: RegistrationUserData? = null
    ) {

        if (!response.isSuccess) {
            _uiState.value = LoginState.WrongCredentials(response.message)
            return
        }

        val userId = response.customerNumber.toString()
        repository.saveLoginData(user, saveUserLogin)

        // A successful response must carry a token, because the not-null assertion throws
        // otherwise.
        repository.updateToken(response.token!!)
        val twoFactorState = twoFactorRepository.checkLogin(response.isMulti, userId)

        when (twoFactorState) {
            TwoFactorLoginState.SUCCESS,
            TwoFactorLoginState.SUCCESS_REMOVE_SECRET -> {
                onSuccessfulLogin(response, registrationUserData)
            }

            else -> {
                // TotpRequired carries only the response, so the registration data is kept here
                // for checkSecondFactor to pass on later.
                pendingRegistrationUserData = registrationUserData
                _uiState.emit(LoginState.TotpRequired(response))
            }
        }

    }

    private suspend fun onSuccessfulLogin(
        response: LoginResponse,
        registrationUserData: RegistrationUserData? = null
    ) {

        repository.updateUserId(response.customerNumber.toString())

        // updateAccountData catches its own exceptions and returns nothing, so the flag is cleared
        // before the call and read after it. On failure it has already emitted
        // FetchProfileDataFailed and cancelled the login, so Finished must not follow.
        accountDataFailed = false
        updateAccountData()
        if (accountDataFailed) return

        repository.trackLoginEvent()

        val isVerified = response.isVerified
        // Profile completion is requested only for verified users. For example,
        // shouldCompleteProfile true with isVerified false yields false.
        val completeProfile = repository.shouldCompleteProfile() && isVerified

        _uiState.emit(
            LoginState.Finished(
                isVerified,
                registrationUserData,
                completeProfile
            )
        )

    }

    suspend fun updateAccountData() {

        try {
            repository.updateUserProfile()
            repository.synchronizeWatchlist()
            pushTokenUseCase.enqueuePushTokenUpdateWorker()
        } catch (e: Exception) {
            Timber.e(e)
            accountDataFailed = true
            _uiState.emit(LoginState.FetchProfileDataFailed)
            // This sets uiState to Idle right after FetchProfileDataFailed. StateFlow conflates
            // values, so a slow collector may see only Idle.
            cancelLoginProcess()
        }

        // Runs on both success and failure.
        _verificationSentState.emit(VerificationSentState.Idle)
    }

    fun cancelLoginProcess() {
        repository.updateToken(null)
        _uiState.value = LoginState.Idle
    }

    suspend fun done() {
        _uiState.emit(LoginState.Idle)
    }

    suspend fun checkSecondFactor(totp: String) {

        val state = _uiState.value

        // Ignored unless a second factor is currently awaited, for example after the login was
        // cancelled.
        if (state !is LoginState.TotpRequired) {
            return
        }

        if (twoFactorRepository.isValidTotp(totp)) {
            onSuccessfulLogin(state.loginResponse, pendingRegistrationUserData)
        } else {
            // The copy keeps the same login response, so a later correct code can still finish the
            // login.
            _uiState.emit(state.copy(wrongCode = true))
        }

    }

    suspend fun clearSecondFactorError() {
        val state = _uiState.value
        if(state is LoginState.TotpRequired) {
            _uiState.emit(state.copy(wrongCode = false))
        }
    }

    suspend fun sendVerificationMail(purpose: VerificationPurpose) {

        val result = userDataSource.sendVerificationMail()

        // The outer Result reflects the network call, while response.isSuccess is the server's own
        // flag. When the server reports failure, no verification state is emitted and only the
        // account data is refreshed.
        if(result.isSuccess) {

            val response = result.getOrThrow()

            if(response.isSuccess) {

                _verificationSentState.emit(
                    VerificationSentState.VerificationSent(purpose)
                )

                return

            }

            updateAccountData()

            return

        }

        val throwable = result.exceptionOrNull() ?: return

        // HTTP 429 maps to TooManyRequests, and every other failure maps to GeneralError.
        if(throwable is HttpException && throwable.code() == 429) {
            _verificationSentState.emit(VerificationSentState.TooManyRequests)
        }
        else {
            _verificationSentState.emit(VerificationSentState.GeneralError)
        }

        // Account data is refreshed after errors as well.
        updateAccountData()


    }

    suspend fun clearVerificationState() {
        _verificationSentState.emit(VerificationSentState.Idle)
    }

    suspend fun loginGoogleSso(context: Context, deviceId: String) {
        Firebase.crashlytics.log("Login with Google SSO")
        singleSignInUseCase.signIn(context, deviceId)
    }

    suspend fun loginGoogleSsoRegister(context: Context, deviceId: String) {
        Firebase.crashlytics.log("Register with Google SSO")
        singleSignInUseCase.register(context, deviceId)
    }

    suspend fun handleProspectRegistration(prospect: RegisterProspectLoginData, email: String) {

        val user = prospect.customerNumber.toString()

        // Only the email and the customer number are known for a prospect.
        val userData = RegistrationUserData(
            null,
            null,
            null,
            email,
            prospect.customerNumber
        )

        // Builds a successful LoginResponse from the prospect's token, customer number and
        // verified flag, so prospects take the same two-factor and finish path as a password
        // login.
        handleLoginResponse(
            response = LoginResponse(
                true,
                prospect.token,
                false,
                null,
                prospect.customerNumber,
                prospect.verified
            ),
            user = user,
            saveUserLogin = true,
            registrationUserData = userData
        )

    }

}

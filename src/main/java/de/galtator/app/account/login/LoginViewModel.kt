/*
 * Backs the login screen by holding the typed username and password as Compose state and
 * forwarding every user action to a shared LoginUseCase, each in its own coroutine in
 * viewModelScope. Screen state is not stored here: uiState and verificationSentState are read
 * straight from the use case. The companion Factory builds the whole dependency graph from the App
 * instance, but takes the login and two-factor repositories from CreationExtras when they are
 * supplied there. On creation the view model starts the use case's initialization and prefills the
 * username from default shared preferences.
 */
package de.galtator.app.account.login

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.credentials.CredentialManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.preference.PreferenceManager

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics

import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.login.useCase.LoginUseCase
import de.galtator.app.account.login.useCase.UpdateProfileUseCase
import de.galtator.app.account.login.useCase.VerificationPurpose
import de.galtator.app.account.login.useCase.VerificationSentState
import de.galtator.app.account.sso.SingleSignInUseCase
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.fcm.UpdateNotificationChannelUseCase
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.twoFactor.scan.TwoFactorRepository
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.app.utils.repositories.PermissionRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

class LoginViewModel(
    val loginUseCase: LoginUseCase,
    private val preferences: SharedPreferences,
    private val appPreferences: AppPreferences
) : ViewModel() {

    companion object {
        /**
         * Optional CreationExtras key; when a caller puts a LoginRepository under it, Factory uses
         * that instance instead of building LoginRepositoryImpl.
         */
        val LoginRepository: CreationExtras.Key<LoginRepository> = object : CreationExtras.Key<LoginRepository> {

        }
        val TwoFactorRepository: CreationExtras.Key<TwoFactorRepository> = object : CreationExtras.Key<TwoFactorRepository> {

        }

        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val preferences = MachineseekerApplication.preferences
                val app = this[APPLICATION_KEY] as App

                val context = app.applicationContext

                val dataStorePreferences = PreferenceManager.getDefaultSharedPreferences(context)
                val userProfileDataStore = UserProfileDataStore(context)
                val appUserDataStore = AppUserDataStore(context)

                // Falls back to a full LoginRepositoryImpl only when no repository was placed
                // under the LoginRepository key.
                val loginRepository = this[LoginRepository] ?: LoginRepositoryImpl(
                    userDataSource = MachineseekerApplication.retrofit.userDataSource(),
                    userProfileDataStore = userProfileDataStore,
                    appUserDataStore = appUserDataStore,
                    preferences = preferences,
                    updateProfileUseCase = UpdateProfileUseCase(
                        userDataSource = MachineseekerApplication.retrofit.userDataSource(),
                        permissionRepository = DataStoreCustomerPermissionRepository(context),
                        profileDataStore = UserProfileDataStore(context),
                        updateNotificationChannelUseCase = UpdateNotificationChannelUseCase(context),
                        analytics = Firebase.analytics
                    ),
                    context = context
                )

                val twoFactorRepository = this[TwoFactorRepository] ?: TwoFactorRepository(
                    userDataSource = MachineseekerApplication.retrofit.userDataSource(),
                    preferences = preferences,
                    appUserDataStore = AppUserDataStore(context),
                    context = context
                )

                val pushTokenRepository = PushTokenRepository(
                    applicationContext = context,
                    messagingDataSource = MachineseekerApplication.retrofit.messagingDataSource(),
                )

                val pushTokenUseCase = PushTokenUseCase(
                    pushTokenRepository, PermissionRepository(context)
                )

                // CredentialManager is created from the application, not an activity. An activity
                // Context is passed later, in executeGoogleSignIn.
                val credentialManager = CredentialManager.create(app)
                val singleSignInUseCase: SingleSignInUseCase = SingleSignInUseCase(
                    manager = credentialManager,
                )

                LoginViewModel(
                    loginUseCase = LoginUseCase(
                        repository = loginRepository,
                        twoFactorRepository = twoFactorRepository,
                        pushTokenUseCase = pushTokenUseCase,
                        singleSignInUseCase = singleSignInUseCase,
                        userDataSource = MachineseekerApplication.retrofit.userDataSource(),
                    ),
                    preferences = dataStorePreferences,
                    appPreferences = preferences
                )
            }
        }
    }

    /**
     * Compose-observable fields that the UI writes directly; login() reads them at the moment it
     * is called.
     */
    var username by mutableStateOf("")
    var password by mutableStateOf("")

    /**
     * initialize() runs in a coroutine, and the username prefill below does not wait for it to
     * finish.
     */
    init {
        viewModelScope.launch {
            loginUseCase.initialize()
        }
        setInitialDataForLogin()
    }

    /**
     * Getter re-reads the use case's flow, so collectors observe the use case's state directly.
     */
    val uiState: StateFlow<LoginState>
        get() = loginUseCase.uiState

    val verificationSentState: StateFlow<VerificationSentState>
        get() = loginUseCase.verificationSentState

    fun login() {
        Firebase.crashlytics.log("Login with E-Mail")
        viewModelScope.launch {
            // Only the username is trimmed; the password is sent exactly as typed.
            loginUseCase.login(username.trim(), password)
        }
    }

    fun updateAccountData() {
        viewModelScope.launch {
            loginUseCase.updateAccountData()
        }
    }

    fun cancelLogin() {
        viewModelScope.launch {
            loginUseCase.cancelLoginProcess()
        }
    }

    /**
     * Needs a device id from AppPreferences, passed together with the caller's Context to the
     * Google SSO flow.
     */
    fun executeGoogleSignIn(context: Context) {
        viewModelScope.launch {
            loginUseCase.loginGoogleSso(context, appPreferences.getDeviceId()!!)
        }
    }

    private fun setInitialDataForLogin() {
        val settingsMail = preferences.getString("USER_ID", "")
        username = if (!settingsMail.isNullOrEmpty()) {
            settingsMail
        } else {
            ""
        }
    }

    fun checkSecondFactor(totp: String) {
        viewModelScope.launch {
            loginUseCase.checkSecondFactor(totp)
        }
    }

    fun clearSecondFactorError() {
        viewModelScope.launch {
            loginUseCase.clearSecondFactorError()
        }
    }

    fun start() {
        viewModelScope.launch {
            loginUseCase.start()
        }
    }

    /**
     * The password is cleared only after loginUseCase.done() returns, inside the same coroutine.
     * If that call throws or the scope is cancelled first, the typed password stays in state.
     */
    fun done() {
        viewModelScope.launch {
            loginUseCase.done()
            password = ""
        }
    }

    /**
     * Defaults to VerificationPurpose.MAIL when the caller names no purpose.
     */
    fun sendVerificationMail(purpose: VerificationPurpose = VerificationPurpose.MAIL) {
        viewModelScope.launch {
            loginUseCase.sendVerificationMail(purpose)
        }
    }

    fun clearVerificationState() {
        viewModelScope.launch {
            loginUseCase.clearVerificationState()
        }
    }
}

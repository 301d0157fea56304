/*
 * Holds the state of an e-mail registration screen and runs the sign-up flow. Typed input lives in
 * Compose state, and progress and errors go through a StateFlow. Registration gets a reCAPTCHA
 * token, builds the request with the device id, origin and tracking session, then sends it to the
 * user data source. It maps each failure to an error text. On success it hands the login data to
 * the login use case before marking the flow finished. A factory builds the ViewModel from
 * CreationExtras and application-wide singletons.
 */
package de.galtator.app.account.registration

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.login.useCase.LoginUseCase
import de.galtator.app.api.RegistrationOrigin
import de.galtator.app.common.inquiry.repositories.ListingInquiryRepository
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.tracking.utm.TrackingSessionManager
import de.galtator.app.tracking.utm.TrackingSessionProvider
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.app.utils.extensions.REGISTRATION_MODAL
import de.galtator.core.ui.utils.UiText
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.RegisterProspectBody
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The origin decides the origin key sent to the backend and whether a listing id goes with it. The
 * login use case takes over session handling after a successful registration.
 */
class RegistrationViewModel(
    private val userDataSource: RemoteUserDataSource,
    private val loginUseCase: LoginUseCase,
    private val preferences: AppPreferences,
    private val listingInquiryRepository: ListingInquiryRepository,
    private val trackingSessionManager: TrackingSessionManager,
    private val origin: RegistrationOrigin,
    private val recaptchaClient: RecaptchaClient
) : ViewModel() {

    /**
     * Holds only loading, finished and errorMsg; the field values are kept apart as Compose state.
     */
    private val _uiState = MutableStateFlow(RegistrationUiState())
    val uiState: StateFlow<RegistrationUiState> = _uiState.asStateFlow()

    /**
     * Backed by mutableStateOf so the text fields recompose on each change and the prefill below
     * can write to them.
     */
    var mail by mutableStateOf("")
    var password by mutableStateOf("")
    var passwordVisible by mutableStateOf(false)

    init {
        // Prefill the e-mail from stored inquiry fields unless the user has already typed one
        viewModelScope.launch {
            // Runs for as long as viewModelScope lives. If the user clears the field, the next
            // emission fills it again.
            listingInquiryRepository.inquiryFields.collectLatest { inquiryFieldsEntity ->
                if (this@RegistrationViewModel.mail.isEmpty()) {
                    this@RegistrationViewModel.mail = inquiryFieldsEntity.email
                }
            }
        }
    }

    /**
     * Editing either field clears errorMsg, so an old error disappears once the input changes.
     */
    fun updatePassword(newValue: String) {
        password = newValue
        _uiState.update { uiState -> uiState.copy(errorMsg = null) }
    }

    fun updateEmail(newValue: String) {
        mail = newValue
        _uiState.update { uiState -> uiState.copy(errorMsg = null) }
    }

    fun register() {
        Firebase.crashlytics.log("Register with E-Mail")
        viewModelScope.launch {
            // Resetting finished and errorMsg makes a repeated attempt start from a clean state
            // rather than showing the previous result.
            _uiState.update { uiState -> uiState.copy(finished = false, loading = true, errorMsg = null) }

            // A failed token request ends with the general error, and the backend is never called.
            val recaptchaResult = recaptchaClient.execute(RecaptchaAction.REGISTRATION_MODAL)
            if (recaptchaResult.isFailure) {
                _uiState.update { uiState -> uiState.copy(loading = false, errorMsg = UiText.StringResource(R.string.error_general_message)) }
                return@launch
            }

            // isFailure was false, so this returns the token instead of throwing.
            val recaptchaToken = recaptchaResult.getOrThrow()

            // Only a ListingPage origin sends a listingId; every other origin sends null.
            val body = RegisterProspectBody(
                email = mail,
                password = password,
                deviceId = preferences.getDeviceId()!!,
                recaptcha = recaptchaToken,
                origin = origin.key,
                listingId = if (origin is RegistrationOrigin.ListingPage) origin.listingId else null
            )

            // first() reads one snapshot of the session. A null session sends a null UTM string
            // and an empty header map.
            val session = trackingSessionManager.trackingSession.first()
            val registerResult = userDataSource.registerProspectUser(body, session?.utmParameterEncodedString(), session?.additionalRequestHeaders() ?: emptyMap())
            // A transport failure uses a different message than a server-side rejection (handled
            // below).
            if (registerResult.isFailure) {
                _uiState.update { uiState -> uiState.copy(loading = false, errorMsg = UiText.StringResource(R.string.generic_request_error_message)) }
                return@launch
            }

            val registerResponse = registerResult.getOrThrow()
            if (!registerResponse.success) {
                // The first entry of each error list, then the first of those. For example, errors
                // {"email": ["taken"], "password": ["short"]} gives "taken". If the first list is
                // empty, its null comes first and the general message is used, even when later
                // lists have entries. Which key counts as first depends on the map's iteration
                // order.
                val dynamicErrorMessage = registerResponse.errors?.values?.map { it.firstOrNull() }?.firstOrNull()
                val text = if (dynamicErrorMessage != null) UiText.DynamicString(dynamicErrorMessage) else UiText.StringResource(R.string.error_general_message)
                _uiState.update { uiState -> uiState.copy(loading = false, errorMsg = text) }
                return@launch
            }

            // A successful response is expected to carry loginData; if it is null, this throws
            // inside the coroutine and loading stays true.
            val authResponseData = registerResponse.loginData!!
            // Login data is handled before finished is set, so observers only see success once
            // the session is stored.
            loginUseCase.handleProspectRegistration(authResponseData, mail)
            _uiState.update { uiState -> uiState.copy(loading = false, finished = true) }
        }
    }

    /**
     * Does not touch uiState; the login use case handles the result of the sign-in.
     */
    fun executeGoogleSignIn(context: Context) {
        viewModelScope.launch {
            loginUseCase.loginGoogleSsoRegister(context, preferences.getDeviceId()!!)
        }
    }

    companion object {

        /**
         * Let the caller pass the login use case and the origin through CreationExtras when it
         * requests the ViewModel.
         */
        val LOGIN_SSO_USE_CASE_KEY = object : CreationExtras.Key<LoginUseCase> {}
        val REGISTER_ORIGIN = object : CreationExtras.Key<RegistrationOrigin> {}

        val Factory = viewModelFactory {
            initializer {
                // The application is cast to App and used as the Context for the data stores and
                // the tracking provider.
                val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App
                // Each instance gets its own inquiry repository and tracking manager. Preferences,
                // the data source and the reCAPTCHA client come from application-wide fields. A
                // missing origin defaults to Login.
                RegistrationViewModel(
                    MachineseekerApplication.retrofit.userDataSource(),
                    this[LOGIN_SSO_USE_CASE_KEY] as LoginUseCase,
                    MachineseekerApplication.preferences,
                    ListingInquiryRepository(
                        dataStore = ListingInquiryFieldDataStore(application),
                        userDataStore = UserProfileDataStore(application)
                    ),
                    TrackingSessionManager(TrackingSessionProvider(context = application.applicationContext)),
                    this[REGISTER_ORIGIN] ?: RegistrationOrigin.Login,
                    MachineseekerApplication.recaptchaClient
                )
            }
        }
    }
}

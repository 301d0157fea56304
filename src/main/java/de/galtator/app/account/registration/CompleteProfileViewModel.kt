/*
 * Backs a profile-completion form. Compose state fields hold the editable contact and company
 * values, and the inherited getValue and setValue read and write them by UpdateProfileAttribute.
 * On construction, setUserData fills the fields from the supplied RegistrationUserData, or from
 * the server profile when none was supplied. updateProfileData sends the fields as one
 * UpdateProfileBody and reports the outcome through the uiState StateFlow (loading, input errors,
 * generic error). Success and skip are sent through the events SharedFlow. Instances come from the
 * companion Factory, which takes the registration data and scenario from CreationExtras.
 */
package de.galtator.app.account.registration

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.registration.models.ProfileCompletionScenario
import de.galtator.app.account.sso.RegistrationUserData
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.app.account.update.UpdateProfileGender
import de.galtator.app.account.update.UpdateProfileViewModel
import de.galtator.app.start.InfoRepository
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.core.ui.utils.UiText
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.UpdateProfileBody
import de.galtator.network.api.model.user.UpdateProfileCompanyAddressBody
import de.galtator.network.api.model.user.UpdateProfileCompanyBody
import de.galtator.network.api.model.user.UpdateProfileContactBody
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CompleteProfileViewModel(
    application: Application,
    val userProfileDataStore: UserProfileDataStore,
    val registrationUserData: RegistrationUserData?,
    val userDataSource: RemoteUserDataSource,
    private val scenario: ProfileCompletionScenario?,
    private val infoRepository: InfoRepository
) : UpdateProfileViewModel(application) {

    var salutation by mutableStateOf(UpdateProfileGender.MALE)
    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var company by mutableStateOf("")
    var phoneNumber by mutableStateOf("")
    var city by mutableStateOf("")
    var country by mutableStateOf<CountryDialingCodeSelection?>(null)
    var userMail by mutableStateOf("")
    var customerNumber by mutableStateOf("")
    /**
     * The default is the dialing code for the first locale of the app's current configuration, so
     * a phone prefix is preselected before the user picks one.
     */
    var phoneCountryCode by mutableStateOf<CountryDialingCodeSelection?>(
        CountryDialingCodes.getCountryDialingCode(locale = application.applicationContext.resources.configuration.locales[0])
    )
    /**
     * Only setUserData sets this to true, and only when no registration data was supplied.
     */
    var isLogin by mutableStateOf(false)

    /**
     * Only five attributes map to fields; every other attribute reads as an empty string.
     */
    override fun getValue(attribute: UpdateProfileAttribute): String {
        return when (attribute) {
            UpdateProfileAttribute.COMPANY -> company
            UpdateProfileAttribute.FIRSTNAME -> firstName
            UpdateProfileAttribute.LASTNAME -> lastName
            UpdateProfileAttribute.PHONE -> phoneNumber
            UpdateProfileAttribute.CITY -> city
            else -> ""
        }
    }

    /**
     * Writes to attributes other than the five mapped ones are silently dropped.
     */
    override fun setValue(attribute: UpdateProfileAttribute, value: String) {
        when (attribute) {
            UpdateProfileAttribute.COMPANY -> company = value
            UpdateProfileAttribute.FIRSTNAME -> firstName = value
            UpdateProfileAttribute.LASTNAME -> lastName = value
            UpdateProfileAttribute.PHONE -> phoneNumber = value
            UpdateProfileAttribute.CITY -> city = value
            else -> {}
        }
    }

    /**
     * Runs in a coroutine, so the fields fill in some time after construction rather than
     * immediately.
     */
    fun setUserData() {
        viewModelScope.launch {
            // Without registration data the user is logged in, so the profile is loaded from the server
            val userData = registrationUserData ?: run {
                isLogin = true

                // If the profile request fails, getOrNull yields null and userData stays null, so
                // only userMail (set to empty) and customerNumber are overwritten below. Country,
                // city and company are set directly here, because RegistrationUserData carries
                // only the contact values.
                userDataSource.getUserProfile().getOrNull()?.let { userProfile ->
                    country = userProfile.company.country?.let {
                        // The profile's region code is turned into a Locale only to look up the
                        // matching dialing-code selection; a profile without a country clears the
                        // selection to null.
                        CountryDialingCodes.getCountryDialingCode(
                            locale = Locale.Builder().setRegion(
                                it
                            ).build()
                        )
                    }
                    userProfile.company.city?.let {
                        city = it
                    }
                    userProfile.company.companyName?.let {
                        company = it
                    }
                    RegistrationUserData(
                        givenName = userProfile.company.firstname,
                        familyName = userProfile.company.lastname,
                        phone = userProfile.company.phone,
                        mail = userProfile.company.email,
                        customerNumber = userProfile.customerNumber.toInt()
                    )
                }

            }

            // Given name, family name and phone overwrite a field only when the value is non-null,
            // so existing text stays when the source has no value.
            userData?.givenName?.let { firstName = it }
            userData?.familyName?.let { lastName = it }
            userData?.phone?.let { phoneNumber = it }
            userMail = userData?.mail ?: ""
            customerNumber = userData?.customerNumber.toString()
        }
    }

    fun updateProfileData() {
        viewModelScope.launch {
            // Loading stays true until one of the result branches below resets or clears it.
            _uiState.update { it.copy(loading = true) }
            val company = UpdateProfileCompanyBody(
                companyName = this@CompleteProfileViewModel.company,
                address = UpdateProfileCompanyAddressBody(
                    city = city,
                    country = country?.countryCode
                )
            )
            // The phone prefix country and prefix are sent only alongside a number. With an empty
            // phoneNumber, all three phone values are null; with "123" and a selected code, the
            // code's countryCode and prefix go along.
            val contact = UpdateProfileContactBody(
                salutation = salutation.value,
                firstname = firstName,
                lastname = lastName,
                email = userMail,
                phonePrefixCountry = if (phoneNumber.isNotEmpty()) phoneCountryCode?.countryCode else null,
                phonePrefix = if (phoneNumber.isNotEmpty()) phoneCountryCode?.prefix else null,
                phoneNumber = phoneNumber.takeIf { it.isNotEmpty() }
            )

            // The request context is "whatsapp" only for the Whatsapp scenario and null for every
            // other scenario, including a null scenario.
            val result = userDataSource.updateProfile(
                UpdateProfileBody(
                    contact = contact,
                    company = company,
                    context = if (scenario == ProfileCompletionScenario.Whatsapp) "whatsapp" else null
                )
            )
            result.onSuccess { response ->
                if (response.success) {
                    // The returned profile, if present, is saved locally before the success event
                    // is emitted. The state is then replaced by a fresh default
                    // RegistrationCompletionUiState.
                    response.profile?.let { userProfileDataStore.updateSavedUserProfile(it) }

                    _events.emit(UpdateProfileSuccess())
                    _uiState.emit(RegistrationCompletionUiState())
                } else {
                    // A rejected update keeps the form. Per-field errors go both into the
                    // inherited errors map and into uiState.inputErrors.
                    response.errors?.let { errors = it.toMutableMap() }
                    _uiState.update {
                        it.copy(
                            loading = false,
                            inputErrors = response.errors
                        )
                    }
                }
            }
            // A failed Result gets a generic error message rather than per-field errors.
            result.onFailure {
                _uiState.update {
                    it.copy(
                        loading = false,
                        errorMsg = UiText.StringResource(R.string.generic_request_error_message)
                    )
                }
            }

        }
    }

    fun skip() {
        viewModelScope.launch {
            // Uses the same event stream as a successful update, so a collector can navigate on
            // either event.
            _events.emit(SkipUpdateProfileEvent())
        }
    }

    /**
     * Emits the inquiry template's domain, starting at null. The upstream stays active for 1000 ms
     * after the last subscriber leaves.
     */
    val domain = infoRepository.inquiryTemplate.map { it?.domain }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(1000),
        null
    )

    /**
     * The initial loading value is true; the init block below clears it.
     */
    private val _uiState = MutableStateFlow(
        RegistrationCompletionUiState(loading = true)
    )

    /**
     * This block must follow the _uiState declaration, which it reads. Because setUserData only
     * launches a coroutine, loading becomes false before any profile data has arrived.
     */
    init {
        setUserData()
        _uiState.update { it.copy(loading = false) }
    }

    var uiState: StateFlow<RegistrationCompletionUiState> = _uiState.asStateFlow()

    /**
     * This MutableSharedFlow has no replay or buffer, so an event emitted while nothing is
     * collecting is lost.
     */
    private val _events = MutableSharedFlow<Event>()
    var events = _events.asSharedFlow()


    interface Event

    class UpdateProfileSuccess : Event

    class SkipUpdateProfileEvent : Event

    companion object {

        const val ARG_REGISTRATION_USER_DATA = "registration_user_data"

        /**
         * Lets callers pass the registration data and the scenario through CreationExtras when
         * requesting the view model.
         */
        val RegistrationUserDataKey =
            object : CreationExtras.Key<RegistrationUserData> {}

        val ScenarioKey =
            object : CreationExtras.Key<ProfileCompletionScenario> {}

        /**
         * Factory for [CompleteProfileViewModel] that takes [Application] as a dependency, the saved
         * state handle as fallback source of the [RegistrationUserData], the application context
         * for the data store and the [ProfileCompletionScenario].
         */
        val Factory = viewModelFactory {
            initializer {
                // Requires the application to be App; any other Application type makes this cast
                // throw.
                val app = this[APPLICATION_KEY] as App
                val savedStateHandle = createSavedStateHandle()
                // Registration data comes from the extras first, then from the saved state under
                // ARG_REGISTRATION_USER_DATA. When both are null, setUserData takes the login
                // path.
                CompleteProfileViewModel(
                    app,
                    userProfileDataStore = UserProfileDataStore(app.applicationContext),
                    registrationUserData = this[RegistrationUserDataKey]
                        ?: savedStateHandle
                            .get<RegistrationUserData>(ARG_REGISTRATION_USER_DATA),
                    userDataSource = MachineseekerApplication.retrofit.userDataSource(),
                    scenario = this[ScenarioKey],
                    infoRepository = MachineseekerApplication.infoRepository
                )
            }
        }
    }

}

/*
 * Holds an editable profile form as Compose state, fills it from the remote user source once the
 * device is confirmed as verified, and sends the edited values back on save. Construction starts
 * checkVerification; when the device is verified it calls getProfile, which moves uiState from
 * Loading to Editable and copies the fetched profile into the fields through setProfileInfo. save
 * packs the fields into an UpdateProfileBody, stores any returned profile and reports the outcome
 * through the events flow. setValue and getValue map UpdateProfileAttribute values onto the fields
 * and clear the changelog and errors entries of an edited attribute, while a separate
 * verificationState flow carries the verification status and its dialogs.
 */
package de.galtator.app.account.update

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.libraries.places.api.model.Place
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.registration.CountryDialingCodeSelection
import de.galtator.app.account.registration.CountryDialingCodes
import de.galtator.app.account.requires_verification.DeviceVerificationViewModel
import de.galtator.app.account.requires_verification.VerificationState
import de.galtator.app.common.view.DialogData
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.core.ui.utils.UiText
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.NetworkUserProfile
import de.galtator.network.api.model.user.UpdateProfileBody
import de.galtator.network.api.model.user.UpdateProfileCompanyAddressBody
import de.galtator.network.api.model.user.UpdateProfileCompanyBody
import de.galtator.network.api.model.user.UpdateProfileContactBody
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.util.Locale

/**
 * A [AccountUpdateProfileViewModel] lets the user update their profile information. It uses
 * [UserProfileDataStore] to update the saved [UserProfile] in the data store after a successful
 * profile update. A [AccountUpdateProfileViewModel] also checks the verification state of a device.
 *
 * @property userProfileDataStore A [UserProfileDataStore] instance to save and retrieve a [UserProfile].
 */
class AccountUpdateProfileViewModel(
    application: Application,
    val userProfileDataStore: UserProfileDataStore,
    val userDataSource: RemoteUserDataSource
) : UpdateProfileViewModel(application), DeviceVerificationViewModel {

    /**
     * Loading is shown until a profile fetch finishes, and Editable(isUpdating = true) marks a
     * save request in flight.
     */
    sealed class UiState {

        data object Loading : UiState() {

            override fun toString(): String = "Loading"
        }

        data class Editable(val isUpdating: Boolean = false) : UiState()
    }

    /**
     * One-shot results for the screen; they travel over a MutableSharedFlow with no replay, so an
     * event emitted while nothing collects is dropped.
     */
    interface Event

    /**
     * Carries the failure of the initial profile fetch, wrapped in a new Exception whose cause is
     * the Result's throwable.
     */
    class GetProfileException(val e: Exception) : Event

    class UpdateProfileException(val e: Exception) : Event

    /**
     * Carries the server's field errors, or null when the server sent none; setValue removes
     * entries by the attribute's value string.
     */
    class UpdateProfileFailure(val errors: Map<String, List<String>>?) : Event

    class UpdateProfileSuccess : Event

    /**
     * Each form field is Compose state, so assigning it from setProfileInfo, setPlace or setValue
     * recomposes the fields that read it.
     */
    var salutation by mutableStateOf(UpdateProfileGender.MALE)

    var firstName by mutableStateOf("")

    var lastName by mutableStateOf("")

    var company by mutableStateOf("")

    var vat by mutableStateOf("")

    var website by mutableStateOf("")

    /**
     * Starts as the device locale's dialing code in init; it is replaced only when a loaded
     * profile has a dial prefix that matches an entry.
     */
    var phoneCountryCode by mutableStateOf<CountryDialingCodeSelection?>(null)

    var phoneNumber by mutableStateOf("")

    var email by mutableStateOf("")

    var street by mutableStateOf("")

    var postalCode by mutableStateOf("")

    var location by mutableStateOf("")

    private var _events = MutableSharedFlow<Event>()

    var events: SharedFlow<Event> = _events.asSharedFlow()

    private var _uiState = MutableStateFlow<UiState>(UiState.Loading)

    var uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var _verificationState: MutableStateFlow<VerificationState> =
        MutableStateFlow(DeviceVerificationViewModel.INITIAL_VERIFICATION_STATE)

    override val verificationState: StateFlow<VerificationState> =
        _verificationState.asStateFlow()

    /**
     * Address country, first set from the same locale lookup as phoneCountryCode and reset to it
     * by resetPlace.
     */
    var country by mutableStateOf<CountryDialingCodeSelection?>(null)

    init {
        // Launches the verification check, which is also the only path that loads the profile; if
        // the device is not verified, uiState stays Loading.
        checkVerification()

        val context = getApplication<Application>().applicationContext

        // Uses the first locale of the app's configuration as the default for both the phone
        // prefix and the address country.
        val locale = context.resources.configuration.locales[0]

        val countryDialingCode = CountryDialingCodes.getCountryDialingCode(locale)

        phoneCountryCode = countryDialingCode

        country = countryDialingCode
    }

    /**
     * Fetches the user profile from the API.
     */
    private fun getProfile() {
        viewModelScope.launch {
            _uiState.emit(UiState.Loading)

            // getUserProfile returns a Result, so failures arrive as a value rather than as a
            // thrown exception.
            val result = userDataSource.getUserProfile()

            // emit returns Unit, which is non-null, so the run branch executes only when the
            // Result holds no exception.
            result.exceptionOrNull()?.let {
                _events.emit(GetProfileException(Exception(it)))
            } ?: run {
                val profile = result.getOrThrow()

                setProfileInfo(profile)
            }

            // Editable is emitted after success and failure alike, so the form never stays in
            // Loading after a finished fetch.
            _uiState.emit(UiState.Editable())
        }
    }

    /**
     * Copies only the non-null profile values into the fields, so a missing value keeps whatever
     * the field held before.
     */
    private fun setProfileInfo(userProfile: NetworkUserProfile) {
        userProfile.company.salutation?.let {
            // A salutation string that fromString cannot map leaves the current salutation
            // unchanged.
            UpdateProfileGender.fromString(it)?.let { safeSalutation ->
                salutation = safeSalutation
            }
        }

        userProfile.company.firstname?.let {
            firstName = it
        }

        userProfile.company.lastname?.let {
            lastName = it
        }

        email = userProfile.company.email

        // The prefix is matched with a leading plus, e.g. dialPrefix "49" matches a map value
        // "+49"; the key of the first matching entry, uppercased, becomes the locale region.
        userProfile.company.dialPrefix?.let { dialPrefix ->
            CountryDialingCodes.DialingMap.filter { it.value == "+$dialPrefix" }.let {
                if (it.isNotEmpty()) {
                    phoneCountryCode = CountryDialingCodes.getCountryDialingCode(
                        Locale.Builder().setRegion(it.entries.first().key.uppercase()).build()
                    )
                }
            }
        }

        userProfile.company.phone?.let {
            phoneNumber = it
        }

        userProfile.company.companyName?.let {
            company = it
        }

        userProfile.company.website?.let {
            website = it
        }

        userProfile.company.vat?.let {
            vat = it
        }

        userProfile.company.street?.let {
            street = it
        }

        userProfile.company.postalCode?.let {
            postalCode = it
        }

        userProfile.company.city?.let {
            location = it
        }

        // Locale.Builder.setRegion throws IllformedLocaleException for a value that is not a
        // two-letter or three-digit region code.
        userProfile.company.country?.let {
            country = CountryDialingCodes.getCountryDialingCode(
                Locale.Builder().setRegion(it).build()
            )
        }

        // Entries equal to the MOBIL value are renamed to the PHONE value, so a change to the
        // mobile number is tracked under the phone field, which setValue clears.
        changelog = userProfile.changelog.map {
            if (it == UpdateProfileAttribute.MOBIL.value) {
                UpdateProfileAttribute.PHONE.value
            } else {
                it
            }
        }
    }

    /**
     * Validates the input of the user profile and makes a request to the API to save the changes.
     */
    fun save() {
        viewModelScope.launch {
            // A false result ends the save before the UI state changes, and no event is emitted.
            if (!validate()) {
                return@launch
            }

            _uiState.emit(UiState.Editable(true))

            val contact = UpdateProfileContactBody(
                salutation = salutation.value,
                firstname = firstName,
                lastname = lastName,
                email = email,
                phonePrefixCountry = if (phoneNumber.isNotEmpty()) phoneCountryCode?.countryCode else null,
                phonePrefix = if (phoneNumber.isNotEmpty()) phoneCountryCode?.prefix else null,
                phoneNumber = phoneNumber.ifEmpty { null }
            )

            // Empty fields are sent as null, and the country code is uppercased, e.g. "de" becomes
            // "DE".
            val address = UpdateProfileCompanyAddressBody(
                street = street.ifEmpty { null },
                postalCode = postalCode.ifEmpty { null },
                city = location.ifEmpty { null },
                country = country?.countryCode?.uppercase()
            )

            val company = UpdateProfileCompanyBody(
                companyName = company.ifEmpty { null },
                website = website.ifEmpty { null },
                vat = vat.ifEmpty { null },
                address = address
            )

            val body = UpdateProfileBody(contact, company)

            val result = userDataSource.updateProfile(body)

            // Same Result pattern as getProfile: run executes only when the update produced no
            // exception.
            result.exceptionOrNull()?.let {
                _events.emit(UpdateProfileException(Exception(it)))
            } ?: run {
                val networkUpdateProfileResponse = result.getOrThrow()

                if (!networkUpdateProfileResponse.success) {
                    // A null errors map leaves the previous errors in place, although the failure
                    // event still carries null.
                    networkUpdateProfileResponse.errors?.let {
                        errors = it.toMutableMap()
                    }

                    _events.emit(UpdateProfileFailure(networkUpdateProfileResponse.errors))
                } else {
                    // A returned profile is saved to the data store and reapplied, which also
                    // refreshes the changelog; without one, the fields keep what the user entered.
                    networkUpdateProfileResponse.profile?.let {
                        userProfileDataStore.updateSavedUserProfile(it)
                        setProfileInfo(it)
                    }

                    _events.emit(UpdateProfileSuccess())
                }
            }

            // Clears the isUpdating flag after every outcome, including exceptions returned in the
            // Result.
            _uiState.emit(UiState.Editable())
        }
    }

    /**
     * Empties the address fields and restores the country from the device locale, giving setPlace
     * a clean starting point.
     */
    fun resetPlace() {
        val context = getApplication<Application>().applicationContext

        street = ""
        location = ""
        postalCode = ""

        val locale = context.resources.configuration.locales[0]

        country = CountryDialingCodes.getCountryDialingCode(locale)
    }

    /**
     * Fills the address from place components, e.g. route "Main Street" plus street_number "5"
     * gives street "Main Street 5"; a component that is missing keeps its reset value.
     */
    fun setPlace(place: Place) {
        resetPlace()

        place.addressComponents?.asList()?.let {
            it.firstOrNull { component -> component.types.contains("route") }?.let { route ->
                street = route.name
            }

            it.firstOrNull { component -> component.types.contains("street_number") }?.let { streetNumber ->
                street = "$street ${streetNumber.name}"
            }

            it.firstOrNull { component -> component.types.contains("locality") }?.let { city ->
                location = city.name
            }

            it.firstOrNull { component -> component.types.contains("postal_code") }?.let { postcode ->
                postalCode = postcode.name
            }

            // The lambda parameter shadows the country property, which is why the assignment below
            // goes through this.country.
            it.firstOrNull { component -> component.types.contains("country") }?.let { country ->
                country.shortName?.let { isoCode ->
                    val locale = Locale.Builder().setRegion(isoCode).build()
                    this.country = CountryDialingCodes.getCountryDialingCode(locale)
                }
            }
        }
    }

    /**
     * Any attribute not listed here reads as an empty string.
     */
    override fun getValue(attribute: UpdateProfileAttribute): String {
        return when (attribute) {
            UpdateProfileAttribute.FIRSTNAME -> firstName
            UpdateProfileAttribute.LASTNAME -> lastName
            UpdateProfileAttribute.EMAIL -> email
            UpdateProfileAttribute.PHONE -> phoneNumber
            UpdateProfileAttribute.COMPANY -> company
            UpdateProfileAttribute.VAT_NUMBER -> vat
            UpdateProfileAttribute.WEBSITE -> website
            UpdateProfileAttribute.STREET -> street
            UpdateProfileAttribute.POSTALCODE -> postalCode
            UpdateProfileAttribute.CITY -> location
            else -> ""
        }
    }

    /**
     * An attribute without a matching field changes no field value, but its changelog entry and
     * error are still cleared.
     */
    override fun setValue(attribute: UpdateProfileAttribute, value: String) {
        when (attribute) {
            UpdateProfileAttribute.FIRSTNAME -> firstName = value
            UpdateProfileAttribute.LASTNAME -> lastName = value
            UpdateProfileAttribute.EMAIL -> email = value
            UpdateProfileAttribute.PHONE -> phoneNumber = value
            UpdateProfileAttribute.COMPANY -> company = value
            UpdateProfileAttribute.VAT_NUMBER -> vat = value
            UpdateProfileAttribute.WEBSITE -> website = value
            UpdateProfileAttribute.STREET -> street = value
            UpdateProfileAttribute.POSTALCODE -> postalCode = value
            UpdateProfileAttribute.CITY -> location = value
            else -> Unit
        }

        // indexOf finds only the first occurrence, so one edit removes one changelog entry for
        // that attribute.
        val changedIdx = changelog.indexOf(attribute.value)

        if (changedIdx != -1) {
            changelog = changelog.filterIndexed { index, _ -> index != changedIdx }
        }

        // Rebuilds the map rather than mutating it, so the assignment sees a new instance.
        errors = errors.toMutableMap().apply {
            remove(attribute.value)
        }.toMap()
    }

    /**
     * Validates the [UserProfile].
     *
     * @return True if the user profile input is valid or false otherwise.
     */
    fun validate(): Boolean {
        return true
    }

    /**
     * Sends another mail for verification.
     */
    override fun resendVerificationEmail() {
        // The state is captured before launching, and the result is copied onto that snapshot, so
        // a state change during the request is overwritten.
        val currentState = verificationState.value

        if (currentState !is VerificationState.NotVerified) {
            return
        }

        viewModelScope.launch {
            // This default dialog stays in place when a thrown exception is neither a
            // too-many-requests HttpException nor an IOException.
            var dialogData = DialogData(
                UiText.StringResource(R.string.error_general_title),
                UiText.StringResource(R.string.send_request_failed)
            )

            try {
                val result = userDataSource.sendVerificationMail()

                // A failed Result that does not throw also ends in the generic failure dialog.
                dialogData = if (result.isSuccess) {
                    DialogData(
                        UiText.StringResource(R.string.mail_sent),
                        UiText.StringResource(R.string.email_verification_sent_again)
                    )
                } else {
                    DialogData(
                        UiText.StringResource(R.string.error_general_title),
                        UiText.StringResource(R.string.send_request_failed)
                    )
                }
            } catch (throwable: Throwable) {
                Timber.e(throwable)

                if (throwable is HttpException && throwable.code() == DeviceVerificationViewModel.HTTP_TOO_MANY_REQUESTS) {
                    dialogData = DialogData(
                        UiText.StringResource(R.string.error_general_title),
                        UiText.StringResource(R.string.email_verification_too_many_requests_message)
                    )
                } else if (throwable is IOException) {
                    dialogData = DialogData(
                        UiText.StringResource(R.string.error_general_title),
                        UiText.StringResource(R.string.password_reset_network_error)
                    )
                }
            }

            // copy keeps the other NotVerified properties and replaces only the dialog.
            _verificationState.emit(currentState.copy(dialog = dialogData))
        }
    }

    /**
     * Checks the verification state.
     */
    override fun checkVerification() {
        viewModelScope.launch {
            // A successful result decides between Verified and NotVerified, while a failed result
            // leads to NotVerified with a dialog.
            val result = userDataSource.checkDeviceVerified()

            if (result.isSuccess) {
                val verified = result.getOrThrow()

                if (verified.isVerified) {
                    // The profile fetch starts before Verified is emitted, so loading begins as
                    // soon as the check succeeds.
                    getProfile()

                    _verificationState.emit(VerificationState.Verified)
                } else {
                    // NotVerified without arguments shows no dialog; resendVerificationEmail acts
                    // only in this state.
                    _verificationState.emit(VerificationState.NotVerified())
                }
            }

            result.exceptionOrNull()?.let {
                Timber.e(it)

                // Network failures get the network error message, and all other failures get the
                // generic request error.
                val data = if (it is IOException) {
                    DialogData(
                        UiText.StringResource(R.string.error_general_title),
                        UiText.StringResource(R.string.password_reset_network_error)
                    )
                } else {
                    DialogData(
                        UiText.StringResource(R.string.error_general_title),
                        UiText.StringResource(R.string.generic_request_error_message)
                    )
                }

                _verificationState.emit(VerificationState.NotVerified(data))
            }
        }
    }

    /**
     * Dismisses the not verified dialog.
     */
    override fun dismissNotVerifiedDialog() {
        // update retries its lambda until the compare-and-set succeeds; states other than
        // NotVerified are returned unchanged.
        _verificationState.update {
            return@update if (it is VerificationState.NotVerified) {
                it.copy(dialog = null)
            } else {
                it
            }
        }
    }

    companion object {

        /**
         * Builds each instance with a new UserProfileDataStore on the application context and the
         * user source from the shared Retrofit setup.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast throws ClassCastException if the Application is not an App.
                val app = (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App)

                val userProfileDataStore = UserProfileDataStore(
                    app.applicationContext
                )

                val userDataSource =
                    MachineseekerApplication.retrofit.userDataSource()

                AccountUpdateProfileViewModel(app, userProfileDataStore, userDataSource)
            }
        }
    }
}

/*
 * Backs a form that completes a registration. Editable Compose state fields are prefilled from
 * optional registration data and then sent to the API as one profile update. updateProfileData
 * builds the request from the current field values, saves the profile the server returns on
 * success and signals the screen through the events flow. uiState carries the loading flag,
 * per-field input errors and a generic error message. skip only emits an event and sends nothing,
 * while getValue and setValue map the shared profile attributes onto the four editable fields for
 * the base class.
 */
package de.galtator.app.account.registration

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.App
import de.galtator.app.R
import de.galtator.app.account.sso.RegistrationUserData
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.app.account.update.UpdateProfileBody
import de.galtator.app.account.update.UpdateProfileCompanyBody
import de.galtator.app.account.update.UpdateProfileContactBody
import de.galtator.app.account.update.UpdateProfileGender
import de.galtator.app.account.update.UpdateProfileViewModel
import de.galtator.app.api.ApiClient
import de.galtator.app.api.MachineseekerApi
import de.galtator.app.common.viewmodel.appKey
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.core.ui.utils.UiText
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class RegistrationCompletionViewModel(
    application: Application,
    val userProfileDataStore: UserProfileDataStore,
    val registrationUserData: RegistrationUserData?,
    val api: MachineseekerApi
) : UpdateProfileViewModel(application) {
    companion object {
        /**
         * The caller passes RegistrationUserData in CreationExtras under this key; when the key is
         * absent the lookup yields null and every field keeps its default.
         */
        val RegistrationUserDataKey = object : CreationExtras.Key<RegistrationUserData> {}

        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast assumes the application stored under appKey is App; any other
                // Application type throws ClassCastException here.
                val app = this[appKey] as App
                val registrationUserData: RegistrationUserData? =
                    this[RegistrationUserDataKey]
                val machineseekerClient = ApiClient.machineseekerClient
                RegistrationCompletionViewModel(
                    app, UserProfileDataStore(app.applicationContext), registrationUserData,
                    machineseekerClient
                )
            }
        }
    }

    var salutation by mutableStateOf(UpdateProfileGender.MALE)
    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var company by mutableStateOf("")
    var phoneNumber by mutableStateOf("")
    var userMail by mutableStateOf("")
    var customerNumber by mutableStateOf("")
    /**
     * The initial dialing code is looked up from the device's first configured locale and may be
     * null, in which case the request omits both country code and prefix.
     */
    var phoneCountryCode: CountryDialingCodeSelection? by mutableStateOf<CountryDialingCodeSelection?>(
        CountryDialingCodes
            .getCountryDialingCode(
                application.applicationContext,
                application.applicationContext.resources.configuration.locales[0]
            )
    )

    private val _uiState = MutableStateFlow(RegistrationCompletionUiState())
    var uiState: StateFlow<RegistrationCompletionUiState> = _uiState.asStateFlow()

    interface Event
    class UpdateProfileSuccess : Event
    class SkipUpdateProfileEvent : Event

    /**
     * With no replay and no buffer, emit suspends until every active collector has received the
     * event, and an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<Event>()
    var events: SharedFlow<Event> = _events.asSharedFlow()

    init {
        setUserData()
    }

    /**
     * Copies only the values that are present, so a null given name, for example, leaves firstName
     * as the empty string; the customer number is converted with toString.
     */
    fun setUserData() {
        viewModelScope.launch {
            registrationUserData?.givenName?.let { firstName = it }
            registrationUserData?.familyName?.let { lastName = it }
            registrationUserData?.phone?.let { phoneNumber = it }
            registrationUserData?.mail?.let { userMail = it }
            registrationUserData?.customerNumber?.let { customerNumber = it.toString() }
        }
    }


    fun updateProfileData() {
        viewModelScope.launch {
            try {
                // Loading is raised before the request and is cleared on every path that this
                // coroutine catches.
                _uiState.update { it.copy(loading = true) }

                val updateProfileBody = UpdateProfileBody(
                    profile = UpdateProfileContactBody(
                        gender = salutation.value,
                        firstName = firstName,
                        lastName = lastName,
                        email = userMail,
                        countryCode = if (phoneNumber.isNotEmpty()) phoneCountryCode?.countryCode else null,
                        countryPrefix = if (phoneNumber.isNotEmpty()) phoneCountryCode?.prefix else null,
                        phoneNumber = phoneNumber.ifEmpty { null },
                    ),
                    company = UpdateProfileCompanyBody(
                        name = company,
                    )
                )

                val response = api.updateProfile(updateProfileBody)

                // On a response with success false, the errors go both to the base class through
                // setErrors and into uiState as inputErrors, and nothing is stored or emitted.
                if (!response.success) {
                    response.errors?.let { setErrors(it.toMutableMap()) }
                    _uiState.update {
                        it.copy(
                            loading = false,
                            inputErrors = response.errors,
                        )
                    }
                    return@launch
                }

                // Update stored user profile data with received data from server to keep them up to date
                response.profile?.let { userProfileDataStore.updateSavedUserProfile(it) }

                // The event is emitted before the state reset, so a collector receives it while
                // uiState still shows loading.
                _events.emit(UpdateProfileSuccess())

                // A fresh state clears loading, inputErrors and errorMsg in one step once the update
                // has succeeded.
                _uiState.emit(RegistrationCompletionUiState())

            } catch (e: HttpException) {
                // HTTP error statuses and network failures end in the same generic message with
                // existing inputErrors kept; other exception types are not caught here.
                _uiState.update {
                    it.copy(
                        loading = false,
                        errorMsg = UiText.StringResource(R.string.generic_request_error_message)
                    )
                }
            } catch (e: IOException) {
                _uiState.update {
                    it.copy(
                        loading = false,
                        errorMsg = UiText.StringResource(R.string.generic_request_error_message)
                    )
                }
            }
        }
    }

    /**
     * No request is made; the screen reacts to the event alone.
     */
    fun skip() {
        viewModelScope.launch {
            _events.emit(SkipUpdateProfileEvent())
        }
    }

    /**
     * Only first name, last name, phone and company are exposed; any other attribute, such as
     * email, reads as an empty string here and setValue ignores it.
     */
    override fun getValue(attribute: UpdateProfileAttribute): String {
        return when (attribute) {
            UpdateProfileAttribute.FIRSTNAME -> this.firstName
            UpdateProfileAttribute.LASTNAME -> this.lastName
            UpdateProfileAttribute.PHONE -> this.phoneNumber
            UpdateProfileAttribute.COMPANY -> this.company
            else -> ""
        }
    }

    override fun setValue(attribute: UpdateProfileAttribute, value: String) {
        when (attribute) {
            UpdateProfileAttribute.FIRSTNAME -> this.firstName = value
            UpdateProfileAttribute.LASTNAME -> this.lastName = value
            UpdateProfileAttribute.PHONE -> this.phoneNumber = value
            UpdateProfileAttribute.COMPANY -> this.company = value
            else -> {}
        }
    }
}

/*
 * Asks the server whether the user may contact a listing's seller over WhatsApp and turns the
 * answer into a WhatsAppClickState for the screens to show. The check runs once on creation and
 * again each time updateUserWhatsappStatus is called, while the login, register and back clicks
 * only switch the NotLoggedIn sub-state locally. Alongside, it builds the prefilled chat message
 * from the inquiry template, the stored user profile and the listing. Helpers turn a phone number
 * into a wa.me link and record tracking events.
 */
package de.galtator.app.inquiry.whatapp

import android.app.Application
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.common.data.UserProfile
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.start.InfoRepository
import de.galtator.app.tracking.TrackingInterestConstants
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.tracking.utm.parameter_types.UTMParametersWhatsAppType
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.app.utils.exceptions.ApiContractException
import de.galtator.app.utils.extensions.appendUTMParameters
import de.galtator.network.api.RemoteListingDataSource
import de.galtator.network.api.model.listing.NetworkWhatsAppResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

class WhatsAppClickViewModel(
    private val listingDataSource: RemoteListingDataSource,
    val listingId: Long,
    val trackingRepository: TrackingRepository,
    application: Application,
    val analytics: FirebaseAnalytics,
    val listingRepository: ListingRepository,
    userProfileDataStore: UserProfileDataStore,
    val infoRepository: InfoRepository,
) : AndroidViewModel(application) {
    companion object {
        const val HTTP_TOO_MANY_REQUESTS = 429
        val LISTING_ID_KEY = object : CreationExtras.Key<Long> {}

        /**
         * Builds the view model from creation extras; the caller must put the listing id under
         * LISTING_ID_KEY, or creation fails with IllegalArgumentException.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = (this[APPLICATION_KEY] as App)
                val listingId = this[LISTING_ID_KEY]
                    ?: throw IllegalArgumentException("Missing listing id")

                WhatsAppClickViewModel(
                    MachineseekerApplication.retrofit.listingDataSource(),
                    listingId,
                    TrackingRepository(applicationContext = application.applicationContext),
                    application,
                    FirebaseAnalytics.getInstance(application.applicationContext),
                    ListingRepository(),
                    UserProfileDataStore(application.applicationContext),
                    MachineseekerApplication.infoRepository
                )
            }
        }

        // Matches a phone number and captures its digits without a leading + or zeros
        val WHATSAPP_NUMBER_REGEX by lazy { "^\\+?0*([0-9]+)$".toRegex() }

        /**
         * The phone number becomes the link's path, and text is added as the "text" query
         * parameter only when it is not null, so waLink("49123") carries no query at all.
         */
        fun waLink(phoneNumber: String, text: String? = null): Uri {
            return Uri.parse("https://wa.me")
                .buildUpon()
                .path(phoneNumber).apply {
                    if (text != null) appendQueryParameter("text", text)
                }.build()
        }
    }

    /**
     * Starts as Loading with no previous state, because the first check is launched from init.
     */
    private val _state = MutableStateFlow<WhatsAppClickState>(WhatsAppClickState.Loading())
    val state = _state.asStateFlow()

    /**
     * Held eagerly so it is ready when inquiryText combines with it; it is null until the data
     * store first emits.
     */
    val userProfile: StateFlow<UserProfile?> =
        userProfileDataStore.userProfile.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    /**
     * Stays null until the template, the profile and the listing are all available, and is then
     * rebuilt on every new template or profile emission.
     */
    val inquiryText: StateFlow<String?> = infoRepository
        .inquiryTemplate
        // Map it together with the user profile
        .combine(userProfile, ::Pair)
        .map { (template, profile) ->
            if (template == null || profile == null) {
                return@map null
            }
            // getListing is called on each emission; a failed lookup yields null instead of a
            // message.
            val listing = this@WhatsAppClickViewModel.listingRepository
                .getListing(listingId).getOrNull() ?: return@map null
            val inquiryLanguage = listing.seller.getInquiryLanguage()
            // The listing link gets the WhatsApp UTM parameters appended before it replaces
            // {listing_url}.
            val listingUrl = Uri.parse(listing.url).buildUpon().appendUTMParameters(
                UTMParametersWhatsAppType.toUTMParameters()
            ).build().toString()
            // The template text is picked by the seller's inquiry language, and missing salutation
            // or profile fields become empty strings. For example, machine type "Lathe",
            // manufacturer "Acme" and model "X200" fill {machine_name} as "Lathe Acme X200". The
            // result is trimmed afterwards.
            template.getWhatsappInquiryMessageForLanguage(inquiryLanguage)
                .replace("{name}", listing.seller.contact?.getSalutation(inquiryLanguage) ?: "")
                .replace("{domain}", template.domain)
                .replace(
                    "{machine_name}",
                    "${listing.machineType} ${listing.manufacturer} ${listing.model}"
                )
                .replace("{listing_url}", listingUrl)
                .replace("{first_name}", profile.company.firstname ?: "")
                .replace("{last_name}", profile.company.lastname ?: "")
                .replace("{company}", profile.company.companyName ?: "")
                .trim()
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    init {
        updateUserWhatsappStatus()
    }

    fun updateUserWhatsappStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // Wraps the current state in Loading unless it already is Loading, so repeated
            // refreshes never nest one Loading inside another.
            _state.update { state ->
                if (state is WhatsAppClickState.Loading) state else WhatsAppClickState.Loading(state)
            }
            val networkResponse = listingDataSource.whatsapp(listingId)

            // Maps each server status to a state: an authorised SUCCESS gives Done, and the other
            // statuses name the step the user must take first.
            val newState = networkResponse.fold(onSuccess = { networkResponse ->
                when (networkResponse.status) {
                    NetworkWhatsAppResponse.WhatsappStatus.SUCCESS -> {
                        // A SUCCESS answer without a number is recorded in Crashlytics and the
                        // log, and shown as a generic error.
                        networkResponse.whatsappNumber?.let {
                            WhatsAppClickState.Done(it)
                        } ?: run {
                            val exception = ApiContractException(
                                "A response with SUCCESS status must include a WhatsApp number."
                            )
                            FirebaseCrashlytics.getInstance().recordException(exception)
                            Timber.e(exception)
                            WhatsAppClickState.Error(null)
                        }
                    }

                    NetworkWhatsAppResponse.WhatsappStatus.NOT_AUTHENTICATED -> {
                        // Not being signed in always starts at the Default sub-state, so the user
                        // first picks between login and register.
                        WhatsAppClickState.NotLoggedIn(WhatsAppClickState.NotLoggedInState.Default)
                    }

                    NetworkWhatsAppResponse.WhatsappStatus.MISSING_DEVICE_VERIFICATION -> {
                        WhatsAppClickState.VerifyDevice
                    }

                    NetworkWhatsAppResponse.WhatsappStatus.PROFILE_INCOMPLETE -> {
                        WhatsAppClickState.FillProfile
                    }

                    NetworkWhatsAppResponse.WhatsappStatus.MISSING_MAIL_VERIFICATION -> {
                        WhatsAppClickState.VerifyMail
                    }

                    NetworkWhatsAppResponse.WhatsappStatus.INVALID_LISTING_ID -> {
                        // ErrorContent shows the generic unknown-error text for this null message.
                        WhatsAppClickState.Error(null)
                    }
                }
            }, onFailure = {
                Timber.e(it, "Update WhatsApp State failed (listingId: $listingId).")
                val errorMessage = when (it) {
                    is HttpException -> {
                        // Only HTTP 429 gets its own text, the WhatsApp limit message; every other
                        // failure leaves the message null.
                        when (it.code()) {
                            HTTP_TOO_MANY_REQUESTS -> getApplication<Application>().getString(R.string.error_whatsapp_limit)

                            else -> null
                        }
                    }

                    else -> null
                }
                WhatsAppClickState.Error(errorMessage)
            })

            // Replaces whatever state is current when the request ends, including a NotLoggedIn
            // sub-state picked while it ran.
            _state.emit(newState)
        }
    }

    fun onLoginClick() {
        // These click handlers overwrite the state unconditionally and make no network call.
        _state.update { WhatsAppClickState.NotLoggedIn(WhatsAppClickState.NotLoggedInState.Login) }
    }

    fun onRegisterClick() {
        _state.update {
            WhatsAppClickState.NotLoggedIn(WhatsAppClickState.NotLoggedInState.Register)
        }
    }

    fun onBackAtLogin() {
        _state.update {
            WhatsAppClickState.NotLoggedIn(WhatsAppClickState.NotLoggedInState.Default)
        }
    }

    /**
     * Interest tracking needs the loaded listing and is skipped if it cannot be fetched, but the
     * retargeting event is sent either way.
     */
    fun trackWhatsappOpened() {
        viewModelScope.launch {
            val listing = listingRepository.getListing(listingId).getOrNull()
            if (listing != null) {
                trackingRepository.trackInterest(
                    TrackingInterestConstants.Location.LISTING_DETAIL,
                    listing,
                    TrackingInterestConstants.NumberType.WHATSAPP
                )
            }
            trackingRepository.trackRetargetingEvent(RetargetingEvent.LISTING_PHONE_BUTTON, listingId)
        }
    }

    fun trackWhatsappClicked() {
        // Logged with an empty parameter bundle, so only the event name is recorded.
        analytics.logEvent("click_whatsapp", bundleOf())
    }
}

/**
 * Returns the first capture group of [WhatsAppClickViewModel.WHATSAPP_NUMBER_REGEX] found in this string,
 * or null if there is no match.
 */
fun String.convertToWhatsappFormat(): String? {
    // The pattern is anchored, so the whole string must be digits with an optional leading "+".
    // For example, "+0049123" gives "49123", "0049 123" gives null because of the space, and "000"
    // gives "0" because the capture needs at least one digit.
    val result =
        WhatsAppClickViewModel.WHATSAPP_NUMBER_REGEX.find(this)
    result?.let {
        // Group 1 is non-optional in the pattern, so it is present whenever there is a match.
        val number = result.groups[1]?.value
        return number
    }
    return null
}

/*
 * Drives a contact form that sends an inquiry or callback request about a single listing, keyed by
 * the listing id in the saved state. All form fields live in one Inquiry StateFlow. The UI's
 * setters, stored contact fields and a template-built greeting all write into it, and per-field
 * flows and the send-button state are derived from it. Loading the listing moves State from
 * Loading to Loaded or Error, and a Loaded listing is needed both to fill in the message template
 * and to send. One-shot UI reactions such as dialogs, the loading indicator and back navigation go
 * out on the events SharedFlow.
 */
package de.galtator.app.common.inquiry.viewmodel

import android.app.Application
import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.common.inquiry.model.CtaButtonData
import de.galtator.app.common.inquiry.model.Inquiry
import de.galtator.app.common.inquiry.model.InquiryResponseException
import de.galtator.app.common.inquiry.repositories.ListingInquiryRepository
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingInquirySentRepository
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.start.InfoRepository
import de.galtator.app.start.domain.InquiryTemplate
import de.galtator.app.tracking.utm.TrackingSessionManager
import de.galtator.app.tracking.utm.TrackingSessionProvider
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.app.utils.extensions.LISTING_INQUIRY
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Factory below builds every dependency. When no preferences are passed, the application-wide
 * instance is used.
 */
class ListingInquiryViewModel(
    savedStateHandle: SavedStateHandle,
    application: Application,
    private val listingInquiryRepository: ListingInquiryRepository,
    private val listingRepository: ListingRepository,
    internal val analytics: FirebaseAnalytics,
    private val preferences: AppPreferences = MachineseekerApplication.preferences,
    private val infoRepository: InfoRepository,
    private val inquirySentRepository: ListingInquirySentRepository,
    private val recaptchaClient: RecaptchaClient,
    private val trackingSessionManager: TrackingSessionManager,
) : AndroidViewModel(application) {

    /**
     * Construction throws if navigation omits ARG_LISTING_ID. This property must stay declared
     * above _inquiry, because property initializers run top to bottom and _inquiry reads
     * listingId.
     */
    private val listingId: Long = savedStateHandle[ARG_LISTING_ID] ?: throw IllegalArgumentException()

    /**
     * A SharedFlow with no replay and no buffer. An event emitted while nothing collects is lost,
     * and while collectors exist, emit suspends until each has received it.
     */
    internal val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events

    companion object {
        const val ARG_IS_CALLBACK_REQUEST = "isCallbackRequest"
        const val ARG_LISTING_ID = "listingId"

        /**
         * Keeps upstream flows running for one second after the last subscriber leaves, so a
         * subscriber gap shorter than that does not restart them.
         */
        val ShareWhileSubscribed = SharingStarted.WhileSubscribed(1_000)

        val Factory =
            viewModelFactory {
                initializer {
                    // Throws ClassCastException if the running Application is not App.
                    val application = this[APPLICATION_KEY] as App
                    val savedStateHandle = createSavedStateHandle()
                    ListingInquiryViewModel(
                        savedStateHandle = savedStateHandle,
                        application = application,
                        listingInquiryRepository =
                            ListingInquiryRepository(
                                dataStore = ListingInquiryFieldDataStore(application.applicationContext),
                                userDataStore = UserProfileDataStore(application.applicationContext),
                            ),
                        listingRepository = ListingRepository(),
                        analytics = Firebase.analytics,
                        infoRepository = MachineseekerApplication.infoRepository,
                        inquirySentRepository = ListingInquirySentRepository(),
                        recaptchaClient = MachineseekerApplication.recaptchaClient,
                        trackingSessionManager = TrackingSessionManager(TrackingSessionProvider(context = application.applicationContext)),
                    )
                }
            }
    }

    /**
     * Starts as Loading and is set once by the getListing result in init. No shown code moves it
     * back to Loading.
     */
    sealed class State {
        data object Loading : State()

        data class Loaded(val listing: Listing) : State()

        data object Error : State()
    }

    interface Event

    class Initial() : Event

    class ShowFeedbackDialog : Event

    /**
     * The message stays null when there is no server text to show, which happens when the captcha
     * fails or when a send failure carries no usable message.
     */
    class ShowErrorDialog(val message: String? = null) : Event

    class PopBackEvent() : Event

    class ShowInquiryRequestLoadingIndicator : Event

    class ShowAppReviewDialog : Event

    class ShowInquirySentConfirmationAlert : Event

    /**
     * The only mutable copy of the form. Every input flow below is mapped from it, so any update
     * appears in all of them.
     */
    internal val _inquiry = MutableStateFlow(Inquiry(listingId = listingId))
    val inquiry = _inquiry.asStateFlow()

    /**
     * Each field flow reads "" (or false) until its first collection and tracks the inquiry only
     * while it is subscribed.
     */
    var inquiryText = _inquiry.map { it.message }.stateIn(viewModelScope, ShareWhileSubscribed, "")
    var inquiryName = inquiry.map { it.name }.stateIn(viewModelScope, ShareWhileSubscribed, "")
    var inquiryMail = inquiry.map { it.email }.stateIn(viewModelScope, ShareWhileSubscribed, "")
    var inquiryPhone = inquiry.map { it.phoneNumber }.stateIn(viewModelScope, ShareWhileSubscribed, "")
    var inquiryCompany = inquiry.map { it.company }.stateIn(viewModelScope, ShareWhileSubscribed, "")
    var inquiryCity = inquiry.map { it.city }.stateIn(viewModelScope, ShareWhileSubscribed, "")
    var isDealer = inquiry.map { it.iAmATrader }.stateIn(viewModelScope, ShareWhileSubscribed, false)

    private val _state = MutableStateFlow<State>(State.Loading)
    val state = _state.asStateFlow()
    /**
     * Defaults to false when the argument is absent. It changes both send-button validation and
     * which template is chosen.
     */
    val isCallbackRequest: Boolean = savedStateHandle[ARG_IS_CALLBACK_REQUEST] ?: false

    // A callback request additionally needs a phone number.
    var sendButtonActive =
        combine(inquiryName, inquiryMail, inquiryText, inquiryPhone) { name, mail, text, phone ->
            (name.isNotEmpty() && mail.isNotEmpty() && text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(mail).matches()).let {
                if (isCallbackRequest) {
                    it && phone.isNotEmpty()
                } else {
                    it
                }
            }
        }

    /**
     * Only updateKeyboardState changes this. It starts as closed.
     */
    private val _keyboard = MutableStateFlow(false)

    /**
     * A cold combine, so each collector recomputes the button state whenever validity or keyboard
     * visibility changes.
     */
    internal var sendButtonState =
        combine(sendButtonActive, _keyboard) { buttonActive, keyboardActive ->
            sendButtonStateOf(
                isActive = buttonActive,
                isKeyboardOpen = keyboardActive,
            )
        }

    /**
     * Reads false until the repository flow emits for this listing.
     */
    val isInquirySentForId =
        inquirySentRepository.isInquirySentForIdFlow(listingId)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1_000), false)

    init {
        // Loads the listing once. A failure leaves the form in State.Error with no retry in this
        // class.
        viewModelScope.launch {
            listingRepository.getListing(id = listingId)
                .onSuccess { listing ->
                    _state.update { State.Loaded(listing) }
                }
                .onFailure {
                    _state.update { State.Error }
                }
        }

        // Waits for a Loaded state and a non-null template. Each new template emission rebuilds
        // the message and replaces whatever text is currently in the inquiry.
        viewModelScope.launch {
            state.filterIsInstance<State.Loaded>()
                .combine(infoRepository.inquiryTemplate.filterNotNull()) { state, inquiryTemplate ->
                    state.listing to inquiryTemplate
                }.collectLatest { (listing, inquiryTemplate) ->
                    updateInquiryText(inquiryTemplateToText(listing, inquiryTemplate))
                }
        }

        // Every emission of the stored fields overwrites the six contact fields, while message,
        // listingId and countryCode are kept by copy.
        viewModelScope.launch {
            listingInquiryRepository
                .inquiryFields
                .collectLatest { inquiryFields ->
                    _inquiry.update {
                        it.copy(
                            name = inquiryFields.name,
                            company = inquiryFields.company,
                            phoneNumber = inquiryFields.phone,
                            email = inquiryFields.email,
                            city = inquiryFields.city,
                            iAmATrader = inquiryFields.dealer,
                        )
                    }
                }
        }
    }

    fun updateKeyboardState(isKeyboardOpen: Boolean) {
        _keyboard.update { isKeyboardOpen }
    }

    /**
     * Each setter copies the current inquiry, so only its own field changes and concurrent updates
     * to other fields are not lost.
     */
    fun updateInquiryText(text: String) {
        _inquiry.update {
            it.copy(message = text)
        }
    }

    fun updateInquiryName(name: String) {
        _inquiry.update {
            it.copy(name = name)
        }
    }

    fun updateInquiryMail(mail: String) {
        _inquiry.update {
            it.copy(email = mail)
        }
    }

    fun updateInquiryPhone(phone: String) {
        _inquiry.update {
            it.copy(phoneNumber = phone)
        }
    }

    fun updateInquiryCompany(company: String) {
        _inquiry.update {
            it.copy(company = company)
        }
    }

    fun updateInquiryCity(city: String) {
        _inquiry.update {
            it.copy(city = city)
        }
    }

    /**
     * The UI's dealer toggle is stored in the inquiry's iAmATrader field.
     */
    fun updateIsDealer(isDealer: Boolean) {
        _inquiry.update {
            it.copy(iAmATrader = isDealer)
        }
    }

    /**
     * Does nothing unless the listing has loaded. The loading indicator is emitted first so the UI
     * reacts before the suspending work starts.
     */
    fun sendRequest() {
        (state.value as? State.Loaded)?.let { stateLoaded ->
            val listing = stateLoaded.listing
            viewModelScope.launch {
                _events.emit(ShowInquiryRequestLoadingIndicator())
                analytics.logEvent("send_inquiry", bundleOf("listing_id" to listingId.toString()))
                // Takes the region of the first configured locale, for example "DE" for de_DE. It
                // can be empty when that locale has no region.
                val country =
                    getApplication<Application>().resources.configuration
                        .getLocales()[0].country
                // Contact fields are saved before the captcha runs, so they persist even when the
                // send is aborted.
                listingInquiryRepository.updateInquiryField(inquiry.value.inquiryFields)
                val captchaToken =
                    recaptchaClient.execute(RecaptchaAction.LISTING_INQUIRY).getOrNull()
                        ?: run {
                            // Without a captcha token no request is made, and only a generic error
                            // dialog is emitted.
                            _events.emit(ShowErrorDialog())
                            return@launch
                        }

                // Takes the current session once. A null session sends no UTM parameters and no
                // extra headers.
                val trackingSession = trackingSessionManager.trackingSession.first()
                val utmParameters = trackingSession?.utmParameterEncodedString()
                val additionalHeaders = trackingSession?.additionalRequestHeaders() ?: mapOf()

                listingInquiryRepository.sendInquiryRequest(
                    inquiry = inquiry.value.copy(countryCode = country),
                    recaptchaToken = captchaToken,
                    utmParameters = utmParameters,
                    header = additionalHeaders,
                )
                    .onSuccess {
                        inquirySentRepository.addListingInquiriesSent(listing)
                        _events.emit(ShowInquirySentConfirmationAlert())
                    }.onFailure { failure ->
                        if (failure is InquiryResponseException && !failure.message.isNullOrBlank()) {
                            _events.emit(ShowErrorDialog(failure.message))
                        } else {
                            _events.emit(ShowErrorDialog())
                        }
                    }
            }
        }
    }

    /**
     * Chooses the callback template for callback requests, the inquiry template when the listing
     * has price text, and the price-info template otherwise. All three use the seller's inquiry
     * language. When the seller has no contact, the template is returned with its placeholders
     * untouched. Otherwise an empty salutation removes " {name}" together with its leading space,
     * so "Hello {name}," becomes "Hello,". {machine_name} becomes "machineType title".
     */
    internal fun inquiryTemplateToText(
        listing: Listing,
        inquiryTemplate: InquiryTemplate,
    ): String {
        val inquiryLanguage = listing.seller.getInquiryLanguage()
        val templateText =
            when {
                isCallbackRequest -> inquiryTemplate.getCallbackRequestMessageForLanguage(inquiryLanguage)
                listing.getPriceAsText().isNotEmpty() -> inquiryTemplate.getInquiryMessageForLanguage(inquiryLanguage)
                else -> inquiryTemplate.getPriceInfoMessageForLanguage(inquiryLanguage)
            }

        return listing.seller.contact?.let { contact ->
            val textWithContactInfo =
                templateText
                    .let {
                        if (contact.getSalutation(inquiryLanguage).isEmpty()) {
                            it.replace(" {name}", "")
                        } else {
                            it.replace("{name}", contact.getSalutation(inquiryLanguage))
                        }
                    }.replace("{domain}", inquiryTemplate.domain)
                    .replace("{machine_name}", "${listing.machineType} ${listing.title}")

            textWithContactInfo
        } ?: templateText
    }

    /**
     * Shows the feedback question first when shouldShowAppReviewDialog allows it, and otherwise
     * navigates back directly.
     */
    fun popBackstackOrShowFeedbackDialog() {
        viewModelScope.launch {
            if (shouldShowAppReviewDialog()) {
                _events.emit(ShowFeedbackDialog())
            } else {
                _events.emit(PopBackEvent())
            }
        }
    }

    /**
     * The preference is set and saved before either answer is handled, so
     * shouldShowAppReviewDialog returns false from then on, whether the answer was positive or
     * negative.
     */
    fun feedbackDialog(isPositive: Boolean) {
        preferences.setAppReviewDialogShown(true)
        preferences.save()
        viewModelScope.launch {
            if (isPositive) {
                _events.emit(ShowAppReviewDialog())
            } else {
                _events.emit(PopBackEvent())
            }
        }
    }

    private suspend fun shouldShowAppReviewDialog(): Boolean {
        // A missing profile counts as not individual.
        val isIndividual = listingInquiryRepository.getCurrentUserProfile()?.individual ?: false
        val hasRatedApp = preferences.getAppReviewDialogShown()
        // The prompt is shown only to users who are not individuals and whose preference is not
        // yet set.
        return !(isIndividual || hasRatedApp)
    }

    // SHA-256 of the trimmed message without carriage returns, as lowercase hex.
    internal fun hashMessage(message: String): String {
        return message
            .replace("\r", "")
            .trim()
            .run {
                // toByteArray encodes as UTF-8, and each byte becomes two hex digits, so the
                // result is always 64 characters long.
                MessageDigest.getInstance("SHA-256")
                    .digest(this.toByteArray())
                    .joinToString("") { "%02x".format(it) }
            }
    }

    /**
     * Returns a new flow on each call, driven by sendButtonActive for the given listing, and
     * nothing is cached between calls.
     */
    fun primaryCtaData(listing: Listing): Flow<CtaButtonData> =
        PrimaryCtaFlow(sendButtonActive, this, listing)
}

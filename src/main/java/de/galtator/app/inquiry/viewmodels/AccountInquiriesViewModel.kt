/*
 * Loads the user's inquiry messages page by page from the listing data source and exposes them as
 * StateFlows for the UI, together with contact access, screen state, a refresh flag and device
 * verification state. Construction starts a first load. That load reads the verification flag from
 * the response, and only a verified response replaces the message list and switches the screen to
 * the message view. refresh restarts from page 1, while loadMore fetches the next page and appends
 * it. The verification callbacks set the dialog carried by a NotVerified state or rerun load.
 */
package de.galtator.app.inquiry.viewmodels

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.requires_verification.DeviceVerificationViewModel
import de.galtator.app.account.requires_verification.VerificationState
import de.galtator.app.common.view.DialogData
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.inquiry.domain.Message.Companion.toMessage
import de.galtator.app.start.InfoRepository
import de.galtator.app.start.domain.Info
import de.galtator.core.ui.utils.UiText
import de.galtator.network.api.RemoteListingDataSource
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.inquiry.NetworkMessageList
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AccountInquiriesViewModel(
    val listingDataSource: RemoteListingDataSource,
    private val appUserDataStore: AppUserDataStore,
    val userDataSource: RemoteUserDataSource,
    infoRepository: InfoRepository = InfoRepository(),
    private val analytics: FirebaseAnalytics,
) : ViewModel(), DeviceVerificationViewModel {

    /**
     * Assigned in init, which runs after _verificationState below is initialized, because Kotlin
     * runs property initializers and init blocks in declaration order.
     */
    override val verificationState: StateFlow<VerificationState>

    val info : StateFlow<Info> = infoRepository.info

    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    val messages: StateFlow<List<Message>> = _messages.asStateFlow()

    /**
     * Starts as true and changes only when a verified load reports the server's contact access
     * flag.
     */
    private val _hasContactAccess = MutableStateFlow(true)
    val hasContactAccess: StateFlow<Boolean> = _hasContactAccess.asStateFlow()

    private val _uiState = MutableStateFlow(UIState.LOADING_VIEW)
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    private var _verificationState = MutableStateFlow<VerificationState>(DeviceVerificationViewModel.INITIAL_VERIFICATION_STATE)

    /**
     * Number of the page last requested by load and refresh; loadMore requests the page after it
     * and advances it only when that request succeeds.
     */
    private val page: MutableStateFlow<Int> = MutableStateFlow(1)
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Collected eagerly in viewModelScope, so it holds null until the data store emits its first
     * user.
     */
    var userData: StateFlow<AppUser?> = appUserDataStore.appUser.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The factory assumes the running application is an App instance; any other
                // application class makes this cast throw.
                val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App
                val context: Context = application.applicationContext

                AccountInquiriesViewModel(
                    appUserDataStore = AppUserDataStore(context),
                    listingDataSource = MachineseekerApplication.retrofit.listingDataSource(),
                    userDataSource = MachineseekerApplication.retrofit.userDataSource(),
                    analytics = Firebase.analytics,
                )
            }
        }
    }

    init {
        verificationState = _verificationState.asStateFlow()

        // load is a suspend function, so the first fetch runs in viewModelScope as soon as the
        // view model is created.
        viewModelScope.launch {
            load()
        }
    }

    /**
     * Appends the new page after the current list, so 20 shown messages plus 20 from page 2 give
     * 40 in the same order.
     */
    private suspend fun updateMessages(networkMessageList: NetworkMessageList) {
        val updatedMessages =
            messages.value + networkMessageList.messages.map { it.toMessage() }

        _messages.emit(updatedMessages)
    }

    private suspend fun updateContactAccessStatus(networkMessageList: NetworkMessageList) {
        _hasContactAccess.emit(networkMessageList.hasContactsAccess)
    }

    suspend fun load() {
        listingDataSource
            .messages(page.value)
            .onFailure { error ->
                val errorInfo = if (error is IOException) {
                    DialogData(
                        UiText.StringResource(R.string.error_general_title),
                        UiText.StringResource(R.string.password_reset_network_error),
                    )
                } else {
                    DialogData(
                        UiText.StringResource(R.string.error_general_title),
                        UiText.StringResource(R.string.generic_request_error_message),
                    )
                }
                // Once the account is Verified, a failed reload keeps that state and only shows
                // the error view, so no not-verified dialog appears.
                if (verificationState.value !is VerificationState.Verified) {
                    _verificationState.emit(VerificationState.NotVerified(errorInfo))
                }
                _uiState.emit(UIState.ERROR_VIEW)
            }
            .onSuccess {
                // For an unverified account, only the verification state changes, and the messages
                // and uiState keep their previous values.
                if (!it.isVerified) {
                    _verificationState.emit(VerificationState.NotVerified())
                } else {
                    updateContactAccessStatus(it)

                    // Replaces the whole list rather than appending, so a reload shows only the
                    // fetched page.
                    _messages.emit(it.messages.map { msg -> msg.toMessage() })
                    _uiState.emit(UIState.MESSAGE_VIEW)
                    _verificationState.emit(VerificationState.Verified)
                }
            }
    }

    fun refresh() {
        viewModelScope.launch {
            // load suspends until the request finishes, so isRefreshing stays true for the whole
            // reload and is reset on success and failure alike.
            _isRefreshing.emit(true)
            _uiState.emit(UIState.LOADING_VIEW)
            page.emit(1)
            load()
            _isRefreshing.emit(false)
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            // Emitted only after the request completes. A failure shows the error view and leaves
            // page unchanged, so the next loadMore asks for the same page again.
            var uiState = UIState.MESSAGE_VIEW
            val nextPage = page.value + 1

            listingDataSource.messages(nextPage)
                .onFailure { uiState = UIState.ERROR_VIEW }
                .onSuccess {
                    page.emit(nextPage)
                    updateMessages(it)

                }

            _uiState.emit(uiState)
        }
    }

    override fun resendVerificationEmail() {
        // This snapshot is taken before launching, and the state emitted at the end is a copy of
        // it with only the dialog data replaced.
        val currentState = verificationState.value
        if (currentState !is VerificationState.NotVerified) return
        viewModelScope.launch {

            // This failure dialog stays in place for failed sends and for errors other than 429.
            // On a 400, checkVerification also reruns load, and this dialog is still emitted
            // afterwards.
            var dialogData = DialogData(
                UiText.StringResource(R.string.error_general_title),
                UiText.StringResource(R.string.send_request_failed),
            )
            userDataSource
                .sendVerificationMail()
                .onSuccess {
                    // A delivered response can still report that the mail was not sent, and that
                    // case shows the same failure dialog.
                    dialogData = if (it.isSuccess) {
                        DialogData(
                            UiText.StringResource(R.string.mail_sent),
                            UiText.StringResource(R.string.email_verification_sent_again),
                        )
                    } else {
                        DialogData(
                            UiText.StringResource(R.string.error_general_title),
                            UiText.StringResource(R.string.send_request_failed),
                        )
                    }
                }.onFailure { error ->
                    if (error is HttpException && error.code() == DeviceVerificationViewModel.HTTP_TOO_MANY_REQUESTS) {
                        dialogData = DialogData(
                            UiText.StringResource(R.string.error_general_title),
                            UiText.StringResource(R.string.email_verification_too_many_requests_message),
                        )
                    } else if (error is HttpException && error.code() == DeviceVerificationViewModel.HTTP_BAD_REQUEST) {
                        checkVerification()
                    }
                }
            _verificationState.emit(
                currentState.copy(
                    dialogData
                )
            )
        }
    }

    /**
     * Logs an open_inquiry analytics event, with the listing id passed as a string parameter.
     */
    fun trackOpenInquiryEvent(listingId: Long){
        analytics.logEvent(
            "open_inquiry",
            bundleOf("listing_id" to listingId.toString())
        )
    }

    override fun checkVerification() {
        viewModelScope.launch {
            load()
        }
    }

    /**
     * Only clears the dialog of a NotVerified state, which keeps its NotVerified status, and
     * returns every other state unchanged.
     */
    override fun dismissNotVerifiedDialog() {
        _verificationState.update { state ->
            when (state) {
                is VerificationState.NotVerified -> state.copy(
                    null
                )

                else -> {
                    state
                }
            }
        }
    }

}

/*
 * Backs a notifications screen. It mirrors stored push notifications into a StateFlow and tracks
 * whether the notification permission is granted. User actions become one-shot Event objects on a
 * SharedFlow, which the UI collects to navigate or to start permission flows. Tapping a saved
 * notification marks it as opened and picks an event from its PushType and data map. The companion
 * Factory wires the repositories and the token use case from the App instance.
 */
package de.galtator.app.account.notifications

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.fcm.PushType
import de.galtator.app.fcm.SearchAgentPushNotificationBuilder
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.utils.extensions.toUserSearch
import de.galtator.app.utils.parseQueryParams
import de.galtator.app.utils.repositories.PermissionRepository
import java.net.URL
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NotificationViewModel(
    val repository: NotificationRepository,
    val localUserSearchRepository: LocalUserSearchRepository,
    val permissionRepository: PermissionRepository,
    val pushTokenUseCase: PushTokenUseCase,
) : ViewModel() {

    /**
     * Base type for every one-shot UI action; it is open so the nested event classes below can
     * extend it.
     */
    open class Event

    class NavigateShowcaseEvent(
        val accessToken: String,
        val messageId: String,
    ) : Event()

    class NavigateSavedSearchEvent(
        val userSearch: UserSearch,
    ) : Event()

    class NavigateInquiryList : Event()

    /**
     * firstLookToken stays null for price alerts and is set only by the FIRST_LOOK branch.
     */
    data class NavigateListing(
        val listingId: Long,
        val firstLookToken: String? = null
    ) : Event()

    class LaunchPushNotificationPermissionRequest : Event()

    class LaunchSettingsPushNotificationPermission : Event()

    class ActivatePushNotificationPermission : Event()

    class NavigateBackEvent : Event()

    /**
     * Built with no replay and no buffer, so emit suspends until every current collector takes the
     * event, and an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    private val _notifications = MutableStateFlow<List<SavedPushNotification>>(listOf())
    val notifications: StateFlow<List<SavedPushNotification>> = _notifications.asStateFlow()

    /**
     * Read once during construction. After that it changes only when permissionGranted or
     * permissionDenied checks the permission again.
     */
    private val _isPermissionGranted = MutableStateFlow(isNotificationPermissionGranted())
    val isPermissionGranted: StateFlow<Boolean> = _isPermissionGranted.asStateFlow()

    init {
        /**
         * Runs for the ViewModel's lifetime and replaces the whole list on each repository
         * emission. Entries are kept only when their app_push_tag equals the tag of some PushType.
         */
        viewModelScope.launch {
            repository
                .allNotificationsFlow
                .collectLatest { list ->
                    // A stored push whose tag no PushType knows (e.g. one copied from the old
                    // Realm store) is left out, as the push service drops such a message.
                    _notifications.emit(
                        list.filter { n -> PushType.entries.any { it.tag == n.data["app_push_tag"] } }
                            .map { SavedPushNotification(it) },
                    )
                }
        }
    }

    /**
     * Records that the request was shown, then calls the token use case. The permission is read
     * again only after both calls return, so the UI state follows the token work.
     */
    fun permissionGranted() {
        viewModelScope.launch {
            permissionRepository.setPushedNotificationShowed()
            pushTokenUseCase.managePushNotificationTokenSilent()
            _isPermissionGranted.emit(isNotificationPermissionGranted())
        }
    }

    /**
     * Same as permissionGranted, but without touching the push token.
     */
    fun permissionDenied() {
        viewModelScope.launch {
            permissionRepository.setPushedNotificationShowed()
            _isPermissionGranted.emit(isNotificationPermissionGranted())
        }
    }

    /**
     * Any result other than PERMISSION_GRANTED, including PERMISSION_DENIED, yields false.
     */
    fun isNotificationPermissionGranted(): Boolean {
        return permissionRepository.checkNotificationPermission() == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    fun onActivatePushNotification() {
        viewModelScope.launch {
            _events.emit(ActivatePushNotificationPermission())
        }
    }

    /**
     * If the request was already recorded as shown, the user is sent to the app's settings.
     * Otherwise the flag is set first and the system dialog is requested, so later calls go to
     * settings for as long as the flag stays set.
     */
    fun showRequestRationaleIsFalse() {
        viewModelScope.launch {
            if (permissionRepository.showedPushedNotificationRequest()) {
                _events.emit(LaunchSettingsPushNotificationPermission())
            } else {
                permissionRepository.setPushedNotificationShowed()
                _events.emit(LaunchPushNotificationPermissionRequest())
            }
        }
    }

    fun onSavedPushNotificationPressed(
        savedPushNotification: SavedPushNotification,
    ) {
        viewModelScope.launch {
            // Marked as opened in parallel so navigation is not delayed
            launch {
                repository.markAsOpened(savedPushNotification.id.toLong())
            }
            // Each branch emits at most one event. A missing or non-numeric field ends the branch
            // quietly, without navigating.
            when (savedPushNotification.type) {
               PushType.SEARCH_AGENT -> {
                   onSearchAgentNotificationPressed(savedPushNotification.data)
               }

                PushType.RETARGETING -> {
                    onRetargetingNotificationPressed(savedPushNotification.data)
                }

                PushType.INQUIRY -> _events.emit(NavigateInquiryList())

                PushType.PRICE_ALERT -> {
                    savedPushNotification.data["listingId"]?.toLongOrNull()?.let {
                        _events.emit(NavigateListing(it))
                    }
                }

                PushType.FIRST_LOOK -> {
                    // Needs both a firstLookToken and a numeric listingId. return@launch leaves
                    // only the outer coroutine's body, and the markAsOpened child started above
                    // still runs to completion.
                    val firstLookToken = savedPushNotification.data["firstLookToken"] ?: return@launch
                    savedPushNotification.data["listingId"]?.toLongOrNull()?.let {
                        _events.emit(NavigateListing(it, firstLookToken))
                    }
                }

                // Test pushes are marked as opened but lead nowhere.
                PushType.TEST -> {}
            }
        }
    }

    /**
     * Navigates only when the data yields a search hash and the local repository finds a matching
     * search with an agent; otherwise it returns without an event.
     */
    private suspend fun onSearchAgentNotificationPressed(data : Map<String, String>) {
        val notificationBuilder = SearchAgentPushNotificationBuilder(data)

        val hash = notificationBuilder.getSearchHash() ?: return
        val remoteSearch = localUserSearchRepository.getSearchWithSearchAgent(hash) ?: return

        _events.emit(NavigateSavedSearchEvent(remoteSearch.toUserSearch()))
    }

    private suspend fun onRetargetingNotificationPressed(data : Map<String, String>) {
        val url = data["url"] ?: return

        // runCatching turns a malformed URL, which makes the URL constructor throw, or a parser
        // failure into null, so a bad link is ignored instead of crashing the coroutine. An event
        // follows only when both access-token and message-id are present.
        val queryMap = runCatching { URL(url).parseQueryParams() }.getOrNull() ?: return
        queryMap["access-token"]?.let { accessToken ->
            queryMap["message-id"]?.let { messageId ->
                _events.emit(NavigateShowcaseEvent(accessToken, messageId))
            }
        }
    }

    fun onNavigationIconPressed() {
        viewModelScope.launch {
            _events.emit(NavigateBackEvent())
        }
    }

    /**
     * Only builds the intent; the caller starts it. The target page is chosen by
     * ACTION_APP_NOTIFICATION_SETTINGS, and the app is identified by the caller context's package
     * name.
     */
    fun getPushSettingsIntent(
        context: Context,
    ): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        return intent
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast throws ClassCastException if the Application in the creation extras is
                // not App. One PermissionRepository instance is passed to both the ViewModel and
                // the PushTokenUseCase.
                val app = get(APPLICATION_KEY) as App
                val permissionRepository = PermissionRepository(app.applicationContext)
                NotificationViewModel(
                    repository = NotificationRepository(),
                    localUserSearchRepository = LocalUserSearchRepository(app.applicationScope),
                    permissionRepository = permissionRepository,
                    pushTokenUseCase = PushTokenUseCase(
                        pushTokenRepository = PushTokenRepository(
                            applicationContext = app.applicationContext,
                            messagingDataSource = MachineseekerApplication.retrofit.messagingDataSource(),
                        ),
                        permissionRepository = permissionRepository,
                    ),
                )
            }
        }
    }
}

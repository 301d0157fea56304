/*
 * Drives the activity's startup and routing. initialize fetches the backend's app info and moves
 * appStartUpState from FetchVersionInfo to NetworkError, ImmediateAppUpdate, Onboarding or Done,
 * for the activity to observe. Opened pushes and https links become LinkingNavigationEvent values
 * on the events flow, after a tracking session is started when the push or link carries tracking
 * data; logout errors and browser requests go out on the same flow. The logged-in user comes from
 * AppUserDataStore, and every change of it rebuilds the launcher shortcut list. The shown graph id
 * is kept in the SavedStateHandle, so it outlives activity recreation.
 */
package de.galtator.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.FragmentNavigator
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUser.Companion.isUserLoggedIn
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.notifications.NotificationRepository
import de.galtator.app.account.logout.LogoutUseCase
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.UpdateNotificationChannelUseCase
import de.galtator.app.fcm.PushIntentExtra
import de.galtator.app.fcm.PushType
import de.galtator.app.linking.navigator.LinkingNavigationRequest
import de.galtator.app.linking.navigator.LinkingScreenNavigationRequest
import de.galtator.app.linking.validator.UniversalLinkValidator
import de.galtator.app.persistent_storage.migrations.populateOnboardingDone
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.start.VersionUpdateRepository
import de.galtator.app.start.domain.UpdatePriority
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.tracking.utm.TrackingSessionManager
import de.galtator.app.tracking.utm.TrackingSessionProvider
import de.galtator.app.tracking.utm.parameter_types.UTMParameterFirstLookType
import de.galtator.app.tracking.utm.parameter_types.UTMParameterPriceAlertType
import de.galtator.app.tracking.utm.parameter_types.UTMParameterPushInquiryType
import de.galtator.app.tracking.utm.parameter_types.UTMParameterPushRetargetingType
import de.galtator.app.tracking.utm.parameter_types.UTMParameterSearchAgentType
import de.galtator.app.tracking.utm.parameter_types.UTMParameterType
import de.galtator.app.tracking.utm.parameter_types.UTMParameters
import de.galtator.app.utils.Downloader
import de.galtator.app.utils.extensions.toUserSearch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Activity-scoped state of the app: the startup state machine, links and pushes that open the app,
 * the user and logout.
 */
class AppViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * This is read from the Application on each access, so every repository built from it holds
     * the application context rather than an activity.
     */
    val applicationContext: Context get() = getApplication()
    val infoRepository = MachineseekerApplication.infoRepository
    val notificationRepository = NotificationRepository()
    val trackingRepository by lazy { TrackingRepository(applicationContext = applicationContext) }
    private val versionUpdateRepository = VersionUpdateRepository()
    /**
     * The userData flow and logout both use this one store, so a reset done by logout reaches
     * userData and, through it, the shortcuts.
     */
    private val appUserDataStore = AppUserDataStore(applicationContext)

    /**
     * It starts in the same state that initialize sets first, so observers see the fetch state
     * before any result arrives.
     */
    val _appStartUpState = MutableStateFlow<AppStartUpState>(AppStartUpState.FetchVersionInfo)
    val appStartUpState: StateFlow<AppStartUpState> = _appStartUpState.asStateFlow()

    /**
     * There is no replay and no buffer: emit suspends until current collectors take the event, and
     * an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * The list stays empty until the collector in init receives the first userData value.
     */
    private val _shortcuts = MutableStateFlow<List<ShortcutState>>(emptyList())
    val shortcuts: StateFlow<List<ShortcutState>> = _shortcuts.asStateFlow()

    /** The logged-in user; null while logged out (a reset user has no token). */
    val userData: StateFlow<AppUser?> = appUserDataStore.appUser
        .map { user -> user?.takeIf { it.isUserLoggedIn() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, appUserDataStore.getCurrentAppUser()?.takeIf { it.isUserLoggedIn() })

    /** True when the app was opened from the launcher rather than by a link or a push. */
    var isLauncherStart = false

    /** The navigation graph shown, kept across activity recreation. */
    val graphId: Int? get() = savedStateHandle[GRAPH_ID_KEY]

    /**
     * Initializers and init blocks run in declaration order, so userData is already set up here;
     * moving this block above it would leave userData null when it is collected. The info fetch is
     * launched before the housekeeping coroutine.
     */
    init {
        initialize()
        viewModelScope.launch {
            // Each step is wrapped on its own, so a failing listing cleanup is only logged and the
            // location update still runs after it, in the same coroutine.
            runCatching { ListingHousekeeping().execute() }.onFailure { Timber.e(it) }
            runCatching { InitializeUpdateLocation(this@AppViewModel).execute() }.onFailure { Timber.e(it) }
        }
        viewModelScope.launch {
            // userData is an eager StateFlow, so the current user arrives at once and the
            // shortcuts fill right after creation. Each later change, including the switch to null
            // on logout, replaces the whole list.
            userData.collect { _shortcuts.value = shortcutsFor(it.isUserLoggedIn()) }
        }
    }

    /**
     * The launcher's dynamic shortcuts: the search (a link on the app's link host) for everyone,
     * the inquiries (the route of an inquiry push) only while a user is logged in.
     */
    private fun shortcutsFor(loggedIn: Boolean): List<ShortcutState> {
        // The search shortcut is the same in every state: an explicit ACTION_VIEW intent to
        // MainActivity carrying an https URI on the link host's search path, the same form as an
        // opened https link.
        val search = ShortcutInfoCompat.Builder(applicationContext, SHORTCUT_SEARCH)
            .setShortLabel(applicationContext.getString(R.string.tab_search))
            .setIntent(
                Intent(Intent.ACTION_VIEW, "https://${applicationContext.getString(R.string.link_host)}/search".toUri())
                    .setClass(applicationContext, MainActivity::class.java),
            )
            .build()
        // The inquiries intent carries only the INQUIRY push type and no push_id.
        // handlePushNotification therefore neither marks a push as opened nor starts a tracking
        // session for it, and routes straight to the inquiries screen.
        val inquiries = if (loggedIn) {
            ShortcutState.Present(
                ShortcutInfoCompat.Builder(applicationContext, SHORTCUT_INQUIRIES)
                    .setShortLabel(applicationContext.getString(R.string.inquiries))
                    .setIntent(
                        Intent(Intent.ACTION_VIEW)
                            .setClass(applicationContext, MainActivity::class.java)
                            .putExtra(PushIntentExtra.PUSH_TYPE, PushType.INQUIRY.name),
                    )
                    .build(),
            )
        } else {
            // Absent holds only the id, so the logged-out list still names the inquiries shortcut
            // that must not be shown.
            ShortcutState.Absent(SHORTCUT_INQUIRIES)
        }
        // The list always has exactly two entries, with search first.
        return listOf(ShortcutState.Present(search), inquiries)
    }

    /**
     * Runs the startup: fetch the app info, store it, then go to the update, onboarding or main
     * state. Called again by the no-internet screen's retry.
     */
    fun initialize() {
        viewModelScope.launch {
            // The state is reset before fetching, so a retry from NetworkError shows the fetch
            // state again until the new result is in.
            _appStartUpState.value = AppStartUpState.FetchVersionInfo
            MachineseekerApplication.retrofit.generalDataSource().fetchInfoFromApi()
                .onSuccess { info ->
                    SubmitInfoAction(this@AppViewModel, info).execute()
                    // The version is stored before the state is chosen, so it is already in place
                    // when the update state is shown.
                    versionUpdateRepository.createOrUpdateVersionUpdate(info.version)
                    // The legal sites load in a coroutine of their own, so choosing the state
                    // below does not wait for the download.
                    viewModelScope.launch { LegalSitesWithTemplateLoader(this@AppViewModel, info).execute() }
                    // This runs before onboardingCompleted is read below, so anything it stores is
                    // seen by that check.
                    populateOnboardingDone(applicationContext)
                    // The order of the checks matters. A HIGH priority update wins over
                    // onboarding: with priority HIGH and onboarding unfinished, the state becomes
                    // ImmediateAppUpdate and onboarding is not started.
                    when {
                        info.version.priority == UpdatePriority.HIGH.string ->
                            _appStartUpState.value = AppStartUpState.ImmediateAppUpdate
                        // A stored false and a missing (null) value both count as onboarding not
                        // completed.
                        MachineseekerApplication.preferencesDataStore.onboardingCompleted.first() != true -> {
                            _appStartUpState.value = AppStartUpState.Onboarding
                            // The observer gets a coroutine of its own and that coroutine's scope,
                            // so the startup coroutine can finish while the observer keeps
                            // running.
                            viewModelScope.launch { OnboardingCompletedObserver(this@AppViewModel, this).execute() }
                        }
                        else -> _appStartUpState.value = AppStartUpState.Done
                    }
                }
                .onFailure { _appStartUpState.value = AppStartUpState.NetworkError(Error(it)) }
        }
    }

    /**
     * A new Downloader is made for each call, and the call suspends until the loader has finished
     * with the given domain.
     */
    suspend fun loadLegalSites(domain: String) {
        LegalSitesLoader(Downloader(applicationContext), domain).execute()
    }

    /**
     * The value is stored under GRAPH_ID_KEY, so graphId reads it back after the activity is
     * recreated.
     */
    fun persistGraphId(graphId: Int) {
        savedStateHandle[GRAPH_ID_KEY] = graphId
    }

    fun destinationChanged(destination: FragmentNavigator.Destination) {
        // A screen_view event is logged with the destination's label as the screen name and its
        // class name as the screen class; a destination without a label sends a null name.
        Firebase.analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to destination.label?.toString(),
                FirebaseAnalytics.Param.SCREEN_CLASS to destination.className,
            ),
        )
    }

    /**
     * Logs out at the backend and clears the local account data (LogoutUseCase). When a remote
     * step fails, the user stays logged in and an error event is sent.
     */
    /**
     * [forced]: the backend no longer accepts the user's token (a 401), so the user is logged out
     * here even when the remote steps fail.
     */
    fun logout(forced: Boolean = false) {
        // A forced logout resets the user before any remote step. userData then turns null, and
        // the inquiries shortcut becomes Absent, even when LogoutUseCase fails afterwards.
        viewModelScope.launch {
            if (forced) appUserDataStore.resetAppUser()
            try {
                // Its collaborators are built fresh on each call; only the user store is shared
                // with userData.
                LogoutUseCase(
                    pushTokenRepository = PushTokenRepository(applicationContext, MachineseekerApplication.retrofit.messagingDataSource()),
                    applicationContext = applicationContext,
                    notificationRepository = NotificationRepository(),
                    appUserDataStore = appUserDataStore,
                    updateNotificationChannelUseCase = UpdateNotificationChannelUseCase(applicationContext),
                    permissionRepository = DataStoreCustomerPermissionRepository(applicationContext),
                ).logout()
            } catch (e: LogoutUseCase.LogoutErrorException) {
                Timber.e(e)
                // A failed voluntary logout leaves the user logged in and reports Error. A forced
                // one stays silent, because the user was already reset above.
                if (!forced) _events.emit(Event.Error)
            }
        }
    }

    fun openBrowserWith(uri: Uri) {
        // emit suspends, so it runs in a coroutine; with no collector at that moment, the event is
        // dropped.
        viewModelScope.launch { _events.emit(OpenBrowserEvent(uri)) }
    }

    /**
     * A tapped push: marked as opened and tracked, then routed to its screen as the notifications
     * list does (listing for price alert and first look, saved search results, inquiries, showcase).
     */
    fun handlePushNotification(intent: Intent) {
        Timber.d("push opened: ${intent.getStringExtra(PushIntentExtra.PUSH_TYPE)}")
        // Marking and tracking happen only when a push_id is present. They run in their own
        // coroutine and are wrapped separately, so a failed marking still tracks and neither
        // delays the routing below.
        intent.getStringExtra("push_id")?.let { pushId ->
            viewModelScope.launch {
                runCatching { PushNotificationMarkAsOpened(this@AppViewModel, pushId).execute() }.onFailure { Timber.e(it) }
                runCatching { PushNotificationTrackInteraction(this@AppViewModel, pushId).execute() }.onFailure { Timber.e(it) }
            }
        }
        // A missing or unknown type ends here, after the opened-marking above has already started.
        val type = PushType.entries.find { it.name == intent.getStringExtra(PushIntentExtra.PUSH_TYPE) } ?: return
        viewModelScope.launch {
            // Only intents that carry a push_id start a session, which leaves out the launcher's
            // inquiries shortcut.
            if (intent.hasExtra("push_id")) startPushTrackingSession(type, intent)
            val request = when (type) {
                PushType.PRICE_ALERT, PushType.FIRST_LOOK -> {
                    // A missing listing id reads as 0L and ends the coroutine with no navigation,
                    // even though a tracking session may already have started.
                    val listingId = intent.getLongExtra(PushIntentExtra.LISTING_ID, 0L).takeIf { it != 0L } ?: return@launch
                    LinkingScreenNavigationRequest(
                        R.id.action_to_listing_detail,
                        bundleOf("fragment_listing_detail_listing_id" to listingId).apply {
                            // The first-look token is optional; without it, the listing opens with
                            // only its id.
                            intent.getStringExtra(PushIntentExtra.FIRST_LOOK_TOKEN)?.let {
                                putString("fragment_listing_detail_first_look_token", it)
                            }
                        },
                    )
                }
                PushType.SEARCH_AGENT -> {
                    val hash = intent.getStringExtra(PushIntentExtra.SEARCH_AGENT_HASH) ?: return@launch
                    // The search is looked up locally by its search agent hash; a hash with no
                    // stored search gives no navigation.
                    val search = LocalUserSearchRepository(viewModelScope).getSearchWithSearchAgent(hash) ?: return@launch
                    LinkingScreenNavigationRequest(
                        R.id.account_search_results,
                        bundleOf("search" to search.toUserSearch()),
                        destinationMenuItem = R.id.account,
                    )
                }
                // Inquiries need no extras; the account menu item is selected as the destination.
                PushType.INQUIRY ->
                    LinkingScreenNavigationRequest(R.id.account_fragment_inquiries, destinationMenuItem = R.id.account)
                // Both the showcase token and the showcase id are required; if either is missing,
                // nothing is emitted.
                PushType.RETARGETING -> {
                    val token = intent.getStringExtra(PushIntentExtra.SHOWCASE_TOKEN) ?: return@launch
                    val messageId = intent.getStringExtra(PushIntentExtra.SHOWCASE_ID) ?: return@launch
                    LinkingScreenNavigationRequest(
                        R.id.account_tab_showcase,
                        bundleOf(PushIntentExtra.SHOWCASE_TOKEN to token, PushIntentExtra.SHOWCASE_ID to messageId),
                        destinationMenuItem = R.id.account,
                    )
                }
                // Test pushes never navigate and, as startPushTrackingSession shows, start no
                // session.
                PushType.TEST -> return@launch
            }
            // Each branch either returns or yields a request, so a routable push emits exactly one
            // navigation event.
            _events.emit(LinkingNavigationEvent(request))
        }
    }

    /** An opened push starts a new tracking session with its type's UTM parameters. */
    private suspend fun startPushTrackingSession(type: PushType, intent: Intent) {
        val provider = TrackingSessionProvider(context = applicationContext)
        // The id reads as 0L when it is absent and is passed on as is to the price alert and first
        // look types.
        val listingId = intent.getLongExtra(PushIntentExtra.LISTING_ID, 0L)
        val parameters = when (type) {
            PushType.PRICE_ALERT -> UTMParameterPriceAlertType(listingId)
            PushType.FIRST_LOOK -> UTMParameterFirstLookType(listingId)
            PushType.SEARCH_AGENT -> UTMParameterSearchAgentType()
            PushType.INQUIRY -> UTMParameterPushInquiryType()
            // Retargeting combines the provider's last inquiry date with the showcase id, which is
            // null when the extra is missing.
            PushType.RETARGETING ->
                UTMParameterPushRetargetingType(provider.getLastInquiryDate(), intent.getStringExtra(PushIntentExtra.SHOWCASE_ID))
            PushType.TEST -> return
        }
        // The session starts before handlePushNotification emits the navigation event, since that
        // caller awaits this function first.
        TrackingSessionManager(provider).start(parameters)
    }

    /** An https link that opened the app becomes a navigation request for MainActivity. */
    fun handleHttpsUrlIntent(intent: Intent) {
        // Only data with the https scheme is handled; an intent without data, or with another
        // scheme, returns without any session or event.
        val uri = intent.data?.takeIf { it.scheme == MainActivity.HTTPS_SCHEME } ?: return
        viewModelScope.launch {
            // A link with UTM parameters starts a new tracking session, referred by the opening app.
            val utmParameters = UTMParameters(uri)
            // A link whose parsed parameters equal the no-argument value carries no UTM data and
            // starts no session.
            if (utmParameters != UTMParameters()) {
                // The parsed parameters are wrapped in an anonymous UTMParameterType, and the
                // referrer name extra is passed along; it is null when the opening app gave none.
                TrackingSessionManager(TrackingSessionProvider(context = applicationContext)).start(
                    object : UTMParameterType { override fun toUTMParameters() = utmParameters },
                    intent.getStringExtra(Intent.EXTRA_REFERRER_NAME),
                )
            }
            // Navigation is emitted only after the tracking session has started, in the same
            // coroutine.
            val request = UniversalLinkValidator(Firebase.analytics).getLinkNavigator(uri).getLinkingNavigationRequest()
            _events.emit(LinkingNavigationEvent(request))
        }
    }

    /**
     * Event is an open interface: the nested objects, the two classes below and any other
     * implementer can travel on the events flow.
     */
    interface Event {
        data object Error : Event
        data object PermissionsDenied : Event
        data object Success : Event
        data class ShowSnackBar(val message: String) : Event
    }

    data class LinkingNavigationEvent(val request: LinkingNavigationRequest) : Event
    data class OpenBrowserEvent(val uri: Uri) : Event

    /**
     * Sealed, so a consumer's when over the states covers exactly Present and Absent.
     */
    sealed class ShortcutState {
        data class Present(val shortcut: ShortcutInfoCompat) : ShortcutState()
        data class Absent(val shortcutId: String) : ShortcutState()
    }

    companion object {
        private const val GRAPH_ID_KEY = "graph_id"
        const val SHORTCUT_SEARCH = "shortcut_search"
        /**
         * These ids are shared by the shortcut builders and by Absent, so a shortcut and its
         * absence name the same id.
         */
        const val SHORTCUT_INQUIRIES = "shortcut_inquiries"

        /**
         * The Application comes from the creation extras, and the !! throws if it is missing; the
         * SavedStateHandle is built from the same extras.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                AppViewModel(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!, createSavedStateHandle())
            }
        }
    }
}

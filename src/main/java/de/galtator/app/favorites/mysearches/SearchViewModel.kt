/*
 * Holds the state of the saved-searches screen. observeSearches streams locally stored searches
 * into searches and sets status to DONE on each emission. User actions become one-off Event
 * objects on events, which the UI collects and acts on. Creating a search agent first checks the
 * notification permission; if it is missing, the search is parked in userSearchUserWantsToSave
 * until permissionGranted resumes creation. Remote agent changes touch local storage only after
 * SearchAgentRepository reports success, and failures re-emit the current list so the UI can
 * redraw.
 */
package de.galtator.app.favorites.mysearches

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.search.repository.SearchAgentRepository
import de.galtator.app.start.InfoRepository
import de.galtator.app.start.domain.Statistics
import de.galtator.app.utils.extensions.toUserSearch
import de.galtator.app.utils.repositories.PermissionRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchViewModel(
    private val localUserSearchRepository: LocalUserSearchRepository,
    private val searchAgentRepository: SearchAgentRepository,
    private val permissionRepository: PermissionRepository,
    private val pushTokenUseCase: PushTokenUseCase,
    private val infoRepository: InfoRepository
) : ViewModel() {
    private val _statusValue = MutableStateFlow(LoadStatus.LOADING)
    val status: StateFlow<LoadStatus> = _statusValue

    private val _searches = MutableStateFlow<List<UserSearch>>(emptyList())
    val searches: StateFlow<List<UserSearch>> = _searches

    /**
     * With no replay or buffer, events emitted while nothing collects are dropped, and emit
     * suspends until the current collectors receive the event.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    val statistics: StateFlow<Statistics?> = infoRepository.statistics

    /**
     * Set only when creation is blocked by a missing permission, then consumed and cleared by
     * permissionGranted.
     */
    private var userSearchUserWantsToSave: UserSearch? = null

    /**
     * Each call launches another collector. collectLatest cancels an unfinished emission when a
     * newer list arrives, so status returns to LOADING only at the start and stays DONE after the
     * first list.
     */
    fun observeSearches() {
        viewModelScope.launch {
            _statusValue.emit(LoadStatus.LOADING)
            localUserSearchRepository.getAll().collectLatest { searches ->
                _searches.emit(
                    searches.map { it.toUserSearch() }
                )
                _statusValue.emit(LoadStatus.DONE)
            }
        }
    }

    fun onSearchClick(search: UserSearch) {
        viewModelScope.launch {
            _events.emit(SearchSelectionEvent(search))
        }
    }

    /**
     * Only asks the UI to confirm; the actual deletion happens in onSearchDeleteConfirmed.
     */
    fun onSearchDelete(search: UserSearch) {
        viewModelScope.launch {
            _events.emit(SearchDeletionEvent(search))
        }
    }

    fun onSearchDeleteConfirmed(search: UserSearch) {
        viewModelScope.launch {
            // A null id means no remote agent exists for this search, so the search is deleted
            // locally and no event is emitted.
            val agentId = localUserSearchRepository.getUserAgentHash(search.hashString)
            if (agentId == null) {
                localUserSearchRepository.deleteSearch(search)
                return@launch
            }
            // If the remote delete fails, the local search is kept, so both sides stay consistent.
            searchAgentRepository.deleteSearchAgent(agentId).apply {
                if (isSuccess) {
                    localUserSearchRepository.deleteSearch(search)
                    _events.emit(SearchAgentDeletionSuccess())
                } else {
                    _events.emit(SearchAgentDeletionFailed())
                }
            }
        }
    }

    /**
     * The rationale flag is three-valued. false goes through showRequestRationaleIsFalse, true
     * asks the UI to explain, and null only parks the search without emitting anything.
     */
    fun onSearchAgentCreate(search: UserSearch, showRequestPermissionRationale: Boolean? = null) {
        viewModelScope.launch {
            if (permissionRepository.checkNotificationPermission() == PackageManager.PERMISSION_GRANTED) {
                createSearchAgent(search)
            } else {
                userSearchUserWantsToSave = search
                if (showRequestPermissionRationale == false) {
                    showRequestRationaleIsFalse()
                } else if (showRequestPermissionRationale == true) {
                    _events.emit(RequestPushNotificationActivation())
                }
            }
        }
    }

    /**
     * Suspends rather than launching, so callers run it inside their own coroutine. On success the
     * search is saved together with the value the repository returned. On failure the list is
     * re-emitted before the failure event, so the UI resets its rows first.
     */
    suspend fun createSearchAgent(search: UserSearch) {
        // Push token is handled before the agent is created
        pushTokenUseCase.managePushNotificationTokenSilent()

        searchAgentRepository.createSearchAgent(search).apply {
            if (isSuccess) {
                localUserSearchRepository.saveSearch(search, getOrNull())
                _events.emit(SearchAgentCreationSuccess())
            } else {
                _events.emit(UpdateRecyclerList((_searches.value)))
                _events.emit(SearchAgentCreationFailed())
            }
        }
    }

    /**
     * Unlike onSearchDeleteConfirmed, this keeps the search and saves it with null to drop its
     * agent link. With no stored agent id, nothing happens and no event is sent.
     */
    fun onSearchAgentDelete(search: UserSearch) {
        viewModelScope.launch {
            val agentId = localUserSearchRepository.getUserAgentHash(search.hashString)
            if (agentId == null) return@launch

            searchAgentRepository.deleteSearchAgent(agentId).apply {
                if (isSuccess) {
                    localUserSearchRepository.saveSearch(search, null)
                    _events.emit(SearchAgentDeletionSuccess())
                } else {
                    _events.emit(UpdateRecyclerList((_searches.value)))
                    _events.emit(SearchAgentDeletionFailed())
                }
            }
        }
    }

    /**
     * The parked search is cleared only after the creation attempt has finished, so a second grant
     * does not create the agent twice.
     */
    fun permissionGranted() {
        viewModelScope.launch {
            permissionRepository.setPushedNotificationShowed()
            userSearchUserWantsToSave?.let {
                createSearchAgent(it)
            }
            userSearchUserWantsToSave = null
        }
    }

    /**
     * The first time, this records that the request was shown and launches the system permission
     * prompt. Later calls ask the UI to explain, because the system prompt is not shown again.
     */
    fun showRequestRationaleIsFalse() {
        viewModelScope.launch {
            if (permissionRepository.showedPushedNotificationRequest()) {
                _events.emit(RequestPushNotificationActivation())
            } else {
                permissionRepository.setPushedNotificationShowed()
                _events.emit(LaunchPushNotificationPermissionRequest())
            }
        }
    }

    /**
     * The package extra makes the system settings screen open this app's notification page.
     */
    fun getPushSettingsIntent(context: Context): Intent {
        return Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
    }

    fun updateSavedSearchesList() {
        viewModelScope.launch {
            _events.emit(UpdateRecyclerList((_searches.value)))
        }
    }

    companion object {
        /**
         * The Application must be an App. One PermissionRepository instance is shared by the
         * ViewModel and PushTokenUseCase, so both read and write the same permission state.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val app = this[APPLICATION_KEY] as App
                val applicationScope = app.applicationScope
                val applicationContext = app.applicationContext
                val permissionRepository = PermissionRepository(applicationContext)

                SearchViewModel(
                    LocalUserSearchRepository(applicationScope),
                    SearchAgentRepository(),
                    permissionRepository,
                    PushTokenUseCase(PushTokenRepository(app.applicationContext), permissionRepository),
                    MachineseekerApplication.infoRepository
                )
            }
        }
    }

    /**
     * Open base type, so collectors can match each subclass with when. Only the selection,
     * deletion and list events carry data.
     */
    open class Event
    class SearchSelectionEvent(val search: UserSearch) : Event()
    class SearchDeletionEvent(val search: UserSearch) : Event()
    class SearchAgentCreationFailed : Event()
    class SearchAgentCreationSuccess : Event()
    class SearchAgentDeletionFailed : Event()
    class SearchAgentDeletionSuccess : Event()
    class LaunchPushNotificationPermissionRequest: Event()
    class RequestPushNotificationSettingsActivation: Event()
    class RequestPushNotificationActivation: Event()
    class UpdateRecyclerList(val list: List<UserSearch>): Event()
}

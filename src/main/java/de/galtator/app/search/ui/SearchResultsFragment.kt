/*
 * Hosts the search results screen and wires three parts to SearchFilterViewModel: an end drawer
 * whose Compose content switches between the filter and sort screens, a chip bar of active
 * filters, and the result list in a child fragment. The toolbar buttons set drawerScreen and open
 * the drawer, and closing it clears drawerScreen and the filter screen navigation. Filter changes
 * reach the filter view model as UpdateFilterEvents, and each value of its search flow makes
 * NetworkSearchListViewModel load. Saving runs in the activity's scope in a fixed order: push
 * token, search agent, local save, then a snackbar.
 */
package de.galtator.app.search.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import de.galtator.app.R
import de.galtator.app.databinding.FragmentSearchResultsBinding
import de.galtator.app.MachineseekerApplication
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.search.filter.SearchFilterChipBar
import de.galtator.app.search.filter.filterscreens.FilterScreenNavigationState
import de.galtator.app.search.filter.filterscreens.FilterScreenType
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.FilterKeys
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.search.repository.SearchAgentRepository
import de.galtator.app.search.viewmodel.NetworkSearchListViewModel
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.app.utils.repositories.PermissionRepository
import de.galtator.app.utils.viewBinding
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.utils.UiText
import kotlinx.coroutines.launch

/**
 * The search tab's screen: toolbar, filter and sort buttons, the save button and the filter chips
 * above the result list (NetworkSearchListFragment, a child that shares both view models). The
 * "search" argument (a UserSearch) reaches SearchFilterViewModel through its SavedStateHandle.
 */
class SearchResultsFragment : Fragment(R.layout.fragment_search_results) {

    /**
     * Bound lazily to the fragment's view and dropped when that view is destroyed, so it may only
     * be read while a view exists.
     */
    private val binding: FragmentSearchResultsBinding by viewBinding(FragmentSearchResultsBinding::bind)

    /**
     * Uses the default factory, which supplies the SavedStateHandle that carries the search
     * argument.
     */
    private val searchFilterViewModel: SearchFilterViewModel by viewModels()

    private val viewModel: NetworkSearchListViewModel by viewModels { NetworkSearchListViewModel.Factory }

    /**
     * Compose state, so setting it in openDrawer or closeDrawer recomposes the drawer content. It
     * is None while the drawer is closed.
     */
    private val drawerScreen = mutableStateOf(DrawerScreen.None)

    /**
     * Owned by the fragment and shared by the drawer and the chip bar. A chip tap navigates it
     * before the drawer opens, and closeDrawer resets it.
     */
    private val filterScreenNavigationState = FilterScreenNavigationState()

    /**
     * The search last handed to the list view model. It lives on the fragment, not on the view, so
     * it survives the view being destroyed and rebuilt while the fragment stays on the back stack.
     */
    private var loadedSearch: UserSearch? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the list fragment by itself. Replacing
        // only when none is present keeps a single list fragment.
        if (childFragmentManager.findFragmentById(R.id.search_results_list) == null) {
            childFragmentManager.commit { replace(R.id.search_results_list, NetworkSearchListFragment()) }
        }
        binding.toolbarSearchResults.setTitle(R.string.tab_search)
        binding.filter.setOnClickListener { openDrawer(DrawerScreen.Filter) }
        binding.sort.setOnClickListener { openDrawer(DrawerScreen.Sort) }
        binding.saveButton.setOnClickListener { saveSearch() }

        // Reads four flows plus drawerScreen, and a change in any of them recomposes the drawer.
        binding.navView.setContent {
            val search by searchFilterViewModel.search.collectAsState()
            val searchFilterState by searchFilterViewModel.searchFilterState.collectAsState()
            val uiState by searchFilterViewModel.uiState.collectAsState()
            // When statistics is null, maxListingCount is null as well.
            val statistics by MachineseekerApplication.infoRepository.statistics.collectAsState()
            SearchResultsDrawer(
                drawerScreen = drawerScreen.value,
                searchFilter = searchFilterState.searchFilter,
                searchSorting = search.searchSorting,
                activeFilter = searchFilterState.activeFilter,
                searchFilterUiState = uiState,
                onUpdateSorting = searchFilterViewModel::updateSorting,
                onUpdateFilter = searchFilterViewModel::onUpdateFilter,
                onDrawerCloseClicked = ::closeDrawer,
                onResetFiltersClick = { screen ->
                    searchFilterViewModel.updateFilterDataWithEvent(UpdateFilterEvent.ScreenFilterEvent(filterKeys(screen)))
                },
                onResetPropertyFiltersClick = { keys ->
                    // A property's active filters are keyed "properties-<property>-<value>".
                    keys.forEach { key ->
                        val prefix = if (key == FilterKeys.PropertiesKey) key else "${FilterKeys.PropertiesKey}-$key"
                        // Removal is by prefix. The key PropertiesKey itself removes every
                        // property filter, and any other key k removes the entries that start with
                        // PropertiesKey-k, which are all values of that one property.
                        searchFilterViewModel.updateFilterDataWithEvent(UpdateFilterEvent.RemoveFilterScreenEvent(prefix))
                    }
                },
                filterKeyProvider = ::filterKeys,
                onLocateUserRequest = searchFilterViewModel::locateUser,
                onTriggerSearch = {
                    searchFilterViewModel.triggerSearch()
                    closeDrawer()
                },
                maxListingCount = statistics?.offerCount,
                filterScreenNavigationState = filterScreenNavigationState,
                viewModel = searchFilterViewModel,
            )
        }

        // A chip opens its filter's screen; removing one, or all, searches again.
        binding.filterChips.setContent {
            val searchFilterState by searchFilterViewModel.searchFilterState.collectAsState()
            val loginRequired by searchFilterViewModel.loginRequired.collectAsState()
            AppTheme {
                // Drawer changes wait for onTriggerSearch, but removing one chip or resetting all
                // of them searches again at once. Resetting uses the Overview keys, so the search
                // word stays.
                SearchFilterChipBar(
                    currentFilters = searchFilterState.activeFilter.values.toList(),
                    onNavigateToFilter = { filter ->
                        filterScreenNavigationState.navigateTo(FilterScreenType.getScreenFor(filter), filter)
                        openDrawer(DrawerScreen.Filter)
                    },
                    onRemoveFilterClick = { filter ->
                        searchFilterViewModel.updateFilterDataWithEvent(
                            UpdateFilterEvent.SingleFilterEvent(filter, UpdateFilterEvent.SingleFilterEvent.FilterAction.REMOVE)
                        )
                        searchFilterViewModel.triggerSearch()
                    },
                    onResetFiltersClick = {
                        searchFilterViewModel.updateFilterDataWithEvent(UpdateFilterEvent.ScreenFilterEvent(filterKeys(FilterScreenType.Overview)))
                        searchFilterViewModel.triggerSearch()
                    },
                    loginRequired = loginRequired,
                )
            }
        }

        // A new search or sorting reloads the list; the same search keeps a list that is already
        // there (onViewCreated loads only an empty list).
        safeCollectFlowOnStarted(searchFilterViewModel.search) { search ->
            if (loadedSearch == null || loadedSearch == search) {
                // On the first emission loadedSearch is null, so this branch runs. After the view
                // is rebuilt with the same search, loadedSearch equals it and this branch runs
                // again instead of a reload.
                viewModel.onViewCreated(search)
            } else {
                // Reached only after a first search was handed over and a different one arrives.
                viewModel.load(false, search)
            }
            // Set after the calls above, so the comparison always sees the previous search.
            loadedSearch = search
        }
    }

    /**
     * drawerScreen is set before the drawer opens, so the drawer slides in already showing the
     * chosen screen.
     */
    private fun openDrawer(screen: DrawerScreen) {
        drawerScreen.value = screen
        binding.drawerLayoutSearchResults.openDrawer(GravityCompat.END)
    }

    /** The filter keys that a filter screen sets, read from the screen each key opens. */
    private fun filterKeys(screen: FilterScreenType): Set<String> = when (screen) {
        // An Overview reset clears every filter except the search word. LastUsedFilter resets
        // nothing, and Location covers location and radius together.
        FilterScreenType.Overview -> FilterKeys.allKeys - FilterKeys.SearchWordKey
        FilterScreenType.LastUsedFilter -> emptySet()
        FilterScreenType.Location -> setOf(FilterKeys.LocationKey, FilterKeys.RadiusKey)
        else -> FilterKeys.allKeys.filter {
            // For other screens, each key is wrapped in a placeholder ActiveFilter only to ask
            // which screen it opens. Screens are compared by class, so screen instances carrying
            // different data still match.
            FilterScreenType.getScreenFor(ActiveFilter(it, null, UiText.DynamicString("")))::class == screen::class
        }.toSet()
    }

    /**
     * Resetting the navigation state makes the next opening start from its initial screen rather
     * than the last sub-screen.
     */
    private fun closeDrawer() {
        binding.drawerLayoutSearchResults.closeDrawer(GravityCompat.END)
        drawerScreen.value = DrawerScreen.None
        filterScreenNavigationState.reset()
    }

    /** Saves the current search and switches its search agent on. */
    private fun saveSearch() {
        // Read once at the tap, so filter changes made afterwards do not affect this save.
        val search = searchFilterViewModel.search.value
        val activity = requireActivity()
        // Launched in the activity's lifecycle scope, so the work is not cancelled when this
        // fragment's view is destroyed.
        activity.lifecycleScope.launch {
            val localUserSearchRepository = LocalUserSearchRepository(activity.lifecycleScope)
            val permissionRepository = PermissionRepository(activity.applicationContext)
            // The push token is handled first, silently, before the agent is created.
            PushTokenUseCase(
                pushTokenRepository = PushTokenRepository(
                    applicationContext = activity.applicationContext,
                    messagingDataSource = MachineseekerApplication.retrofit.messagingDataSource(),
                ),
                permissionRepository = permissionRepository,
            ).managePushNotificationTokenSilent()
            val agent = SearchAgentRepository().createSearchAgent(search)
            // The search is saved locally even when agent creation failed, in that case with a
            // null agent. Only the snackbar text tells the two cases apart.
            localUserSearchRepository.saveSearch(search, agent.getOrNull())
            Snackbar.make(
                binding.root,
                if (agent.isSuccess) {
                    R.string.saved_search_notifications_activated_toast
                } else {
                    R.string.saved_search_notifications_error_push_activation_failed_toast
                },
                Snackbar.LENGTH_LONG
            ).show()
        }
    }
}

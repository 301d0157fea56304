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
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.search.repository.SearchAgentRepository
import de.galtator.app.search.viewmodel.NetworkSearchListViewModel
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.app.utils.repositories.PermissionRepository
import de.galtator.app.utils.viewBinding
import de.galtator.core.ui.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * The search tab's screen: toolbar, filter and sort buttons, the save button and the filter chips
 * above the result list (NetworkSearchListFragment, a child that shares both view models). The
 * "search" argument (a UserSearch) reaches SearchFilterViewModel through its SavedStateHandle.
 */
class SearchResultsFragment : Fragment(R.layout.fragment_search_results) {

    private val binding: FragmentSearchResultsBinding by viewBinding(FragmentSearchResultsBinding::bind)

    private val searchFilterViewModel: SearchFilterViewModel by viewModels()

    private val viewModel: NetworkSearchListViewModel by viewModels { NetworkSearchListViewModel.Factory }

    private val drawerScreen = mutableStateOf(DrawerScreen.None)

    private var loadedSearch: UserSearch? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.search_results_list) == null) {
            childFragmentManager.commit { replace(R.id.search_results_list, NetworkSearchListFragment()) }
        }
        binding.toolbarSearchResults.setTitle(R.string.tab_search)
        binding.sort.setOnClickListener { openDrawer(DrawerScreen.Sort) }
        binding.saveButton.setOnClickListener { saveSearch() }

        binding.navView.setContent {
            val search by searchFilterViewModel.search.collectAsState()
            AppTheme {
                if (drawerScreen.value == DrawerScreen.Sort) {
                    SortScreen(
                        currentSorting = search.searchSorting,
                        onUpdateSorting = searchFilterViewModel::updateSorting,
                        onDrawerCloseClicked = ::closeDrawer,
                    )
                }
            }
        }

        // A new search or sorting reloads the list; the same search keeps a list that is already
        // there (onViewCreated loads only an empty list).
        safeCollectFlowOnStarted(searchFilterViewModel.search) { search ->
            if (loadedSearch == null || loadedSearch == search) {
                viewModel.onViewCreated(search)
            } else {
                viewModel.load(false, search)
            }
            loadedSearch = search
        }
    }

    private fun openDrawer(screen: DrawerScreen) {
        drawerScreen.value = screen
        binding.drawerLayoutSearchResults.openDrawer(GravityCompat.END)
    }

    private fun closeDrawer() {
        binding.drawerLayoutSearchResults.closeDrawer(GravityCompat.END)
        drawerScreen.value = DrawerScreen.None
    }

    /** Saves the current search and switches its search agent on. */
    private fun saveSearch() {
        val search = searchFilterViewModel.search.value
        val activity = requireActivity()
        activity.lifecycleScope.launch {
            val localUserSearchRepository = LocalUserSearchRepository(activity.lifecycleScope)
            val permissionRepository = PermissionRepository(activity.applicationContext)
            PushTokenUseCase(
                pushTokenRepository = PushTokenRepository(
                    applicationContext = activity.applicationContext,
                    messagingDataSource = MachineseekerApplication.retrofit.messagingDataSource(),
                ),
                permissionRepository = permissionRepository,
            ).managePushNotificationTokenSilent()
            val agent = SearchAgentRepository().createSearchAgent(search)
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

/*
 * Shows the user's saved searches in a list and lets them open, delete and switch push alerts for
 * each one. It shares a SearchViewModel with its parent fragment and passes the adapter's
 * callbacks on to it. It turns the view model's one-off events into navigation, dialogs,
 * permission prompts and snackbars. Four collected flows keep the list, the listing count, the
 * loading indicator and the empty view up to date. The empty view's visibility is decided only
 * once the status is DONE.
 */
package de.galtator.app.favorites.mysearches

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import de.galtator.app.R
import de.galtator.app.adapter.FavoritesSearchAdapter
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.databinding.MysearchesFragmentBinding
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.Utils
import de.galtator.app.utils.viewBinding
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted

class SearchFragment : Fragment(R.layout.mysearches_fragment) {
    private val binding: MysearchesFragmentBinding by viewBinding(MysearchesFragmentBinding::bind)

    /**
     * Scoped to the parent fragment, so other fragments under the same parent share this instance;
     * requireParentFragment throws if this fragment has no parent.
     */
    private val viewModel: SearchViewModel by viewModels(
        ownerProducer = { this.requireParentFragment() },
        factoryProducer = { SearchViewModel.Factory },
    )
    private lateinit var searchAdapter: FavoritesSearchAdapter

    /**
     * The result callback is empty, so returning from the settings screen refreshes nothing here;
     * the refresh comes from onResume calling observeSearches.
     */
    val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment reaches STARTED.
     */
    private var requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                viewModel.permissionGranted()
                return@registerForActivityResult
            }
            // A denied permission takes the same path as cancelling the activation dialog.
            viewModel.updateSavedSearchesList()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchAdapter =
            FavoritesSearchAdapter(object : FavoritesSearchAdapter.OnUserSearchEventListener {
                override fun onSearchClick(search: UserSearch) {
                    viewModel.onSearchClick(search)
                }

                override fun onSearchDelete(search: UserSearch) {
                    viewModel.onSearchDelete(search)
                }

                override fun onSearchAgentActivate(search: UserSearch) {
                    // The notification permission only exists from API 33 on; below that no rationale is known
                    val isRationale = if (Build.VERSION.SDK_INT >= 33) {
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.POST_NOTIFICATIONS,
                        )
                    } else null
                    // isRationale is null below API 33 and true or false from API 33 on; the view
                    // model picks the follow-up event from it.
                    viewModel.onSearchAgentCreate(search, isRationale)
                }

                override fun onSearchAgentPause(search: UserSearch) {
                    // Pausing an agent is handled as deleting it.
                    viewModel.onSearchAgentDelete(search)
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is built once in onCreate and reattached to each new view; onDestroyView
        // detaches it again.
        binding.contentViewFavoriteSearches.adapter = searchAdapter

        binding.emptyView.setContent {
            MaterialTheme {
                EmptySearchScreen()
            }
        }

        safeCollectFlowOnStarted(viewModel.events) { event -> handleEvent(event) }

        safeCollectFlowOnStarted(viewModel.searches) {
            // updateScreenContent runs after the list update so that it reads the new item count.
            searchAdapter.updateUserSearchList(it)
            updateScreenContent()
        }

        safeCollectFlowOnStarted(viewModel.statistics) {
            // A null statistics value clears maxListingCount.
            searchAdapter.maxListingCount = it?.offerCount
        }

        safeCollectFlowOnStarted(viewModel.status) { loadStatus ->
            binding.loadingView.isVisible = loadStatus == LoadStatus.LOADING
            when (loadStatus) {
                LoadStatus.LOADING -> {
                    // While loading, only the empty view is hidden; the list keeps its current
                    // visibility.
                    binding.emptyView.isVisible = false
                }
                LoadStatus.DONE -> {
                    updateScreenContent()
                }
                else -> Unit
            }
        }
    }

    private fun handleEvent(event: SearchViewModel.Event) {
        when (event) {
            is SearchViewModel.SearchSelectionEvent -> {
                Utils.trackEvent(
                    activity,
                    getString(R.string.openBookmarkSearch),
                    null,
                )
                // The selected search is passed to the results screen under the key "search".
                findNavController().navigate(
                    R.id.action_favorites_to_search_results,
                    bundleOf("search" to event.search),
                )
            }
            is SearchViewModel.SearchDeletionEvent -> {
                // Deleting takes two steps: onSearchDelete emits this event, and only the positive
                // button calls onSearchDeleteConfirmed; cancel does nothing.
                MaterialAlertDialogBuilder(requireContext(), R.style.Default_Dialog_Style)
                    .setTitle(R.string.suche_löschen_title)
                    .setMessage(R.string.confirmation_deletion_search)
                    .setPositiveButton(
                        getString(R.string.delete),
                    ) { _, _ -> viewModel.onSearchDeleteConfirmed(event.search) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .show()
            }
            is SearchViewModel.RequestPushNotificationActivation -> {
                // Below API 33 this event shows nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    // The positive button opens the system notification settings rather than the
                    // runtime prompt; cancel reloads the saved searches list.
                    MaterialAlertDialogBuilder(requireContext(), R.style.Default_Dialog_Style)
                        .setTitle(getString(R.string.activate_push_notification))
                        .setMessage(getString(R.string.error_missing_push_permissions_message))
                        .setPositiveButton(R.string.error_missing_push_permissions_enable) { _, _ ->
                            showPostNotificationPermission()
                        }
                        .setNegativeButton(android.R.string.cancel) { _, _ ->
                            viewModel.updateSavedSearchesList()
                        }
                        .show()
                }
            }
            is SearchViewModel.LaunchPushNotificationPermissionRequest -> {
                if (Build.VERSION.SDK_INT >= 33) {
                    // The user's answer arrives in requestPermissionLauncher's callback.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            is SearchViewModel.RequestPushNotificationSettingsActivation -> {
                showPostNotificationPermission()
            }
            is SearchViewModel.UpdateRecyclerList -> {
                // This updates the adapter directly without calling updateScreenContent, so the
                // empty view is not re-evaluated here.
                searchAdapter.updateUserSearchList(event.list)
            }
            is SearchViewModel.SearchAgentCreationSuccess -> {
                showToast(getString(R.string.saved_search_notifications_activated_toast))
            }
            is SearchViewModel.SearchAgentCreationFailed -> {
                showToast(
                    getString(
                        R.string.saved_search_notifications_error_push_activation_failed_toast,
                    ),
                )
            }
            is SearchViewModel.SearchAgentDeletionSuccess -> {
                showToast(getString(R.string.saved_search_notifications_deactivated_toast))
            }
            is SearchViewModel.SearchAgentDeletionFailed -> {
                showToast(
                    getString(R.string.saved_search_notifications_error_push_deletion_failed_toast),
                )
            }
        }
    }

    private fun showPostNotificationPermission() {
        // The view model builds the settings intent; the launcher ignores its result.
        val intent = viewModel.getPushSettingsIntent(requireContext())
        settingsLauncher.launch(intent)
    }

    private fun showToast(text: String) {
        // Anchored to the fragment's root layout with custom colours, text style and a leading
        // logo icon.
        Snackbar.make(binding.fragmentFavoritesSearches, text, Snackbar.LENGTH_SHORT).apply {
            setTextMaxLines(SNACKBAR_MAX_LINES)
            setBackgroundTint(requireContext().getColor(R.color.md_theme_light_background))
            setTextColor(requireContext().getColor(R.color.md_theme_dark_onTertiary))
            // The !! throws if the Material snackbar layout has no view with the snackbar_text id.
            view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.apply {
                setTextAppearance(R.style.FootnoteAppearance)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_logo, 0, 0, 0)
                compoundDrawablePadding =
                    this@SearchFragment.resources.getDimensionPixelOffset(R.dimen.layout_small)
            }
            show()
        }
    }

    companion object {
        /**
         * Snackbar text wraps to at most five lines.
         */
        const val SNACKBAR_MAX_LINES = 5
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the settings screen or the permission
        // dialog, so the list is reloaded then.
        viewModel.observeSearches()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to stop it holding on to the
        // destroyed RecyclerView.
        view?.findViewById<RecyclerView>(R.id.content_view_favorite_searches)?.adapter = null
        super.onDestroyView()
    }

    private fun updateScreenContent() {
        // Nothing changes until the status is DONE. For example, with DONE and 0 items the empty
        // view shows and the list hides; with 3 items it is the other way round.
        if (viewModel.status.value == LoadStatus.DONE) {
            val isEmpty = searchAdapter.itemCount == 0
            binding.emptyView.isVisible = isEmpty
            binding.contentViewFavoriteSearches.isVisible = !isEmpty
        }
    }
}

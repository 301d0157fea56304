/*
 * Shows one page-by-page list of search results inside a parent fragment and keeps it in step with
 * view models that outlive its view. The search filter and list view models are scoped to the
 * parent fragment, the nagging view model to this fragment and the permission dialog view model to
 * the activity. Results, loading states, clicks and navigation events reach the view through flows
 * collected while the view is started, and the adapter sends row clicks back to the list view
 * model. On Android 13 and later, while notifications are denied, the fragment also adds a
 * permission card and popup to the list and runs the permission request. The layout manager state
 * is saved in onPause and restored on the next onViewCreated.
 */
package de.galtator.app.search.ui

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
import de.galtator.app.R
import de.galtator.app.adapter.ListingPagingAdapter
import de.galtator.app.adapter.OnListingClickListener
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.databinding.FragmentListingListBinding
import de.galtator.app.fcm.ui.PushPermissionDialogViewModel
import de.galtator.app.fcm.viewmodels.NaggingViewModel
import de.galtator.app.listings.model.Listing
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.search.model.LocationMapType
import de.galtator.app.search.viewmodel.NetworkSearchListViewModel
import de.galtator.app.utils.ConnectivityHelper
import de.galtator.app.utils.Utils
import de.galtator.app.utils.viewBinding
import de.galtator.app.utils.extensions.navigateToInquiryScreen
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.common.ListingType
import de.galtator.common.PushPermissionRequestEventType
import de.galtator.core.ui.theme.AppTheme
import kotlinx.coroutines.launch

class NetworkSearchListFragment : Fragment(R.layout.fragment_listing_list) {

    /**
     * Read from onViewCreated, the loading-state handler, onPause and onDestroyView, so every use
     * falls while a view exists.
     */
    private val binding: FragmentListingListBinding by viewBinding(FragmentListingListBinding::bind)

    /**
     * Scoped to the parent, so this list reads the same search the parent edits;
     * requireParentFragment throws if there is no parent fragment.
     */
    private val searchFilterViewModel: SearchFilterViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Parent-scoped, so the saved scroll state and current page outlive this fragment's view as
     * long as the parent lives.
     */
    internal val viewModel: NetworkSearchListViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { NetworkSearchListViewModel.Factory }
    )

    internal val naggingViewModel: NaggingViewModel by viewModels {
        NaggingViewModel.Factory
    }

    /**
     * Activity-scoped, so the listeners set on it capture this fragment's launcher and adapter;
     * onStop clears them again.
     */
    internal val pushPermissionDialogViewModel: PushPermissionDialogViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated before setupPushPermissionNagging, whose permission callback uses
     * it.
     */
    private lateinit var listingAdapter: ListingPagingAdapter

    /**
     * Created in onCreateView and closed and nulled in onDestroyView, so each view gets a fresh
     * helper; onViewCreated relies on it being set.
     */
    private var connectivityHelper: ConnectivityHelper? = null

    /**
     * True only on Android 13 or later, while attached, when POST_NOTIFICATIONS is denied; with no
     * context, null == true gives false.
     */
    private fun shouldNag(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false

        return context?.let {
            ContextCompat.checkSelfPermission(
                it,
                POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        } == true
    }

    /**
     * Called from onViewCreated, which runs before onStart, the last point at which
     * registerForActivityResult may be called.
     */
    private fun setupPushPermissionNagging() {
        if (!shouldNag()) return

        // The settings result is ignored; this launcher only opens the push settings screen after
        // a denied request.
        val settingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }

        // Whatever the outcome, the card is removed and the popup switched off, so the list does
        // not ask again in this view.
        val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            listingAdapter.removePermissionCard()
            listingAdapter.shouldShowPermissionPopup = false
            if (isGranted) {
                naggingViewModel.userActivatedPushNotificationPermission()
            } else {
                // With no activity (detached), the settings screen is not opened.
                activity?.let {
                    settingsLauncher.launch(
                        naggingViewModel.getPushSettingsIntent(it)
                    )
                }
            }
        }

        // Only the two search-result event types start the request here; any other type is
        // ignored.
        safeCollectFlowOnStarted(naggingViewModel.activatePush) { eventType ->
            when (eventType) {
                PushPermissionRequestEventType.SEARCH_RESULT_POPUP,
                PushPermissionRequestEventType.SEARCH_RESULT_CARD ->
                    permissionLauncher.launch(POST_NOTIFICATIONS)

                else -> Unit
            }
        }

        // The popup the list asks for (at the row before the card) is shown while started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectPushPermissionPopup(permissionLauncher)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Set again each time the view starts, because onStop sets it back to null.
                pushPermissionDialogViewModel.onActivateListener = View.OnClickListener {
                    permissionLauncher.launch(POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Made before the view so that onViewCreated can pass it to the adapter.
        connectivityHelper = ConnectivityHelper(requireContext())
        return inflater.inflate(R.layout.fragment_listing_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listingClickListener = object : OnListingClickListener {
            override fun onListingClick(listing: Listing) {
                viewModel.onListingClick(listing)
            }

            override fun onVideoFullScreenClick(
                listing: Listing,
                currentPosition: Int
            ) {
                // intentionally left blank
            }

            override fun onSecondaryContactButtonClick(listing: Listing) {
                viewModel.onSecondaryContactButtonClick(listing)
            }

            override fun onPrimaryContactButtonClick(listing: Listing) {
                viewModel.onPrimaryContactButtonClick(listing)
            }

            override fun onShowWhatsappFlow(listing: Listing) {
                // The dialog receives the listing id under the key LISTING_ID.
                findNavController().navigate(
                    R.id.whatsAppClickDialogFragment,
                    bundleOf("LISTING_ID" to listing.id)
                )
            }

            override fun onLastElement() {
                // Called while the list binds its loader row: the next page's rows are added after
                // that layout, as the list can't change during one.
                binding.contentViewNewListingList.post { viewModel.onLastElement() }
            }

            override fun onListingStarToggle(listing: Listing) {
                viewModel.onListingStarToggle(listing)
            }

            override fun onLocationClick(listing: Listing) {
                val machineMapCoords = listing.machineLocation.getLatLng()
                val locationText = listing.detailLocationText()
                // Seller is used only when the listing has neither coordinates nor location text;
                // with coordinates but no text it stays Machine while the text falls back to the
                // seller location text.
                val mapTypeOrigin = if (machineMapCoords == null && locationText == null) {
                    LocationMapType.Seller
                } else {
                    LocationMapType.Machine
                }
                // Puts the members of LocationMapViewModel, including navigateToLocationMap on the
                // nav controller, into scope.
                with(LocationMapViewModel) {
                    findNavController().navigateToLocationMap(
                        machineMapCoords,
                        locationText ?: listing.sellerLocationText(),
                        mapTypeOrigin
                    )
                }
            }
        }
        val listener = ListingPagingAdapter.ImageSwipeListener(viewModel::trackImageScrolled)
        // The current flag values are read once so the adapter starts with the right rows before
        // the collectors below run; both are false when shouldNag is false.
        val shouldInitialShowPermissionCard = shouldNag() && naggingViewModel.shouldShowPermissionCard.value
        val shouldInitialShowPermissionPopup = shouldNag() && naggingViewModel.shouldShowPermissionPopup.value

        listingAdapter = ListingPagingAdapter(
            listener = listingClickListener,
            imageSwipeListener = listener,
            showPermissionCard = shouldInitialShowPermissionCard,
            showPermissionPopup = shouldInitialShowPermissionPopup,
            onActivateClickListener = {
                naggingViewModel.onActivatePushClicked(PushPermissionRequestEventType.SEARCH_RESULT_CARD)
            },
            discardListener = {
                naggingViewModel.onDiscardPushClicked(PushPermissionRequestEventType.SEARCH_RESULT_CARD)
            },
            permissionPopupListener = { naggingViewModel.onPopupTriggered() },
            lifecycle = viewLifecycleOwner.lifecycle,
            viewModelStore = requireActivity().viewModelStore,
            permissionRepository = naggingViewModel.permissionRepository,
            connectivityHelper = connectivityHelper!!
        )
        // Must follow the adapter assignment, since the permission callback and popup handling use
        // listingAdapter.
        setupPushPermissionNagging()
        binding.contentViewNewListingList.adapter = listingAdapter
        binding.contentViewNewListingList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Autoplay check
                if (connectivityHelper?.autoplay == true) {
                    // A different layout manager type makes this null, and the return then skips
                    // autoplay for this scroll.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    val firstVisiblePos =
                        layoutManager?.findFirstCompletelyVisibleItemPosition() ?: return
                    // NO_POSITION when no row is fully visible, for example a row taller than the
                    // list, and then nothing plays.
                    if (firstVisiblePos != RecyclerView.NO_POSITION) {
                        val holder =
                            recyclerView.findViewHolderForAdapterPosition(firstVisiblePos)
                        if (holder is ListingPagingAdapter.ListingViewHolder) {
                            holder.playVideo()
                        }
                    }
                }
            }
        })
        // Restores the position saved by onPause into the parent-scoped view model, so a recreated
        // view returns to where the user was.
        viewModel.layoutManagerSaveState?.let {
            binding.contentViewNewListingList.layoutManager?.onRestoreInstanceState(it)
        }
        binding.refreshView.setOnRefreshListener {
            // Pull to refresh reloads with true and the current search; the error retry below
            // passes false.
            viewModel.load(true, searchFilterViewModel.search.value)
        }

        // Checked once per view; if notifications are allowed when the view is made, the card and
        // popup are never shown for that view.
        if (shouldNag()) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    naggingViewModel.shouldShowPermissionCard
                        .collect { shouldShow ->
                            if (shouldShow) {
                                // Follows each new card flag, so a change in the view model adds
                                // or removes the card while the view is started.
                                listingAdapter.addPermissionCard()
                            } else {
                                listingAdapter.removePermissionCard()
                            }
                        }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    naggingViewModel.shouldShowPermissionPopup
                        .collect { shouldShow ->
                            listingAdapter.shouldShowPermissionPopup = shouldShow
                        }
                }
            }
        }

        safeCollectFlowOnStarted(viewModel.searchResults) { pagingData ->
            listingAdapter.items = pagingData
            listingAdapter.notifyDataSetChanged()
        }

        safeCollectFlowOnStarted(viewModel.similarResults) { pagingData ->
            listingAdapter.extraItems = pagingData
            // Similar results go to the adapter's extra items, kept apart from the main results,
            // with the same full rebind.
            listingAdapter.notifyDataSetChanged()
        }

        safeCollectFlowOnStarted(viewModel.events) { event ->
            when (event) {
                is NetworkSearchListViewModel.NewLoadingStateEvent -> bindNewLoadingState(event)
                else -> {}
            }
        }

        safeCollectFlowOnStarted(viewModel.hasMore) {
            listingAdapter.hasMore(it)
        }
        safeCollectFlowOnStarted(viewModel.totalResults) {
            listingAdapter.totalResults = it
        }
        safeCollectFlowOnStarted(viewModel.resultsIfOverThreshold) {
            listingAdapter.resultsIfOverThreshold = it
        }
        safeCollectFlowOnStarted(viewModel.selectedListing) {
            // Each selected listing opens its detail screen.
            openListingDetails(it)
        }
        binding.emptyView.setContent {
            AppTheme {
                EmptySearchContent(this@NetworkSearchListFragment)()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Set again on each start because onStop clears it; a dismissed dialog turns the
                // list popup off.
                pushPermissionDialogViewModel.onDialogWillDismissed = {
                    listingAdapter.shouldShowPermissionPopup = false
                }
            }
        }
        safeCollectFlowOnStarted(viewModel.primaryContactListing) { listing ->
            if (listing.listingType == ListingType.STANDARD) {
                val bundle = Bundle()
                bundle.putString(getString(R.string.listingId), listing.id.toString())
                Utils.trackEvent(activity, getString(R.string.openInquiryForm), bundle)
                openInquiryForm(listing)
            } else {
                openListingDetails(listing)
            }
        }
        // The card's phone button: call the seller, then offer the callback request.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SecondaryContactLaunchBlock(this@NetworkSearchListFragment).run()
            }
        }
        // Hosts the permission request popup in its own compose view.
        binding.composePopup.setContent {
            PermissionRequestNavHost()
        }
    }

    /**
     * Sets the loading, refresh, list and empty views for each load status; the refresh gesture is
     * blocked while loading and allowed again once done.
     */
    private fun bindNewLoadingState(
        loadEvent: NetworkSearchListViewModel.NewLoadingStateEvent
    ) = when (loadEvent.loadingState) {
        LoadStatus.PULLREFRESH -> {
            binding.loadingView.visibility = VISIBLE
            binding.refreshView.visibility = VISIBLE
            binding.refreshView.isEnabled = false
            // Differs from LOADING only here: the pull-to-refresh spinner shows.
            binding.refreshView.isRefreshing = true
            binding.contentViewNewListingList.visibility = GONE
            binding.emptyView.visibility = GONE
        }
        LoadStatus.LOADING -> {
            binding.loadingView.visibility = VISIBLE
            binding.refreshView.visibility = VISIBLE
            binding.refreshView.isEnabled = false
            binding.refreshView.isRefreshing = false
            binding.contentViewNewListingList.visibility = GONE
            binding.emptyView.visibility = GONE
        }

        LoadStatus.DONE -> {
            binding.loadingView.visibility = GONE
            // Empty means the adapter reports zero rows, so the empty view then takes the list's
            // place.
            val empty = listingAdapter.itemCount == 0
            binding.emptyView.visibility = if (empty) VISIBLE else GONE
            binding.contentViewNewListingList.visibility = if (empty) GONE else VISIBLE
            // DONE does not make refreshView visible, so after ERROR hides it, it stays hidden
            // until the next PULLREFRESH or LOADING.
            binding.refreshView.isEnabled = true
            binding.refreshView.isRefreshing = false

            // Jump back to the top while only the first pages are loaded
            if (viewModel.currentPage.get() <= 2) {
                binding.contentViewNewListingList.scrollToPosition(0)
            } else Unit
        }

        LoadStatus.ERROR -> {
            binding.loadingView.visibility = GONE
            binding.refreshView.visibility = GONE
            binding.emptyView.visibility = GONE
            binding.contentViewNewListingList.visibility = GONE
            // The snackbar stays until dismissed; retry reloads with false and the current search.
            Snackbar.make(binding.root, R.string.hint_network_unavailable, LENGTH_INDEFINITE)
                .setAction(R.string.button_retry_loading_inquires) {
                    viewModel.load(false, searchFilterViewModel.search.value)
                }
                .show()
        }
    }

    override fun onPause() {
        // Saved on every pause, before the view can be destroyed, so onViewCreated can restore it.
        binding.contentViewNewListingList.layoutManager?.onSaveInstanceState()?.let {
            viewModel.saveLayoutManagerSaveState(it)
        }
        super.onPause()
    }

    override fun onStop() {
        // Remove the permission dialog listeners
        pushPermissionDialogViewModel.onDialogWillDismissed = null
        // The dialog view model lives with the activity, so both callbacks are dropped to stop
        // them reaching this stopped fragment's adapter and launcher.
        pushPermissionDialogViewModel.onActivateListener = null
        super.onStop()
    }

    private fun openListingDetails(listing: Listing) {
        val bundle = Bundle()
        bundle.putString(getString(R.string.listingId), listing.id.toString())
        // Logs the open with the listing id before navigating; the detail screen gets the id under
        // fragment_listing_detail_listing_id.
        Utils.trackEvent(activity, getString(R.string.openListingDetails), bundle)
        findNavController().navigate(
            R.id.action_to_listing_detail,
            bundleOf("fragment_listing_detail_listing_id" to listing.id)
        )
    }

    /**
     * callbackRequest defaults to false, which opens the plain inquiry form; internal lets other
     * classes in the module call it.
     */
    internal fun openInquiryForm(listing: Listing, callbackRequest: Boolean = false) {
        findNavController().navigateToInquiryScreen(listing.id, callbackRequest)
    }

    override fun onDestroyView() {
        // Scroll listeners are removed first so none runs autoplay on a view that is going away.
        binding.contentViewNewListingList.clearOnScrollListeners()
        // Detaching the adapter stops the list from keeping it, along with the view lifecycle it
        // was built with.
        view?.findViewById<RecyclerView>(R.id.content_view_new_listing_list)?.adapter = null
        connectivityHelper?.close()
        // Nulled after closing so the next onCreateView builds a new helper for the new view.
        connectivityHelper = null
        super.onDestroyView()
    }
}

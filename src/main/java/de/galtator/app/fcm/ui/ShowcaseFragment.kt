/*
 * Shows a paged list of listings backed by ShowcaseViewModel. The view model is built from two
 * strings in the fragment arguments plus the App instance and its applicationScope. onViewCreated
 * sets up the toolbar, routes the adapter's click callbacks to the view model, and collects four
 * view-model flows. New results replace the adapter items, hasMore goes to the adapter, loading
 * events toggle the progress view, and a selected listing opens its detail screen.
 */
package de.galtator.app.fcm.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import de.galtator.app.App
import de.galtator.app.R
import de.galtator.app.adapter.ListingPagingAdapter
import de.galtator.app.adapter.OnListingClickListener
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.databinding.FcmShowcaseActivityBinding
import de.galtator.app.fcm.PushIntentExtra
import de.galtator.app.fcm.viewmodels.ShowcaseViewModel
import de.galtator.app.listings.model.Listing
import de.galtator.app.search.viewmodel.NetworkSearchListViewModel
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.app.utils.repositories.PermissionRepository
import de.galtator.app.utils.viewBinding

/**
 * The listings a retargeting push suggests (R.id.account_tab_showcase, with the push's showcase
 * token and message id), opened from the push or from the notifications list.
 */
class ShowcaseFragment : Fragment(R.layout.fcm_showcase_activity) {

    private val binding by viewBinding(FcmShowcaseActivityBinding::bind)

    /**
     * The extras producer runs when viewModel is first read, so by then the arguments must carry
     * both SHOWCASE_TOKEN and SHOWCASE_ID. A missing value throws a NullPointerException from !!,
     * and requireArguments throws if there are no arguments at all.
     */
    private val viewModel: ShowcaseViewModel by viewModels(
        factoryProducer = { ShowcaseViewModel.Factory },
        extrasProducer = {
            MutableCreationExtras().apply {
                // The cast requires the application context to be App; its applicationScope is
                // passed to the view model through the extras.
                val app = requireContext().applicationContext as App
                set(ShowcaseViewModel.TokenKey, requireArguments().getString(PushIntentExtra.SHOWCASE_TOKEN)!!)
                set(ShowcaseViewModel.MessageIdKey, requireArguments().getString(PushIntentExtra.SHOWCASE_ID)!!)
                set(ShowcaseViewModel.ApplicationContextKey, app)
                set(ShowcaseViewModel.ApplicationScopeKey, app.applicationScope)
            }
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.showcaseTopAppBar.setTitle(R.string.showcase_title)
        binding.showcaseTopAppBar.setNavigationIcon(R.drawable.quantum_ic_arrow_back_grey600_24)
        // The navigation icon pops the back stack instead of finishing the activity.
        binding.showcaseTopAppBar.setNavigationOnClickListener { findNavController().popBackStack() }

        // Location clicks, primary-contact clicks and the WhatsApp flow all go to onListingClick,
        // the same as a plain listing click. Star toggles, secondary-contact clicks and reaching
        // the last element each get their own view-model call, and the full-screen video callback
        // does nothing.
        val adapter = ListingPagingAdapter(
            listener = object : OnListingClickListener {
                override fun onListingClick(listing: Listing) = viewModel.onListingClick(listing)
                override fun onLocationClick(listing: Listing) = viewModel.onListingClick(listing)
                override fun onListingStarToggle(listing: Listing) = viewModel.onListingStarToggle(listing)
                override fun onPrimaryContactButtonClick(listing: Listing) = viewModel.onListingClick(listing)
                override fun onShowWhatsappFlow(listing: Listing) = viewModel.onListingClick(listing)
                override fun onSecondaryContactButtonClick(listing: Listing) = viewModel.onSecondaryContactButtonClick(listing)
                override fun onLastElement() = viewModel.onLastElement()
                override fun onVideoFullScreenClick(listing: Listing, currentPosition: Int) {}
            },
            imageSwipeListener = ListingPagingAdapter.ImageSwipeListener(viewModel::trackImageScrolled),
            lifecycle = viewLifecycleOwner.lifecycle,
            viewModelStore = requireActivity().viewModelStore,
            permissionRepository = PermissionRepository(requireContext().applicationContext),
        )
        binding.fragmentShowcaseListings.layoutManager = LinearLayoutManager(requireContext())
        binding.fragmentShowcaseListings.adapter = adapter

        // Each emission replaces the whole item list, and notifyDataSetChanged redraws every row
        // because the adapter gets no diff of what changed.
        safeCollectFlowOnStarted(viewModel.searchResults) { listings ->
            adapter.items = listings
            adapter.notifyDataSetChanged()
        }
        safeCollectFlowOnStarted(viewModel.hasMore) { adapter.hasMore(it) }
        // Only NewLoadingStateEvent is handled, and the progress view is visible just for LOADING,
        // so any other status hides it. All other event types are ignored.
        safeCollectFlowOnStarted(viewModel.events) { event ->
            if (event is NetworkSearchListViewModel.NewLoadingStateEvent) {
                binding.fragmentShowcaseLoadingView.visibility =
                    if (event.loadingState == LoadStatus.LOADING) View.VISIBLE else View.GONE
            }
        }
        // Each emitted listing opens the detail destination, with its id under the
        // fragment_listing_detail_listing_id argument key.
        safeCollectFlowOnStarted(viewModel.selectedListing) { listing ->
            findNavController().navigate(
                R.id.action_to_listing_detail,
                bundleOf("fragment_listing_detail_listing_id" to listing.id),
            )
        }
    }
}

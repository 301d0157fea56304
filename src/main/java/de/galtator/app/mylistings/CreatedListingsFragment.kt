/*
 * Shows one tab of the user's own listings, filtered to all, active or inactive, using a view
 * model owned by the parent fragment. The tab index comes from the arguments that createInstance
 * writes. The listings observer filters the loaded list into a local variable that both the
 * adapter and the scroll listener read. The status observer switches between the loading, refresh,
 * content and empty states, and on an empty result shows a Compose empty screen matching the tab.
 * The scroll listener is built in onViewCreated, attached in onStart and removed in onStop, so it
 * reacts only while the fragment is started.
 */
package de.galtator.app.mylistings

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import de.galtator.app.R
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.databinding.MylistingsListFragmentBinding
import de.galtator.app.inquiry.ui.EmptyScreen
import de.galtator.app.listings.model.Listing
import de.galtator.app.mylistings.create.ListingCreateActivity
import de.galtator.app.utils.Utils
import de.galtator.app.utils.viewBinding
import de.galtator.core.ui.theme.AppTheme

class CreatedListingsFragment : Fragment(R.layout.mylistings_list_fragment) {

    /**
     * Tabs are matched by ordinal against the integer tab number in the arguments, so declaration
     * order fixes the mapping: 0 is ALL, 1 is ACTIVE and 2 is INACTIVE.
     */
    enum class CreatedListingsTab {
        ALL, ACTIVE, INACTIVE
    }

    // Define a VM
    val viewModel by viewModels<CreatedListingsViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { CreatedListingsViewModel.Factory }
    )

    private val binding by viewBinding(MylistingsListFragmentBinding::bind)

    /**
     * Overwritten from the arguments in onViewCreated; the default of 0 (ALL) holds only until
     * then.
     */
    private var selectedTabIndex = 0

    /**
     * Stored so onStart can attach it; while it is still null, onStart attaches nothing.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Create the listings adapter
        val listingsAdapter = CreatedListingAdapter(object : CreatedListingAdapter.ListingActionsDelegate {
            override fun onListingClick(listing: Listing) {
                viewModel.onListingClick(listing)
            }

            override fun onListingDelete(listing: Listing) {
                viewModel.onListingDelete(listing)
            }

            override fun onListingEdit(listing: Listing) {
                viewModel.onListingEdit(listing)
            }

            override fun onToggleActivation(listing: Listing) {
                viewModel.onToggleActivation(listing)
            }
        })

        // Bind the adapter to the MachineList
        binding.contentViewListingList.apply {
            adapter = listingsAdapter
        }

        // Set up pull-to-refresh functionality
        binding.refreshView.setOnRefreshListener {
            viewModel.load(pullToRefresh = true)
        }

        // Load all listings and map it to the MachineList
        selectedTabIndex = requireArguments().getInt(ARGS_TAB_NUMBER)

        // Captured by both the listings observer and the scroll listener, so onScroll gets the
        // current filtered list rather than the unfiltered one; it stays empty until the first
        // emission.
        var listItems: List<Listing> = listOf()
        viewModel.listings.observe(viewLifecycleOwner) { loadedListings ->
            if (selectedTabIndex == CreatedListingsTab.ALL.ordinal) {
                listItems = loadedListings
            } else if (selectedTabIndex == CreatedListingsTab.ACTIVE.ordinal) {
                // Active means neither paused nor blocked, and the INACTIVE filter is its exact
                // complement, so each listing lands in exactly one of the two tabs; a listing that
                // is both paused and blocked counts as inactive.
                listItems = loadedListings.filter {
                    !it.paused && !it.blocked
                }
            } else if (selectedTabIndex == CreatedListingsTab.INACTIVE.ordinal) {
                listItems = loadedListings.filter {
                    it.paused || it.blocked
                }
            }
            // If the tab index matches no ordinal, no branch runs and listItems keeps its previous
            // value, which starts empty.
            listingsAdapter.updateListings(listItems)
        }

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                viewModel.onScroll(recyclerView, listItems)
            }
        }

        viewModel.status.observe(viewLifecycleOwner) { status ->
            when(status) {
                LoadStatus.LOADING -> {
                    // During a load the pull gesture is disabled, so a second refresh cannot
                    // start; the refresh spinner is shown only for PULLREFRESH.
                    binding.refreshView.isEnabled = false
                    binding.refreshView.isRefreshing = false
                    binding.loadingView.isVisible = true
                }
                LoadStatus.PULLREFRESH -> {
                    binding.refreshView.isEnabled = false
                    binding.refreshView.isRefreshing = true
                    binding.loadingView.isVisible = true
                }
                // Emptiness is read from the adapter's itemCount, so this relies on the listings
                // observer having already pushed the filtered list; for example, three loaded
                // listings that are all paused give an empty ACTIVE tab and show the active empty
                // screen.
                LoadStatus.DONE -> {
                    // Evaluate if we have listings and show the "No listings" placeholder if not
                    val isEmpty = listingsAdapter.itemCount == 0
                    // INVISIBLE rather than GONE, so the loading view keeps its layout space.
                    binding.loadingView.isInvisible = true
                    binding.emptyView.isVisible = isEmpty
                    binding.contentViewListingList.isVisible = !isEmpty
                    binding.refreshView.isEnabled = true
                    binding.refreshView.isRefreshing = false

                    if (isEmpty) {
                        // An index outside the three ordinals leaves the empty view visible with
                        // whatever content it last had.
                        when (selectedTabIndex) {
                            CreatedListingsTab.ALL.ordinal -> {
                                setupGeneralEmptyScreen()
                            }
                            CreatedListingsTab.ACTIVE.ordinal -> {
                                setupActiveEmptyScreen()
                            }
                            CreatedListingsTab.INACTIVE.ordinal -> {
                                setupInactiveEmptyScreen()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun setupGeneralEmptyScreen() {
        binding.emptyView.setContent {
            AppTheme {
                EmptyScreen(
                    iconRes = R.drawable.ic_user_tag,
                    headlineRes = R.string.no_listings,
                    messageRes = R.string.no_listings_subheading,
                    buttonTextRes = R.string.create_listing,
                    onClick = {
                        navigateToCreateListing()
                    }
                )
            }
        }
    }

    private fun setupActiveEmptyScreen() {
        binding.emptyView.setContent {
            AppTheme {
                EmptyScreen(
                    iconRes = R.drawable.ic_user_tag,
                    headlineRes = R.string.no_listings,
                    messageRes = R.string.no_active_listings_subheading,
                    buttonTextRes = R.string.create_listing,
                    onClick = {
                        navigateToCreateListing()
                    }
                )
            }
        }
    }

    /**
     * Unlike the other two empty screens, this one passes no button text or click handler.
     */
    private fun setupInactiveEmptyScreen() {
        binding.emptyView.setContent {
            AppTheme {
                EmptyScreen(
                    iconRes = R.drawable.ic_user_tag,
                    headlineRes = R.string.no_inactive_listings,
                    messageRes = R.string.no_inactive_listings_subheading
                )
            }
        }
    }

    /**
     * Navigate to the add listing screen
     */
    private fun navigateToCreateListing() {
        // The event is tracked before the create screen is started, on every path into it from the
        // empty screens.
        Utils.trackEvent(
                requireActivity(),
                getString(R.string.createListing), null
        )
        startActivity(Intent(context, ListingCreateActivity::class.java))
    }

    override fun onStart() {
        super.onStart()
        scrollListener?.let { binding.contentViewListingList.addOnScrollListener(it) }
    }

    override fun onStop() {
        super.onStop()
        // This removes every scroll listener on the list, not just this fragment's, and onStart
        // adds back only this fragment's.
        binding.contentViewListingList.clearOnScrollListeners()
    }

    companion object {

        private const val ARGS_TAB_NUMBER = "tabNumber"

        /**
         * The view model is scoped to the parent fragment, so this fragment must be hosted inside
         * another fragment; tabNumber should be one of the CreatedListingsTab ordinals.
         */
        fun createInstance(tabNumber: Int) = CreatedListingsFragment().apply {
            arguments = Bundle().apply {
                putInt(ARGS_TAB_NUMBER, tabNumber)
            }
        }
    }
}

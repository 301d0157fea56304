/*
 * Shows the user's bookmarked listings in a RecyclerView inside a pull-to-refresh container, with
 * a Compose empty state that adds a login prompt when the user has no token. Adapter callbacks go
 * to BookmarksViewModel, and the fragment collects the view model's flows only while its view is
 * at least STARTED. Bookmark lists refill the adapter, and selected or price-request listings
 * navigate. Call requests dial and open an inquiry, and events show snackbars. The LiveData load
 * status switches the loading, empty and content views by reading adapter.itemCount, so bookmarks
 * must reach the adapter before DONE is observed.
 */
package de.galtator.app.favorites.bookmarks.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.galtator.app.AppViewModel
import de.galtator.app.R
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.databinding.BookmarksFragmentBinding
import de.galtator.app.favorites.bookmarks.BookmarksAdapter
import de.galtator.app.favorites.bookmarks.viewmodels.BookmarksViewModel
import de.galtator.app.inquiry.ui.EmptyScreen
import de.galtator.app.listings.model.Listing
import de.galtator.app.utils.Utils
import de.galtator.app.utils.extensions.navigateToInquiryScreen
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.app.utils.viewBinding
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.theme.getTextAppearanceBody
import de.galtator.common.ListingType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BookmarksFragment : Fragment(R.layout.bookmarks_fragment) {

    /**
     * Fragment-scoped view model built by its Factory, so its state and flows outlive view
     * recreation within this fragment.
     */
    val viewModel: BookmarksViewModel by viewModels { BookmarksViewModel.Factory }
    private val binding: BookmarksFragmentBinding by viewBinding(BookmarksFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Item actions are relayed to the same-named view model methods so the decisions live
        // there; the adapter receives the fragment lifecycle, which outlives this view.
        val adapter = BookmarksAdapter(object : BookmarksAdapter.BookmarksActionDelegate {
            override fun onPrimaryContactButtonClick(listing: Listing) {
                viewModel.onPrimaryContactButtonClick(listing)
            }

            override fun onSecondaryContactButtonClick(listing: Listing) {
                viewModel.onSecondaryContactButtonClick(listing)
            }

            override fun onListingClick(listing: Listing) {
                viewModel.onListingClick(listing)
            }

            override fun onListingStarChange(listing: Listing) {
                viewModel.onListingStarChange(listing)
            }

            override fun onListingImageSwiped(listing: Listing) {
                viewModel.onListingImageSwiped(listing)
            }

            override fun onVideoFullScreenClick(listing: Listing, currentPosition: Int) {

            }
        }, lifecycle)

        binding.contentViewFavoriteListings.adapter = adapter

        // The true argument marks a user-triggered pull, unlike the load(false) started from
        // onResume.
        binding.refreshView.setOnRefreshListener {
            viewModel.load(true)
        }

        binding.emptyView.setContent {
            // Activity-scoped, so the login state is shared with the rest of the activity rather
            // than owned by this fragment.
            val userViewModel: AppViewModel by activityViewModels()
            val user by userViewModel.userData.collectAsState()
            // Recomputed only when user changes; for example, a null user or a token of only
            // spaces gives isNullOrBlank true, so isLoggedIn is false and the login prompt is
            // shown.
            val isLoggedIn = remember(user) {
                user?.token.isNullOrBlank().not()
            }

            val scrollState = rememberScrollState()
            // Tells the hosting view whether the compose content can still scroll in the given direction
            SideEffect {
                // Runs after each successful recomposition so the lambda always reads the current
                // scrollState; a negative direction such as -1 asks canScrollBackward, while zero
                // or positive asks canScrollForward.
                binding.emptyView.canScrollCheck = {
                    if (it < 0) scrollState.canScrollBackward
                    else scrollState.canScrollForward
                }
            }
            // Passes scroll deltas the Compose content does not consume to the enclosing
            // nested-scrolling view hierarchy.
            val nestedScrollInterop = rememberNestedScrollInteropConnection()

            AppTheme {
                // verticalScroll uses the same scrollState that canScrollCheck reads, so the host
                // view's answers match the scroll position actually shown.
                EmptyScreen(
                    modifier = Modifier
                        .verticalScroll(state = scrollState)
                        .nestedScroll(nestedScrollInterop),
                    iconRes = R.drawable.ic_star_solid,
                    headlineRes = R.string.keine_eintraege_merkliste,
                    messageRes = R.string.keine_eintraege_merkliste_untertitel,
                    content = {
                        if (!isLoggedIn)
                            Column(
                                modifier = Modifier
                                    .padding(top = dimensionResource(R.dimen.layout_large))
                                    .padding(horizontal = dimensionResource(R.dimen.layout_standard)),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(
                                        R.string.keine_eintraege_merkliste_not_logged_in_question
                                    ),
                                    textAlign = TextAlign.Center,
                                    style = getTextAppearanceBody()
                                )
                                // Sends a logged-out user to the account tab destination to sign
                                // in.
                                Button(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            top = dimensionResource(R.dimen.layout_small),
                                            bottom = dimensionResource(R.dimen.layout_standard)
                                        )
                                        .heightIn(min = dimensionResource(R.dimen.button_height)),
                                    shape = RoundedCornerShape(
                                        dimensionResource(R.dimen.compose_card_corner_radius)
                                    ),
                                    onClick = {
                                        findNavController().navigate(R.id.deep_linking_account_tab)
                                    },
                                    content = {
                                        Text(
                                            text = stringResource(R.string.login_title)
                                        )
                                    }
                                )
                            }
                    }
                )
            }
        }

        // repeatOnLifecycle cancels collection when the view stops and restarts it on start, and
        // collectLatest abandons handling of a list once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.bookmarks.collectLatest { listings ->
                    adapter.updateBookmarks(listings)
                    // Rebinds every row because no diff is computed; the DONE branch below relies
                    // on the item count set here.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Observed with the view lifecycle so updates stop when the view is destroyed.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            binding.loadingView.visibility =
                if (status == LoadStatus.LOADING) View.VISIBLE else View.GONE

            // Any status not listed only hides the loading view above and leaves the other views
            // as they were.
            when (status) {
                // Hides both the list and the empty screen and disables pull-to-refresh so no pull
                // can start while loading.
                LoadStatus.LOADING -> {
                    binding.emptyView.visibility = View.GONE
                    binding.contentViewFavoriteListings.visibility = View.GONE
                    binding.refreshView.isEnabled = false
                    binding.refreshView.isRefreshing = false
                }
                // Keeps the current content visible with the refresh spinner running, and disables
                // further pulls until DONE.
                LoadStatus.PULLREFRESH -> {
                    binding.refreshView.isEnabled = false
                    binding.refreshView.isRefreshing = true
                }

                // For example, with 0 adapter items the empty screen is shown and the list hidden;
                // with 3 items it is the reverse.
                LoadStatus.DONE -> {
                    val isBookmarksEmpty = adapter.itemCount == 0
                    binding.emptyView.visibility = if (isBookmarksEmpty) View.VISIBLE else View.GONE
                    binding.contentViewFavoriteListings.visibility =
                        if (isBookmarksEmpty) View.GONE else View.VISIBLE
                    binding.refreshView.isEnabled = true
                    binding.refreshView.isRefreshing = false
                }

                else -> Unit
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted listing opens its detail screen.
                viewModel.selectedListing.collectLatest { listing ->
                    openListingDetails(listing)
                }
            }
        }

        // Only bookmark creation and deletion successes produce a snackbar; other events are
        // ignored here.
        safeCollectFlowOnStarted(viewModel.events) {
            when (it) {
                is BookmarksViewModel.CreateBookmarkSuccess -> showSnackbar(getString(R.string.bookmark_creation_success))
                is BookmarksViewModel.DeletionBookmarkSuccess -> showSnackbar(getString(R.string.bookmark_deletion_success))
                else -> {}
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Nothing happens while detached from an activity; otherwise the call is tracked
                // first, and only a seller with a phone number gets dialed, followed by an inquiry
                // form opened as a callback request.
                viewModel.callListing.collectLatest { listing ->
                    activity?.let {
                        val bundle = Bundle().apply {
                            putString(
                                getString(R.string.listingId),
                                listing.id.toString()
                            )
                        }
                        // Logged before the phone number check, so the event is recorded even when
                        // no call is started.
                        Utils.trackEvent(activity, getString(R.string.phoneCall), bundle)

                        listing.seller.phoneNumber?.let { phoneNumber ->
                            Utils.startCall(it, phoneNumber = phoneNumber)
                            openInquiryForm(listing = listing, isCallbackRequest = true)
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // STANDARD listings go straight to the inquiry form; every other listing type
                // opens its detail screen instead.
                viewModel.priceRequestListing.collectLatest { listing ->
                    if (listing.listingType == ListingType.STANDARD) {
                        openInquiryForm(listing)
                    } else {
                        openListingDetails(listing)
                    }
                }
            }
        }
    }

    /**
     * Logs a tracking event with the listing id as a string, then navigates with the id in its
     * original type.
     */
    private fun openListingDetails(listing: Listing) {
        val bundle = Bundle().apply {
            putString(getString(R.string.listingId), listing.id.toString())
        }
        Utils.trackEvent(activity, getString(R.string.openListingDetails), bundle)

        // The bundle key must match the argument name the detail destination reads.
        findNavController().navigate(
            R.id.action_to_listing_detail,
            bundleOf("fragment_listing_detail_listing_id" to listing.id)
        )
    }

    /**
     * Returns true and starts a smooth scroll only when the list is not already at the top; for
     * example, at the top canScrollVertically(-1) is false, so nothing scrolls and the caller gets
     * false.
     */
    fun scrollToTop(): Boolean =
        binding.contentViewFavoriteListings.canScrollVertically(SCROLL_DIRECTION_UP).also {
            if (it) binding.contentViewFavoriteListings.smoothScrollToPosition(0)
        }

    override fun onDestroyView() {
        // The adapter is cleared before super so the RecyclerView lets go of it while the view
        // still exists; the adapter holds the fragment lifecycle, which outlives this view.
        view?.findViewById<RecyclerView>(R.id.content_view_favorite_listings)?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume; false marks the load as not user-triggered, unlike a pull
        // refresh.
        viewModel.load(false)
    }

    /**
     * Builds a short snackbar on the root view with custom colors, up to five text lines, a
     * footnote text style and a leading logo icon.
     */
    private fun showSnackbar(text: String) {
        val snackbar = Snackbar.make(binding.root, text, Snackbar.LENGTH_SHORT)
        snackbar.setTextMaxLines(5)
        snackbar.setBackgroundTint(
            requireContext().getColor(R.color.md_theme_light_background)
        )
        snackbar.setTextColor(
            requireContext().getColor(R.color.md_theme_dark_onTertiary)
        )
        // The non-null assertion throws if the Material snackbar layout has no view with this id.
        val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        textView.setTextAppearance(R.style.FootnoteAppearance)
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_logo, 0, 0, 0)
        textView.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.layout_small)
        snackbar.show()
    }

    /**
     * isCallbackRequest is true only on the phone-call path; the price-request path uses the
     * default false.
     */
    private fun openInquiryForm(listing: Listing, isCallbackRequest: Boolean = false) {
        val bundle = Bundle().apply {
            putString(getString(R.string.listingId), listing.id.toString())
        }
        Utils.trackEvent(activity, getString(R.string.openInquiryForm), bundle)
        findNavController().navigateToInquiryScreen(listing.id, isCallbackRequest)
    }

    companion object {
        /**
         * canScrollVertically treats negative values as the upward direction.
         */
        private const val SCROLL_DIRECTION_UP = -1
    }
}

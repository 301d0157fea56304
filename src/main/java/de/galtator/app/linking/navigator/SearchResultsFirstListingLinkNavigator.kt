/*
 * Opens search results for a UserSearch after first fetching the listing whose id is firstListing.
 * A fetched listing is added to the bundle. If showInquiryForm is also set, the navigator instead
 * returns a two-entry deep-link stack that ends at the inquiry form with slide animations.
 */
package de.galtator.app.linking.navigator

import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import de.galtator.app.R
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.search.model.UserSearch

class SearchResultsFirstListingLinkNavigator(
    val userSearch: UserSearch,
    val firstListing: Int,
    val showInquiryForm: Boolean,
    val repository: ListingRepository = ListingRepository(),
) :
    UniversalLinkNavigator {

    override suspend fun getLinkingNavigationRequest(): LinkingNavigationRequest {
        val bundle = bundleOf("search" to userSearch)
        // getOrNull turns a failed fetch into null, which skips the listing and falls through to
        // plain search results.
        val listing = repository.getListing(firstListing.toLong()).getOrNull()
        listing?.let {
            bundle.putParcelable("firstListing", it)
            if (showInquiryForm) {
                // The flag only matters when a listing was found; this is the only early return.
                return LinkingDeepLinkingNavigationRequest(
                    listOf(
                        Pair(R.id.search_tab, bundle),
                        Pair(
                            R.id.listing_inquiry,
                            bundleOf("listingId" to it.id),
                        ),
                    ),
                    navOptions = navOptions {
                        anim {
                            enter = R.anim.transition_slide_in_right
                            exit = R.anim.transition_slide_out_left
                            popExit = R.anim.transition_slide_out_right
                            popEnter = R.anim.transition_slide_in_left
                        }
                    },
                )
            }
        }
        // Same bundle as above, so it holds firstListing whenever the fetch succeeded.
        return LinkingScreenNavigationRequest(
            id = R.id.deep_linking_search_results,
            bundle = bundle,
            destinationMenuItem = R.id.search_tab
        )
    }
}

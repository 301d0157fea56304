/*
 * Turns a listing link into a listing-detail screen request whose bundle carries the id and the
 * optional first-look token; no bottom menu item is named.
 */
package de.galtator.app.linking.navigator

import androidx.core.os.bundleOf
import de.galtator.app.R

class ListingLinkNavigator(
    val listingId: Long,
    val firstLookToken: String? = null,
) : UniversalLinkNavigator {
    override suspend fun getLinkingNavigationRequest(): LinkingNavigationRequest {
        return LinkingScreenNavigationRequest(
            R.id.action_to_listing_detail,
            bundleOf(
                "fragment_listing_detail_listing_id" to listingId,
                "fragment_listing_detail_first_look_token" to firstLookToken,
            ),
        )
    }
}

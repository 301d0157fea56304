/*
 * Renders one suggested listing as a horizontal card inside a lazy list item; tapping it records a
 * suggested-for-you click in StartViewModel and then navigates to that listing through the shared
 * NavController.
 */
package de.galtator.app.start.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.Listing.Companion.toHorizontalListingCardModel
import de.galtator.app.start.viewmodels.StartViewModel
import de.galtator.core.ui.components.HorizontalListingCard

class SuggestedListingCardItem(
    private val startViewModel: StartViewModel,
    private val navController: NavController,
) {
    @Composable
    operator fun LazyItemScope.invoke(listing: Listing) {
        HorizontalListingCard(
            listing = listing.toHorizontalListingCardModel(),
            onClick = {
                startViewModel.trackSuggestedForYouClicked(listing)
                navigateToListing(navController, listing)
            },
        )
    }
}

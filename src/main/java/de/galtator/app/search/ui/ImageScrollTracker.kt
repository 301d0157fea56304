/*
 * Wraps the view model's image-scroll tracking as a (Long) -> Unit callback, forwarding each
 * listing id unchanged.
 */
package de.galtator.app.search.ui

import de.galtator.app.search.viewmodel.NetworkSearchListViewModel

private class ImageScrollTracker(
    private val viewModel: NetworkSearchListViewModel,
) : (Long) -> Unit {
    
    override fun invoke(listingId: Long) {
        viewModel.trackImageScrolled(listingId)
    }
}

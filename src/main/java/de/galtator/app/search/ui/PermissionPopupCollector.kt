package de.galtator.app.search.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Tell the adapter to show popup or not.
 */
internal class PermissionPopupCollector(
    private val fragment: NetworkSearchListFragment,
) : FlowCollector<Boolean> {
    
    /**
     * Each value overwrites the adapter flag, so the latest emission wins.
     */
    override suspend fun emit(shouldShowPopup: Boolean) {
        fragment.listingAdapter.shouldShowPermissionPopup = shouldShowPopup
    }
}

package de.galtator.app.search.ui

internal class PermissionCardCollector(
    private val fragment: NetworkSearchListFragment,
) {
    /**
     * Tell the adapter to show permission card or not.
     */
    suspend operator fun invoke(shouldShowCard: Boolean) {
        // Plain assignment; a newer emission always replaces the earlier flag.
        fragment.listingAdapter.shouldShowPermissionCard = shouldShowCard
    }
}

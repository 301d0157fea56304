package de.galtator.app.search.ui

import kotlinx.coroutines.flow.collectLatest

internal class SecondaryContactLaunchBlock(
    private val fragment: NetworkSearchListFragment,
) {
    /**
     * Collects the view model's secondary-contact listings and passes each one to
     * SecondaryContactCollector, suspending while the collection runs.
     */
    suspend fun run() {
        with(fragment) {
            viewModel.secondaryContactListing
                .collectLatest(SecondaryContactCollector(this)::emit)
        }
    }
}

/*
 * Collects the nagging view model's permission-card flow and hands each value to
 * PermissionCardCollector, which sets the adapter's card flag; run suspends meanwhile.
 */
package de.galtator.app.search.ui

import kotlinx.coroutines.flow.collectLatest

internal class PermissionCardLaunchBlock(
    private val fragment: NetworkSearchListFragment,
) {
    suspend fun run() {
        with(fragment) {
            naggingViewModel.shouldShowPermissionCard
                .collectLatest(PermissionCardCollector(this)::invoke)
        }
    }
}

/*
 * Collects the nagging view model's permission-popup flow and hands each value to
 * PermissionPopupCollector, which sets the adapter's popup flag; run suspends meanwhile.
 */
package de.galtator.app.search.ui

import kotlinx.coroutines.flow.collectLatest

internal class PermissionPopupLaunchBlock(
    private val fragment: NetworkSearchListFragment,
) {
    suspend fun run() {
        with(fragment) {
            naggingViewModel.shouldShowPermissionPopup
                .collectLatest(PermissionPopupCollector(this)::emit)
        }
    }
}

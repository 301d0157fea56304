/*
 * Collects the popup trigger flow, handing each emission to a collector built from the fragment
 * and launcher; it suspends until cancelled.
 */
package de.galtator.app.search.ui

import androidx.activity.result.ActivityResultLauncher

internal suspend fun NetworkSearchListFragment.collectPushPermissionPopup(launcher: ActivityResultLauncher<String>): Nothing = naggingViewModel.triggerPopup.collect(PushPermissionNaggingCollector(this, launcher))

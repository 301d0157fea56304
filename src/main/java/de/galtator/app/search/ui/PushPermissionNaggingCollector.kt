/*
 * Opens the push-permission dialog on each emission, after wiring callbacks on the fragment's
 * shared dialog view model. Activating tracks an accept event and requests POST_NOTIFICATIONS
 * through the launcher, while dismissing reports a search-result-popup discard to the nagging view
 * model.
 */
package de.galtator.app.search.ui

import android.Manifest
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import de.galtator.app.R
import de.galtator.app.fcm.ui.PushPermissionDialogFragment
import de.galtator.app.utils.Utils
import de.galtator.common.PushPermissionRequestEventType

import kotlinx.coroutines.flow.FlowCollector

internal class PushPermissionNaggingCollector(
    private val fragment: NetworkSearchListFragment,
    private val requestPushPermissionLauncher: ActivityResultLauncher<String>,
) : FlowCollector<Boolean> {
    
    override suspend fun emit(value: Boolean) {
        // The callbacks are assigned before show(), so they are in place when the dialog appears;
        // each emission overwrites the previous pair.
        fragment.pushPermissionDialogViewModel.onActivateListener = View.OnClickListener {
            Utils.trackEvent(fragment.activity, fragment.getString(R.string.pushAllowanceAccept), null)
            requestPushPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        
        fragment.pushPermissionDialogViewModel.onDialogWillDismissed = {
            val eventType = PushPermissionRequestEventType.SEARCH_RESULT_POPUP
            fragment.naggingViewModel.onDiscardPushClicked(eventType)
        }
        
        // Added to the child fragment manager with no tag, so the dialog is tied to this fragment.
        PushPermissionDialogFragment()
            .show(fragment.childFragmentManager, null)
    }
}

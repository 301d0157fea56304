/*
 * Decides whether the search location permission popup should show, and records when it is
 * dismissed. shouldShowDialog maps the repository's events of type SEARCH_LOCATION_POPUP to a
 * Boolean. The popup stays hidden while coarse location is granted. Otherwise it shows once
 * SEARCH_RESULT_LOCATION_POPUP_INTERVALL has passed since the latest dismissal. onDialogDismissed
 * stores a new event through the same repository, and updateLocation runs UpdateLocationCommand.
 */
package de.galtator.app.search.model

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.AppConstants
import de.galtator.app.fcm.data.PushPermissionRequestEventRepository
import de.galtator.app.search.UpdateLocationCommand
import de.galtator.app.utils.extensions.toPushPermissionRequestEvent
import de.galtator.common.PushPermissionRequestEventType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class LocationPermissionDialogViewModel(
    application: Application,
    private val permissionRequestRepository: PushPermissionRequestEventRepository
) : AndroidViewModel(application) {

    val shouldShowDialog: StateFlow<Boolean> =
        permissionRequestRepository.getPushPermissionRequestEventsForType(PushPermissionRequestEventType.SEARCH_LOCATION_POPUP)
            .map { list ->
                val lastTimeDismissed = list.maxByOrNull {
                    it.lastTimeDismissed
                }?.toPushPermissionRequestEvent()?.lastTimeDismissed ?: 0L
                shouldShowDialog(lastTimeDismissed)
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), false)

    private fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            getApplication(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    fun updateLocation() {
        UpdateLocationCommand(getApplication()).execute()
    }

    /**
     * Permission is checked on each call, so a grant takes effect only when the upstream flow next
     * emits.
     */
    internal fun shouldShowDialog(lastTimeDismissed: Long): Boolean {
        if (isPermissionGranted()) return false

        // For example, after a dismissal at time t this returns true from t plus the interval
        // onward.
        return Clock.System.now() >= Instant.fromEpochMilliseconds(lastTimeDismissed)
            .plus(AppConstants.SEARCH_RESULT_LOCATION_POPUP_INTERVALL)
    }

    fun onDialogDismissed() {
        // Launched in viewModelScope, so the write is cancelled if the ViewModel is cleared before
        // it runs.
        viewModelScope.launch {
            permissionRequestRepository.createPushPermissionRequestEvent(
                PushPermissionRequestEventType.SEARCH_LOCATION_POPUP
            )
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast throws if the creation extras carry no Application.
                val application =
                    (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application)
                LocationPermissionDialogViewModel(
                    application = application,
                    PushPermissionRequestEventRepository()
                )
            }
        }
    }
}

/*
 * Startup step that, when location permission is granted, requests a location on a background
 * coroutine. The result arrives through this class's own callback, which stores the coordinates in
 * app preferences and saves them.
 */
package de.galtator.app.startup

import android.content.Context
import android.location.Location
import de.galtator.app.App
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.utils.LocationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateLocationCommand(
        val context: Context
) : StartupCommand, LocationProvider.LocationCallback {

    private val applicationScope = CoroutineScope(Dispatchers.Default)

    override fun execute() {
        if (LocationProvider.isLocationPermissionGranted(context)) {
            // execute returns at once, and the lookup continues on this Dispatchers.Default scope.
            applicationScope.launch {
                LocationProvider.getLocation(context, this@UpdateLocationCommand)
            }
        }
    }

    override fun onNewLocationAvailable(newLocation: Location?) {
        // A null location leaves the stored location unchanged.
        if (newLocation != null) {
            App.preferences?.setUserLocation(
                AppPreferences.UserLocation(newLocation.latitude, newLocation.longitude)
            )
            // Both calls do nothing when App.preferences is null.
            App.preferences?.save()
        }
    }
}

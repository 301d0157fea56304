/*
 * Fetches the device location when permission is granted and stores its latitude and longitude in
 * the app preferences. execute() starts the request on a background coroutine, and
 * LocationProvider reports the result through onNewLocationAvailable, which saves any non-null
 * location.
 */
package de.galtator.app.search

import android.content.Context
import android.location.Location
import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.utils.LocationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateLocationCommand(val context: Context) : LocationProvider.LocationCallback {

    /**
     * Each instance has its own scope on the Default dispatcher, so the request runs off the
     * caller's thread.
     */
    private val applicationScope = CoroutineScope(Dispatchers.Default)

    /**
     * Without location permission nothing is requested and the callback never fires.
     */
    fun execute() {
        if (LocationProvider.isLocationPermissionGranted(context)) {
            applicationScope.launch {
                LocationProvider.getLocation(context, this@UpdateLocationCommand)
            }
        }
    }

    /**
     * A null location leaves the stored location unchanged. Otherwise the stored location is
     * overwritten and save() persists it.
     */
    override fun onNewLocationAvailable(newLocation: Location?) {
        newLocation?.let {
            MachineseekerApplication.preferences.setUserLocation(
                AppPreferences.UserLocation(
                    newLocation.latitude,
                    newLocation.longitude,
                )
            )

            MachineseekerApplication.preferences.save()
        }
    }
}

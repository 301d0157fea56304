/*
 * Fetches one current location from the fused location provider and hands it to a callback, or
 * null when there is none. getLocation checks coarse permission on a background dispatcher. If it
 * is granted, the success and failure listeners relaunch onto the main dispatcher to deliver the
 * result. If not, it delivers null on main and, if asked, shows a dialog leading to this app's
 * settings page. The object keeps no state between calls.
 */
package de.galtator.app.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import de.galtator.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LocationProvider {

    /**
     * Only ACCESS_COARSE_LOCATION is checked; getLocation repeats the same check inline rather
     * than calling this.
     */
    fun isLocationPermissionGranted(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The package: URI scopes the settings screen to this app's own details page.
     */
    private fun getLocationPermissionSettingsIntent(context: Context): Intent {
        return Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
    }

    private fun showOpenSettingsAlert(activity: Activity) {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.apply {
            setTitle(R.string.location_access_denied)
            setMessage(R.string.activate_location_access_message)
            setPositiveButton(
                R.string.activate_location_access_cta
            ) { _, _ ->
                val intent = getLocationPermissionSettingsIntent(activity)
                activity.startActivity(intent)
            }
            // The null listener means this button only dismisses the dialog.
            setNegativeButton(activity.applicationContext.getString(R.string.cancel), null)
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    interface LocationCallback {
        fun onNewLocationAvailable(newLocation: Location?)
    }

    /**
     * The callback always runs on the main thread. It receives null when permission is
     * missing or when no location could be determined.
     */
    suspend fun getLocation(
        context: Context,
        callback: LocationCallback,
        showOpenSettingsAlert: Boolean = false
    ) {
        // When permission is granted, getLocation returns as soon as the listeners are attached
        // and the callback fires later; when it is denied, the callback has already run on return.
        withContext(Dispatchers.Default) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                LocationServices.getFusedLocationProviderClient(context)
                    .getCurrentLocation(
                        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
                        // token that never requests cancellation
                        object : CancellationToken() {
                            // The listener is never stored or called; returning a fresh unrelated
                            // token suffices because cancellation is never requested.
                            override fun onCanceledRequested(p0: OnTokenCanceledListener) =
                                CancellationTokenSource().token

                            override fun isCancellationRequested() = false
                        }
                    )
                    .addOnSuccessListener { location: Location? ->
                        CoroutineScope(Dispatchers.Main).launch {
                            // location may be null even on success, when none could be determined.
                            callback.onNewLocationAvailable(location)
                        }
                    }
                    .addOnFailureListener {
                        // The exception is dropped, so callers get the same null as for missing
                        // permission.
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.onNewLocationAvailable(null)
                        }
                    }
            } else {
                // Main is needed for the callback contract and because the dialog must be shown on
                // the UI thread.
                withContext(Dispatchers.Main) {
                    callback.onNewLocationAvailable(null)
                    // A non-Activity context, such as an application context, gets only the null
                    // callback.
                    if (showOpenSettingsAlert && context is Activity) {
                        showOpenSettingsAlert(context)
                    }
                }
            }
        }
    }
}

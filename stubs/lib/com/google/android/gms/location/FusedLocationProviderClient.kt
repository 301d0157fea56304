// Stand-in for Play services' fused location provider (no Play services here), for the JVM build and Robolectric.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The device's location as the platform's LocationManager has it (under Robolectric: what its
 * location shadow holds): the network provider, or GPS for high accuracy.
 */
class FusedLocationProviderClient internal constructor(private val context: Context) {

    /** A fresh enough last location at once, else the next one; null when none comes in time (the platform's timeout). */
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location> {
        val result = TaskCompletionSource<Location>()
        val provider = if (priority == Priority.PRIORITY_HIGH_ACCURACY) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        val signal = CancellationSignal()
        cancellationToken?.onCanceledRequested { signal.cancel() }
        context.getSystemService(LocationManager::class.java)!!
            .getCurrentLocation(provider, signal, ContextCompat.getMainExecutor(context)) { result.trySetResult(it) }
        return result.task
    }
}

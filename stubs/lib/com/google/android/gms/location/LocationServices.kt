// Stand-in for Play services' fused location provider (no Play services here), for the JVM build and Robolectric.
package com.google.android.gms.location

import android.content.Context

/** Gives the fused location client; the stand-in asks the platform's LocationManager. */
object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext)
}

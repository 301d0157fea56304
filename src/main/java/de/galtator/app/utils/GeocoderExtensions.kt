package de.galtator.app.utils

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The address the platform's Geocoder knows at a point, asked off the main thread; null when the
 * Geocoder has no service to ask.
 */
suspend fun Geocoder.getAddressList(latitude: Double, longitude: Double): List<Address>? =
    withContext(Dispatchers.IO) {
        try {
            @Suppress("DEPRECATION")
            getFromLocation(latitude, longitude, 1)
        } catch (e: IOException) {
            null
        }
    }

package de.galtator.app

import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.android.libraries.places.api.Places
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The device's geocoding service behind android.location.Geocoder, which Robolectric answers with
 * no addresses: this one answers from the places that the Places stand-in knows. A name finds the
 * places whose address holds it; a position finds the nearest known place within 25 km. Registered
 * in src/test/resources/robolectric.properties.
 */
@Implements(Geocoder::class)
class GeocoderStandIn {
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
        Places.known.filter { it.full.contains(locationName.trim(), ignoreCase = true) }.take(maxResults).map(::address)

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(getFromLocationName(locationName, maxResults).toMutableList())

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        Places.known.map { it to distance(latitude, longitude, it) }.filter { it.second <= 25_000f }
            .sortedBy { it.second }.take(maxResults).map { address(it.first) }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults).toMutableList())

    private fun distance(latitude: Double, longitude: Double, place: Places.Known): Float {
        val result = FloatArray(1)
        Location.distanceBetween(latitude, longitude, place.location.latitude, place.location.longitude, result)
        return result[0]
    }

    private fun address(place: Places.Known) = Address(Locale.getDefault()).apply {
        setAddressLine(0, place.full)
        thoroughfare = place.street
        subThoroughfare = place.number
        postalCode = place.postalCode
        locality = place.city
        countryName = place.country
        countryCode = place.countryCode
        latitude = place.location.latitude
        longitude = place.location.longitude
    }

    companion object {
        /**
         * This is always true, whereas on a device it depends on a geocoding service being
         * installed.
         */
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}

// Stand-in for the Places SDK's client (Google's Places server can't be had here), for the JVM build and Robolectric.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.lang.reflect.Proxy

/**
 * Gives a client that answers from the short list of places below: autocomplete matches the typed
 * text anywhere in a place's address (the type "address" keeps to street addresses), and a place
 * is fetched by its id.
 */
object Places {
    internal class Known(
        val id: String, val street: String?, val number: String?, val postalCode: String,
        val city: String, val country: String, val countryCode: String, val location: LatLng,
    ) {
        val primary = if (street == null) city else "$street $number"
        val secondary = if (street == null) country else "$postalCode $city, $country"
        val full = "$primary, $secondary"
    }

    internal val known = listOf(
        Known("fulda-hauptstrasse-5", "Hauptstraße", "5", "36037", "Fulda", "Deutschland", "DE", LatLng(50.5541, 9.6775)),
        Known("muenchen-marienplatz-1", "Marienplatz", "1", "80331", "München", "Deutschland", "DE", LatLng(48.1374, 11.5755)),
        Known("hamburg-hafenstrasse-12", "Hafenstraße", "12", "20359", "Hamburg", "Deutschland", "DE", LatLng(53.5459, 9.9655)),
        Known("wien-ringstrasse-8", "Ringstraße", "8", "1010", "Wien", "Österreich", "AT", LatLng(48.2064, 16.3707)),
        Known("zuerich-bahnhofstrasse-20", "Bahnhofstrasse", "20", "8001", "Zürich", "Schweiz", "CH", LatLng(47.3717, 8.5392)),
        Known("fulda", null, null, "36037", "Fulda", "Deutschland", "DE", LatLng(50.5558, 9.6808)),
        Known("muenchen", null, null, "80331", "München", "Deutschland", "DE", LatLng(48.1351, 11.5820)),
        Known("wien", null, null, "1010", "Wien", "Österreich", "AT", LatLng(48.2082, 16.3738)),
    )

    /**
     * The context is not used and no earlier Places.initialize call is needed here, where the SDK
     * requires one; only findAutocompletePredictions and fetchPlace answer, and a call to any
     * other method name on the proxy throws UnsupportedOperationException.
     */
    @JvmStatic
    fun createClient(context: Context): PlacesClient =
        Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, method, args ->
            when (method.name) {
                "findAutocompletePredictions" -> Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predict(args[0] as FindAutocompletePredictionsRequest)))
                "fetchPlace" -> fetch(args[0] as FetchPlaceRequest)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as PlacesClient

    private fun predict(request: FindAutocompletePredictionsRequest): List<AutocompletePrediction> {
        val query = request.query?.trim().orEmpty()
        return known
            .filter { query.isNotEmpty() && it.full.contains(query, ignoreCase = true) }
            .filter { it.street != null || "address" !in request.typesFilter }
            .map {
                AutocompletePrediction.builder(it.id).setPrimaryText(it.primary).setSecondaryText(it.secondary)
                    .setFullText(it.full).build()
            }
    }

    /**
     * The requested place fields are not read here: the place always carries its id, formatted
     * address, location and address components, where the SDK sets only the fields the
     * FetchPlaceRequest names. An unknown id fails with IllegalArgumentException, not the
     * ApiException the SDK reports.
     */
    private fun fetch(request: FetchPlaceRequest) =
        known.firstOrNull { it.id == request.placeId }?.let {
            val components = listOfNotNull(
                it.street?.let { street -> AddressComponent.builder(street, listOf("route")).build() },
                it.number?.let { number -> AddressComponent.builder(number, listOf("street_number")).build() },
                AddressComponent.builder(it.postalCode, listOf("postal_code")).build(),
                AddressComponent.builder(it.city, listOf("locality")).build(),
                AddressComponent.builder(it.country, listOf("country")).setShortName(it.countryCode).build(),
            )
            Tasks.forResult(FetchPlaceResponse.newInstance(
                Place.builder().setId(it.id).setFormattedAddress(it.full).setLocation(it.location)
                    .setAddressComponents(AddressComponents.newInstance(components)).build()
            ))
        } ?: Tasks.forException(IllegalArgumentException("Unknown place ${request.placeId}"))
}

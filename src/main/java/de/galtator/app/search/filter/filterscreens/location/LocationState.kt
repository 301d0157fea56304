/*
 * Holds the Compose state for choosing a location: a label with the chosen place's locality, and a
 * list of place autocomplete suggestions. Setup in the given scope creates the Places client
 * first, so place fetches and searches need that launch to have run. Setting a location may store
 * it as the user's location, then reverse-geocodes it into the label. Typing fetches predictions,
 * and a generation counter discards replies to older queries.
 */
package de.galtator.app.search.filter.filterscreens.location

import android.content.Context
import android.location.Geocoder
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.utils.getAddressList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationState(
		private val geocoder: Geocoder,
		private val applicationContext: Context,
		coroutineScope: CoroutineScope,
		initialLocation: LatLng? = null,
) {
	var locationLabel by mutableStateOf("")
		private set

	val locationSuggestions = mutableStateListOf<AutocompletePrediction>()

	private var placesClient: PlacesClient? = null

	/**
	 * Each search call takes a new number from this, so late replies to replaced queries can be
	 * recognised.
	 */
	private var searchGeneration = 0

	init {
		coroutineScope.launch {
			placesClient = Places.createClient(applicationContext)

			// This runs in the same coroutine, after the client has been created.
			initialLocation?.let { onSetLocation(it) }
		}
	}

	fun setLocationLabelFromAddress(address: String?) {
		locationLabel = address ?: ""
	}

	/**
	 * A null location clears the label and does not touch the preferences.
	 */
	suspend fun onSetLocation(location: LatLng?) {
		if (location == null) {
			locationLabel = ""
			return
		}
		// remember the location as user location if none is stored yet
		if (MachineseekerApplication.INSTANCE.preferences.getUserLocation() == null) {
			MachineseekerApplication.INSTANCE.preferences.setUserLocation(AppPreferences.UserLocation(
				location.latitude,
				location.longitude,
			))
			MachineseekerApplication.INSTANCE.preferences.save()
		}
		// Only the first address's locality is used; with no addresses, the label becomes empty.
		val addresses = geocoder.getAddressList(location.latitude, location.longitude)
		setLocationLabelFromAddress(addresses?.firstOrNull()?.locality)
	}

	suspend fun getPlaceCoordinatesById(placeId: String) =
			getPlaceById(placeId)?.location

	/**
	 * Wraps the callback-based fetch in a suspend call. A failed fetch resumes with null instead
	 * of throwing.
	 */
	suspend fun getPlaceById(placeId: String): Place? =
			suspendCoroutine { cont ->
				val placeFields = listOf(
					Place.Field.LOCATION,
					Place.Field.ADDRESS_COMPONENTS,
					Place.Field.FORMATTED_ADDRESS,
				)
				val req = FetchPlaceRequest.builder(placeId, placeFields).build()
				placesClient!!.fetchPlace(req)
						.addOnSuccessListener { cont.resume(it.place) }
						.addOnFailureListener { cont.resume(null) }
			}

	fun onChangeSearchText(query: String, placeTypes: List<String> = listOf(PlaceTypes.GEOCODE)) {
		// The counter goes up before the empty check. Clearing the text therefore also invalidates
		// a pending reply, which would otherwise refill the list after it was cleared.
		val generation = ++searchGeneration
		if (query.isEmpty()) {
			locationSuggestions.clear()
			return
		}

		val req = FindAutocompletePredictionsRequest.builder()
				.setQuery(query)
				.setTypesFilter(placeTypes)
				.build()
		placesClient!!.findAutocompletePredictions(req).addOnSuccessListener {
			// For example, typing "Be" and then "Ber" makes generations 1 and 2. If the reply for
			// 1 arrives last, it is dropped.
			if (generation != searchGeneration) return@addOnSuccessListener
			locationSuggestions.clear()
			locationSuggestions.addAll(it.autocompletePredictions)
		}
	}
}

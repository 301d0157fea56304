/*
 * Resolves the map position for a listing from navigation arguments and publishes it as a loading,
 * success or error state. On creation, stored coordinates are used directly. Otherwise a non-blank
 * place name is geocoded when a geocoder is present, and anything else yields the no-location
 * error. Geocoding uses the listener API on Android 13 and later and a blocking call on the IO
 * dispatcher before that, and both paths end in handleAddress. The companion's factory supplies
 * the saved state and a Geocoder, and navigateToLocationMap writes the argument keys that the init
 * block reads.
 */
package de.galtator.app.search.ui

import android.location.Address
import android.location.Geocoder
import android.location.Geocoder.GeocodeListener
import android.os.Build
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import com.google.android.gms.maps.model.LatLng
import de.galtator.app.App
import de.galtator.app.R
import de.galtator.app.search.model.LocationMapType
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.core.ui.utils.UiText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LocationMapViewModel(
    savedStateHandle: SavedStateHandle,
    private val geocoder: Geocoder,
) : ViewModel() {
    private val _state = MutableStateFlow<State>(State.Loading)
    val state = _state.asStateFlow()
    /**
     * Reads the key written as ARG_LOCATION_TYPE. An absent key fails on !!, and a string that is
     * not a LocationMapType name fails in valueOf.
     */
    val type = LocationMapType.valueOf(savedStateHandle["locationType"]!!)

    init {
        viewModelScope.launch {
            val loc = savedStateHandle.get<LatLng>(ARG_LAT_LNG)
            val location = savedStateHandle.get<String>(ARG_LOCATION)
            // Coordinates take priority: if both arguments were passed, the state becomes Success
            // with them and no geocoding runs.
            when {
                loc != null -> _state.update { State.Success(loc) }
                !location.isNullOrBlank() && Geocoder.isPresent() -> getLatLangFromLocation(
                    location
                )

                else -> _state.update { State.Error(UiText.StringResource(R.string.kein_standort)) }
            }
        }
    }

    /**
     * Both geocoding paths end here. A null address, from no match or from a failure, becomes the
     * no-location error.
     */
    private fun handleAddress(address: Address?) {
        val state = when (address) {
            null -> State.Error(UiText.StringResource(R.string.kein_standort))
            else -> State.Success(address.toLatLng())
        }
        _state.update { state }
    }

    @Suppress("DEPRECATION")
    fun getLatLangFromLocation(location: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        geocoder.getFromLocationName(location, 1, object : GeocodeListener {
            override fun onGeocode(addresses: MutableList<Address?>) {
                val address = addresses.firstOrNull()
                handleAddress(address)
            }

            // A geocoder error leads to the same state as an empty result.
            override fun onError(errorMessage: String?) = handleAddress(null)
        })
    } else {
        viewModelScope.launch {
            val addresses = withContext(Dispatchers.IO) {
                // Any exception from the blocking lookup becomes null, so a failed lookup also
                // ends in the error state.
                runCatching { geocoder.getFromLocationName(location, 1) }.getOrNull()
            }
            val address = addresses?.firstOrNull()
            handleAddress(address)
        }
        // Without this, the branch would yield the launched Job, and the two branches would no
        // longer share the Unit type.
        Unit
    }

    sealed class State {
        data object Loading : State()
        data class Success(val location: LatLng) : State()
        data class Error(val message: UiText) : State()
    }

    companion object {
        val Factory = viewModelFactory {
            initializer {
                LocationMapViewModel(
                    this.createSavedStateHandle(),
                    Geocoder((this[APPLICATION_KEY] as App).applicationContext),
                )
            }
        }

        fun NavController.navigateToLocationMap(
            location: LatLng?,
            fallbackLocation: String?,
            locationType: LocationMapType = LocationMapType.Machine,
        ) = navigateSave(
            R.id.listing_location_map,
            bundleOf(
                *listOfNotNull(
                    location?.let { ARG_LAT_LNG to it },
                    fallbackLocation?.let { ARG_LOCATION to it },
                    ARG_LOCATION_TYPE to locationType.name,
                ).toTypedArray(),
            ),
        )

        private const val ARG_LAT_LNG = "latLng"
        private const val ARG_LOCATION = "location"
        private const val ARG_LOCATION_TYPE = "locationType"
    }
}

private fun Address.toLatLng() = LatLng(latitude, longitude)

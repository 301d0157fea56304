/*
 * Turns the result of a location lookup into a filter update on the view model and then ends its
 * loading state.
 */
package de.galtator.app.search.filter.viewModel

import android.location.Location

import com.google.android.gms.maps.model.LatLng

import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.utils.LocationProvider
import de.galtator.app.utils.extensions.toUiText

class LocateUserCallback(private val model: SearchFilterViewModel) : LocationProvider.LocationCallback {

    override fun onNewLocationAvailable(newLocation: Location?) {
        if (newLocation != null) {
            // A non-null fix becomes an ActiveFilter named "location" that holds its latitude and
            // longitude as a LatLng.
            val filter = ActiveFilter(
                "location",
                LatLng(newLocation.latitude, newLocation.longitude),
                "".toUiText()
            )
            model.updateFilterDataWithEvent(
                UpdateFilterEvent.SingleFilterEvent(filter, UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD)
            )
        }
        // This runs whether or not a location arrived, so a null result still clears the loading
        // flag. For a real fix, it runs after the filter has been added.
        model.updateLocationLoading(false)
    }
}

/*
 * Holds a chosen map position and distance, both unset by default.
 */
package de.galtator.app.search.filter.model

import com.google.android.gms.maps.model.LatLng

data class LocationFilterStateHolder(
    val location: LatLng? = null,
    val distance: Int? = null,
)

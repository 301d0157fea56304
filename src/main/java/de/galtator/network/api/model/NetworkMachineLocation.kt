/*
 * Serializable record of optional location text fields plus latitude and longitude.
 */
package de.galtator.network.api.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let kotlinx.serialization decode input that omits any of these fields.
 */
@Serializable
data class NetworkMachineLocation(
    val location: String? = null,
    val federalState: String? = null,
    val city: String? = null,
    val countryIso: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)

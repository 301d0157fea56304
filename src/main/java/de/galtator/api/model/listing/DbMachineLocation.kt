/*
 * Immutable machine location in which every part, coordinates included, is nullable.
 */
package de.galtator.api.model.listing

data class DbMachineLocation(
    val location: String?,
    val federalState: String?,
    val city: String?,
    val countryIso: String?,
    val latitude: Double?,
    val longitude: Double?
)

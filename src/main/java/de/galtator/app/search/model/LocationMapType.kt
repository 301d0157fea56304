/*
 * Serializable enum with two values, Machine and Seller.
 */
package de.galtator.app.search.model

import kotlinx.serialization.Serializable

@Serializable
enum class LocationMapType {
    Machine, Seller
}

/*
 * Holds one name and value pair decoded by Moshi; both keys are required and non-null, and
 * asDomainModel copies them into ListingPropertyNew.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.listings.model.ListingPropertyNew

@JsonClass(generateAdapter = true)
data class NetworkListingProperty(
    @Json(name = "name")
    var name: String,
    @Json(name = "value")
    var value: String
) {
    fun asDomainModel(): ListingPropertyNew {
        return ListingPropertyNew(name, value)
    }
}

package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.listings.model.ListingImageNew

/**
 * Data class representing an image of the listing
 */
@JsonClass(generateAdapter = true)
data class NetworkListingImage(
        @Json(name = "nds")
        var nds: String,
        @Json(name = "vga")
        var vga: String,
        @Json(name = "hdv")
        var hdv: String
) {
    /**
     * Converts this network image into the domain model [ListingImageNew]
     */
    fun asDomainModel(): ListingImageNew {
        // Copies each field as is, with no checks or changes.
        return ListingImageNew(
                nds = nds,
                vga = vga,
                hdv = hdv
        )
    }
}

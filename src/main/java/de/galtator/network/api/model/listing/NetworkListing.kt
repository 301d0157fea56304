/*
 * Models a machine listing for the network API as a kotlinx.serialization class, nesting price,
 * location, dealer, auction, image, property and document models.
 */
package de.galtator.network.api.model.listing

import de.galtator.common.ListingType
import de.galtator.network.api.model.NetworkAuctionDetails
import de.galtator.network.api.model.NetworkDealer
import de.galtator.network.api.model.NetworkMachineLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and visible have no default, so decoding fails when either key is absent; any other
 * missing key takes its default, e.g. a missing inseratType becomes ListingType.STANDARD.key and
 * missing lists become empty. auctionDetails maps to the JSON key auctionInformation, and id is
 * the only var.
 */
@Serializable
data class NetworkListing(
    var id: Long,
    val url: String? = null,
    val inseratType: String = ListingType.STANDARD.key,
    val categoryId: Long? = null,
    val referenceNumber: String? = null,
    val machineType: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val description: String? = null,
    val fallbackDescription: String? = null,
    val price: NetworkListingPrice? = null,
    val yearOfManufacture: Int? = null,
    val typeOfOffer: String? = null,
    val machineLocation: NetworkMachineLocation? = null,
    val condition: String? = null,
    val images: List<NetworkListingImage> = emptyList(),
    val videos: List<String> = emptyList(),
    val seller: NetworkDealer? = null,
    val isOwnListing: Boolean = false,
    val paused: Boolean = false,
    val visible: Boolean,
    val blocked: Boolean = false,
    val lastUpdate: Long = 0L,
    val viewCount: Int? = null,
    @SerialName("auctionInformation")
    val auctionDetails: NetworkAuctionDetails? = null,
    val properties: List<NetworkListingProperty> = emptyList(),
    val documents: List<NetworkListingDocument> = emptyList(),
)

/*
 * Holds serializable auction details; every field defaults to null, so absent fields decode
 * without error.
 */
package de.galtator.network.api.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkAuctionDetails (
    var startDate: Long? = null,
    var endDate: Long? = null,
    var amount: Int? = null,
    var state: String? = null,
    var startPrice: Float? = null,
    var currentPrice: Float? = null

)

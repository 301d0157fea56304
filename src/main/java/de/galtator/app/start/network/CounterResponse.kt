/*
 * Holds three counts parsed from JSON, mapping the API keys traderCount and adCount onto
 * sellerCount and offerCount.
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CounterResponse(
    @Json(name = "traderCount")
    val sellerCount: Int,
    @Json(name = "buyerCount")
    val buyerCount: Int,
    @Json(name = "adCount")
    val offerCount: Int
)

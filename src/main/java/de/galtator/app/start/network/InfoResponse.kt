/*
 * Holds the eight fields of an info response and marks the class for Moshi adapter generation; the
 * Kotlin property legalInfo is bound to the JSON key "info".
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoResponse(
        @Json(name = "version") val version: NetworkVersionUpdate,
        @Json(name = "info") val legalInfo: NetworkLegalInfo,
        @Json(name = "statistics") val statistics: CounterResponse,
        @Json(name = "templates") val templates: Templates,
        @Json(name = "brandName") val brandName: String,
        @Json(name = "supportEmail") val supportEmail: String,
        @Json(name = "supportPhone") val supportPhone: String,
        @Json(name = "sponsors") val sponsors: Sponsors
)

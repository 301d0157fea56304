/*
 * Holds a required link and a required list of image strings parsed from JSON.
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sponsors(
    @Json(name = "link")   val link: String,
    @Json(name = "images") val images : List<String>
)

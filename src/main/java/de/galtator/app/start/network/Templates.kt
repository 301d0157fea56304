/*
 * Holds a domain string, an InquiryText and a string-to-string map, each under a JSON key of the
 * same name.
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Templates(
    @Json(name = "domain") val domain: String,
    @Json(name = "inquiry") val inquiry: InquiryText,
    @Json(name = "responseTemplate") val responseTemplate: Map<String,String>
)

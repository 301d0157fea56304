/*
 * Holds four text maps read from one JSON object with the keys greeting, standard, priceInfo and
 * callback, all required and non-null.
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InquiryText (
        @Json(name= "greeting")val greeting : Map<String, String>,
        @Json(name="standard") val standardText: Map<String, List<String>>,
        @Json(name="priceInfo") val priceInfoText: Map<String, List<String>>,
        @Json(name="callback") val callbackText: Map<String, List<String>>
)

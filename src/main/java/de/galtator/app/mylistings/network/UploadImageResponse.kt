/*
 * Holds a JSON reply with a success flag and three required strings: image, url and relativeUrl.
 */
package de.galtator.app.mylistings.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadImageResponse(
  @Json(name = "success") val success: Boolean,
  @Json(name = "image") val image: String,
  @Json(name = "url") val url: String,
  @Json(name = "relativeUrl") val relativeUrl: String,
)

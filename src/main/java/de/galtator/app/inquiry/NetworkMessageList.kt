/*
 * Holds one page of messages decoded from JSON, with annotations mapping Kotlin names to keys such
 * as pageNumber and verified; messages defaults to an empty list when absent.
 */
package de.galtator.app.inquiry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkMessageList(
    @Json(name = "pageNumber")
    val page: Int,
    @Json(name = "totalPageNumber")
    val totalPages: Int,
    @Json(name = "messageCount")
    val messageCount: Int,
    @Json(name = "totalMessageCount")
    val totalMessageCount: Int,
    @Json(name = "verified")
    val isVerified: Boolean,
    @Json(name = "messages")
    val messages: List<NetworkMessage> = listOf(),
    @Json(name = "hasContactsAccess")
    val hasContactsAccess: Boolean
)

/*
 * Holds the optional legal contact email received from the network and maps it unchanged into the
 * domain LegalInfo.
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.galtator.app.start.domain.LegalInfo

@JsonClass(generateAdapter = true)
data class NetworkLegalInfo(
    @Json(name = "email")
    val email: String?
) {
    fun toDomainModel(): LegalInfo = LegalInfo(email)
}

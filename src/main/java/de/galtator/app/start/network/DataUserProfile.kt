/*
 * Describes a user profile read from JSON. customerNumber, individual, clientType and company must
 * be present and non-null, while contact person and logo URL may be null. A missing changelog
 * becomes an empty list.
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataUserProfile(
    @Json(name = "customerNumber")
    val customerNumber: Long,
    @Json(name = "individual")
    val individual: Boolean,
    @Json(name = "clientType")
    val clientType: String,
    @Json(name = "companyContactPerson")
    val companyContactPerson: String?,
    @Json(name = "logoUrl")
    val logoUrl: String?,
    @Json(name = "company")
    val company: NetworkCompanyProfile,
    @Json(name = "changelog")
    val changelog: List<String> = emptyList()
)

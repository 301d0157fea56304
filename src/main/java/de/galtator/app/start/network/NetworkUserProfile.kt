package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Network representation of user data
 */
@JsonClass(generateAdapter = true)
data class NetworkUserProfile(
    @Json(name = "customerNumber") val customerNumber: Long,
    @Json(name = "individual") val individual: Boolean,
    @Json(name = "clientType") val clientType: String,
    @Json(name = "companyContactPerson") val companyContactPerson: String?,
    @Json(name = "logoUrl") val logoUrl: String?,
    @Json(name = "company") val company: NetworkCompanyProfile,
    @Json(name = "permissions") val permissions: List<String>,
    @Json(name = "changelog") val changelog: List<String> = emptyList()
) {
    /**
     * Convert Network results to DTO
     */
    fun toDataStoreUserProfile(): DataUserProfile =
        DataUserProfile(
            customerNumber = customerNumber,
            individual = individual,
            clientType = clientType,
            companyContactPerson = companyContactPerson,
            logoUrl = logoUrl,
            company = company,
            changelog = changelog
        )
}

/*
 * Holds a phone-tracking request body for Moshi: seller, listing and location, plus optional
 * prospect contact details.
 */
package de.galtator.app.tracking

import com.squareup.moshi.Json

/**
 * Moshi maps listingId to the JSON key "id"; numberType is "FIXED_LINE" unless a caller passes
 * another value.
 */
data class PhoneTrackingRequestBody(
    val sellerId: Long,
    @Json(name = "id") val listingId: Long,
    val location: String,
    val numberType: String? = "FIXED_LINE",

    val prospectEmail: String? = null,
    val prospectName: String? = null,
    val prospectCompany: String? = null,
    val prospectPhone: String? = null,
    val prospectLocation: String? = null,
)

/*
 * Carries an inquiry about an ad as a serializable payload; only recaptcha can be read from Kotlin
 * code, while the other fields stay private.
 */
package de.galtator.network.api.model.inquiry

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization still encodes the private constructor properties, and messageHash is the
 * only one that may be null.
 */
@Serializable
data class InquiryNetwork(
    private val adId: Long,
    private val name: String,
    private val company: String,
    private val phoneNumber: String,
    private val email: String,
    private val place: String,
    private val message: String,
    private val iAmATrader: Boolean,
    private val countryCode: String,
    private val messageHash: String?,
    val recaptcha: String,
)

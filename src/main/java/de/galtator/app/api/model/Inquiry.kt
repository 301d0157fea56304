/*
 * Holds the contact details and message of an inquiry about an ad; every property is private, and
 * only messageHash may be null.
 */
package de.galtator.app.api.model

data class Inquiry(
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
)

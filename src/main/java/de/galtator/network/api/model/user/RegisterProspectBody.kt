/*
 * Serializable registration payload of credential and client strings, with an optional listingId
 * that defaults to null when omitted.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class RegisterProspectBody(
    val email: String,
    val password: String,
    val deviceId: String,
    val recaptcha: String,
    val origin: String,
    val listingId: Long? = null
)

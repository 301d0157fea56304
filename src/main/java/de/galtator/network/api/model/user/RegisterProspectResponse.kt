/*
 * Decoded prospect registration reply: success flag, optional login data, optional per-key error
 * messages.
 */
package de.galtator.network.api.model.user

import de.galtator.network.api.ObjectOrEmptyListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Login data is read from the JSON key responseData.
 */
@Serializable
data class RegisterProspectResponse(
    val success: Boolean,

    @SerialName("responseData")
    val loginData: RegisterProspectLoginData?,

    @Serializable(ObjectOrEmptyListSerializer::class)
    val errors: Map<String, List<String>>?
)

/*
 * Decoded password reset reply: success flag plus optional per-key message lists.
 */
package de.galtator.network.api.model.user

import de.galtator.network.api.ObjectOrEmptyListSerializer
import kotlinx.serialization.Serializable

/**
 * A missing data key decodes to null through the default value.
 */
@Serializable
data class ResetPasswordResponse(
    val success: Boolean,
    @Serializable(ObjectOrEmptyListSerializer::class)
    val data: Map<String, List<String>>? = null
)

package de.galtator.network.api.model.user

import de.galtator.network.api.ObjectOrEmptyListSerializer
import kotlinx.serialization.Serializable

/**
 * Result of a profile update.
 *
 * [errors] maps field names to their validation messages; it is read with
 * [ObjectOrEmptyListSerializer] because the backend may send an empty list
 * instead of an object.
 */
@Serializable
data class UpdateProfileResponse(
    val success: Boolean,
    val profile: NetworkUserProfile?,
    @Serializable(with = ObjectOrEmptyListSerializer::class)
    val errors: Map<String, List<String>>?,
)

/*
 * Serializable update notice, with priority and info read from the serialized keys updatePriority
 * and updateInfo, both nullable.
 */
package de.galtator.network.api.model.start

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkVersionUpdate(
    @SerialName("updatePriority") val priority: String?,
    @SerialName("updateInfo") val info: String?
)

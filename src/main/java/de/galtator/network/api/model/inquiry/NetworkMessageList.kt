package de.galtator.network.api.model.inquiry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds the list of messages (here: [messages])
 */
@Serializable
data class NetworkMessageList(
    @SerialName("pageNumber")
    val page: Int,
    @SerialName("totalPageNumber")
    val totalPages: Int,
    val messageCount: Int,
    val totalMessageCount: Int,
    @SerialName("verified")
    val isVerified: Boolean,
    val messages: List<NetworkMessage> = listOf(),
    val hasContactsAccess: Boolean
)

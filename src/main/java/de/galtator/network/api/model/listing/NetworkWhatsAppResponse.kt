/*
 * Serializable reply holding a WhatsApp request status and a number; a missing number field
 * decodes to null.
 */
package de.galtator.network.api.model.listing

import kotlinx.serialization.Serializable

@Serializable
data class NetworkWhatsAppResponse(
    val status: WhatsappStatus,
    val whatsappNumber: String? = null,
){
    /**
     * Status values are serialized by their constant names by default.
     */
    enum class WhatsappStatus {
        SUCCESS,
        NOT_AUTHENTICATED,
        MISSING_DEVICE_VERIFICATION,
        PROFILE_INCOMPLETE,
        MISSING_MAIL_VERIFICATION,
        INVALID_LISTING_ID,
    }
}

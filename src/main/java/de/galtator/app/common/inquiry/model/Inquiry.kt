/*
 * Holds what a user enters for an inquiry about one listing, with every field but listingId
 * defaulting to empty, false or null. inquiryFields copies the contact details into an
 * InquiryFields, and toInquiryNetwork builds the InquiryNetwork request with a recaptcha string
 * added.
 */
package de.galtator.app.common.inquiry.model

import de.galtator.network.api.model.inquiry.InquiryNetwork

/**
 * Model class for an inquiry about a listing.
 */
data class Inquiry(
    val listingId: Long,
    val name: String = "",
    val company: String = "",
    val phoneNumber: String = "",
    val email: String = "",
    val city: String = "",
    val message: String = "",
    val iAmATrader: Boolean = false,
    val countryCode: String = "",
    val originalMessageHash: String? = null
) {

    /**
     * Recomputed on each read; leaves out listingId, message, countryCode and originalMessageHash,
     * and passes phoneNumber as phone and iAmATrader as dealer.
     */
    val inquiryFields: InquiryFields
        get() = InquiryFields(
            name,
            email,
            phoneNumber,
            company,
            city,
            iAmATrader
        )

    companion object {

        // Arguments are passed by position, so their order must match the InquiryNetwork
        // constructor, with recaptcha last.
        fun Inquiry.toInquiryNetwork(recaptcha: String): InquiryNetwork {
            return InquiryNetwork(
                listingId,
                name,
                company,
                phoneNumber,
                email,
                city,
                message,
                iAmATrader,
                countryCode,
                originalMessageHash,
                recaptcha
            )
        }
    }
}

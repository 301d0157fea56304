/*
 * Serializable snapshot of an inquiry's contact details, where dealer carries Inquiry's trader
 * flag.
 */
package de.galtator.app.common.inquiry.model

import kotlinx.serialization.Serializable

@Serializable
data class InquiryFields(
    val name: String,
    val email: String,
    val phone: String,
    val company: String,
    val city: String,
    val dealer: Boolean,
) {
}

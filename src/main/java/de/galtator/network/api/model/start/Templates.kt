/*
 * Serializable record pairing a domain and inquiry text with string-keyed response templates.
 */
package de.galtator.network.api.model.start

import kotlinx.serialization.Serializable

@Serializable
data class Templates(
    val domain: String,
    val inquiry: InquiryText,
    val responseTemplate: Map<String, String>,
)

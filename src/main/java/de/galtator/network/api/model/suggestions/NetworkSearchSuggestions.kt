/*
 * Serializable suggestion payload; every field defaults to null, so decoding accepts missing keys.
 */
package de.galtator.network.api.model.suggestions

import kotlinx.serialization.Serializable

@Serializable
data class NetworkSearchSuggestions(
    var language: String? = null,
    var instantKeywords: NetworkSearchSuggestionsKeywords? = null,
    var searchWord: String? = null,
)

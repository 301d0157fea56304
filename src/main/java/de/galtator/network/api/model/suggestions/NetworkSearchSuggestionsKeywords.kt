/*
 * Holds search suggestion keywords grouped into four lists, one per kind of match.
 */
package de.galtator.network.api.model.suggestions

import kotlinx.serialization.Serializable

/**
 * Every list defaults to null, so a key absent from the decoded input stays null.
 */
@Serializable
data class NetworkSearchSuggestionsKeywords(
    var manufacturer: List<NetworkSearchSuggestionKeyword>? = null,
    var listingTitle: List<NetworkSearchSuggestionKeyword>? = null,
    var product: List<NetworkSearchSuggestionKeyword>? = null,
    var category: List<NetworkSearchSuggestionKeyword>? = null,
)

/*
 * Groups suggested keywords into four optional lists by kind; an absent list is null rather than
 * empty, and NetworkSearchSuggestionsKeywordsJsonAdapter reads and writes it.
 */
package de.galtator.app.searchsuggestions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSearchSuggestionsKeywords(
    var manufacturer: List<NetworkSearchSuggestionKeyword>? = null,
    var listingTitle: List<NetworkSearchSuggestionKeyword>? = null,
    var product: List<NetworkSearchSuggestionKeyword>? = null,
    var category: List<NetworkSearchSuggestionKeyword>? = null
)

/*
 * Holds one search-suggestion response: its language, the searched word and grouped keyword lists,
 * all optional.
 */
package de.galtator.app.searchsuggestions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSearchSuggestions(
    var language: String? = null,
    var instantKeywords: NetworkSearchSuggestionsKeywords? = null,
    var searchWord: String? = null
)

/*
 * A suggestion keyword read from JSON by Moshi; every field is nullable and defaults to null.
 */
package de.galtator.app.searchsuggestions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSearchSuggestionKeyword(
    var name: String? = null,
    var id: String? = null,
    var params: NetworkSearchSuggestionKeywordParams? = null,
)

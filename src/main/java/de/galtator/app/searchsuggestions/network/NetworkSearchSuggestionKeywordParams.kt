/*
 * Keyword params: manufacturers and models strings, both nullable and defaulting to null.
 */
package de.galtator.app.searchsuggestions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSearchSuggestionKeywordParams(
    var manufacturers: String? = null,
    var models: String? = null,
)

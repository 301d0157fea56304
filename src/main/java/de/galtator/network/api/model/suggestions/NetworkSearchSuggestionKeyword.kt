/*
 * Serializable search-suggestion keyword whose fields are all mutable and default to null, so keys
 * missing from the input still decode.
 */
package de.galtator.network.api.model.suggestions

import kotlinx.serialization.Serializable

@Serializable
data class NetworkSearchSuggestionKeyword(
    var name: String? = null,
    var id: Long? = null,
    var params: NetworkSearchSuggestionKeywordParams? = null,
)

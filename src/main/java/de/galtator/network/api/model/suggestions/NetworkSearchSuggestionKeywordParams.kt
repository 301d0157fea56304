/*
 * Serializable holder for manufacturer and model strings, each null unless set.
 */
package de.galtator.network.api.model.suggestions

import kotlinx.serialization.Serializable

@Serializable
data class NetworkSearchSuggestionKeywordParams(
    var manufacturers: String? = null,
    var models: String? = null,
)

/*
 * Serializable response describing one search filter property and its options.
 */
package de.galtator.network.api.model.search

import kotlinx.serialization.Serializable

/**
 * The fields unit and values may be null, and each entry in values is an ArrayFilterResponse of
 * String.
 */
@Serializable
data class SearchFilterPropertyResponse(
    val key: String,
    val title: String,
    val unit: String?,
    val dataType: String,
    val values: List<ArrayFilterResponse<String>>?,
    val results: Int
)

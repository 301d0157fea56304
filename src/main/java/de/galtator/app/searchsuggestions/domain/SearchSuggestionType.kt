/*
 * Pairs a SearchSuggestionFilterType with a string resource id, checked by @StringRes.
 */
package de.galtator.app.searchsuggestions.domain

import androidx.annotation.StringRes

data class SearchSuggestionType(
    val id: SearchSuggestionFilterType,
    @StringRes
    val stringId: Int,
)

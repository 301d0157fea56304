/*
 * Defines the parcelable contract shared by the suggestion types and turns any suggestion into a
 * UserSearch. It does this by casting to each concrete type and copying only that type's fields
 * into a SearchFilter.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcelable

import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch

interface ISearchSuggestion : Parcelable {
    val categoryType: SearchSuggestionFilterType
    val name: String
    val parameters: HashMap<String, String>

    fun toUserSearch(): UserSearch {
        // Only the properties of the concrete suggestion type end up in the filter
        val searchTitle = this as? SearchSuggestionListingTitle
        val categoryId = (this as? SearchSuggestionCategory)?.categoryId
        val manufacturer = (this as? SearchSuggestionManufacturer)?.manufacturer
        val manufacturer2 = (this as? SearchSuggestionProduct)?.manufacturer
        val model = (this as? SearchSuggestionProduct)?.model

        // A SearchSuggestionProduct with manufacturer "X" and model null gives empty title text,
        // no category ids, manufacturers {X} and models {}; setOfNotNull drops every null.
        return UserSearch(
            searchFilter = SearchFilter(searchTitle?.name ?: "",
                categoryIds = setOfNotNull(categoryId),
                manufacturers = setOfNotNull(manufacturer, manufacturer2),
                models = setOfNotNull(model)
            )
        )
    }
}

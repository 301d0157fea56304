/*
 * The kinds of search suggestion, each paired with a fixed numeric value.
 */
package de.galtator.app.searchsuggestions.domain

enum class SearchSuggestionFilterType(val value: Long) {
    All(0),
    ListingTitle(1),
    SuggestionFilter(2),
    Product(3),
    Manufacturer(4)
}

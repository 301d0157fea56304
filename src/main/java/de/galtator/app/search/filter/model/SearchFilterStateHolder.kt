/*
 * Converts a network search-filter response into the immutable UI state the filter screen reads.
 * Hierarchical lists (categories, countries, manufacturers, models, conditions) go through
 * toHierarchicalCheckboxFilter, each with a fixed query key. Flat lists (last used, listing type,
 * listing detail, customer number) are built directly as Checkbox entries. Property filters are
 * converted per entry. Loading, error, location and free-text fields are not filled from the
 * response and keep their defaults.
 */
package de.galtator.app.search.filter.model

import de.galtator.app.search.filter.model.CheckboxFilterListItem.Companion.toHierarchicalCheckboxFilter
import de.galtator.network.api.model.search.ArrayFilterResponse.Companion.recursiveSortByResults
import de.galtator.app.search.filter.model.PropertyFilter.Companion.toDomainModel
import de.galtator.network.api.model.search.SearchFilterResponse
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull

/**
 * Holds one list per filter dimension plus loading and error flags. locationLoading is the only
 * var, so it can change without copy().
 */
data class SearchFilterStateHolder(
    val loading: Boolean = false,
    val error: String? = null,
    val lastUsedFilters: List<CheckboxFilterListItem.Checkbox<Any>> = listOf(),
    val categoryFilters: List<CheckboxFilterListItem.Checkbox<Long>> = listOf(),
    val locationFilters: LocationFilterStateHolder = LocationFilterStateHolder(),
    val countryFilters: List<CheckboxFilterListItem<String>> = listOf(),
    val manufacturerFilters: List<CheckboxFilterListItem<String>> = listOf(),
    val manufacturerFilter: String = "",
    val modelFilters: List<CheckboxFilterListItem.Checkbox<String>> = listOf(),
    val modelFilter: String = "",
    val conditionFilters: List<CheckboxFilterListItem.Checkbox<String>> = listOf(),
    val listingTypeFilters: List<CheckboxFilterListItem.Checkbox<Boolean>> = listOf(),
    val listingDetailFilters: List<CheckboxFilterListItem.Checkbox<Boolean>> = listOf(),
    val propertyFilters: List<PropertyFilter> = listOf(),
    var locationLoading: Boolean = false,
    val resultCount: Int? = null,
    val customerNumberFilters: List<CheckboxFilterListItem.Checkbox<Long>> = listOf(),
) {
    companion object {
        /**
         * Builds every list in one pass over the response. Only resultCount is copied through
         * unchanged.
         */
        fun SearchFilterResponse.toDomainModel(): SearchFilterStateHolder {
            // All three category levels collapse to "category-ids", so a previous main, sub or
            // sub-sub category filter lands under the same key as the category tree.
            val lastUsedFilters = this.previousSearchFilters.map { response ->
                CheckboxFilterListItem.Checkbox<Any>(
                    key = if (response.key in setOf("main-category-ids", "sub-category-ids", "sub-sub-category-ids")) {
                        "category-ids"
                    } else {
                        response.key
                    },
                    value = when {
                        // A string radius such as "25km" becomes the Int 25. This branch runs
                        // first because "25km" would fail the numeric check below. A string with
                        // other non-digit text would make toInt throw.
                        response.key == "radius" && response.value.isString -> {
                            response.value.content.replace("km", "").toInt()
                        }
                        // doubleOrNull reads the primitive's content, so both 12 and "12" end up
                        // here as 12L. Fractions are truncated, so 3.7 becomes 3. A numeric radius
                        // also gets here and yields a Long, not an Int.
                        response.value.doubleOrNull != null -> {
                            response.value.double.toLong()
                        }
                        // Checked after the numeric branch, so a value that parses as a number
                        // never becomes a Boolean.
                        response.value.booleanOrNull != null -> {
                            response.value.boolean
                        }
                        else -> {
                            // Anything else is kept as its raw string content.
                            response.value.content
                        }
                    },
                    title = response.title,
                    results = response.results,
                )
            }

            // The lambda supplies the key for each node in the tree, so every category level
            // shares "category-ids".
            val categoryFilters = this.categories.map { response ->
                response.toHierarchicalCheckboxFilter { "category-ids" }
            }

            val countryFilters = this.countries.map { response ->
                response.toHierarchicalCheckboxFilter { "countries" }
            }

            val manufacturerFilters = this.manufacturers.map { response ->
                response.toHierarchicalCheckboxFilter { "manufacturers" }
            }

            // Models are the only list reordered by result count, recursively, before mapping. The
            // other lists keep the response order.
            val modelFilters = this.models.recursiveSortByResults().map { response ->
                response.toHierarchicalCheckboxFilter { "models" }
            }

            val conditionFilters = this.conditions.map { response ->
                response.toHierarchicalCheckboxFilter { "conditions" }
            }

            // Every entry gets the fixed key "customer-number". The value goes in unchanged.
            val customerNumberFilters = this.customerNumber.map { response ->
                CheckboxFilterListItem.Checkbox(
                    key = "customer-number",
                    value = response.value,
                    title = response.title,
                    results = response.results,
                )
            }

            // Uses the same key and value decoding as lastUsedFilters, but the result is cast to
            // Boolean. A value that decodes to a number or string, such as 1 giving 1L, throws
            // ClassCastException here.
            val listingTypeFilters = this.listingType.map { response ->
                CheckboxFilterListItem.Checkbox(
                    key = if (response.key in setOf("main-category-ids", "sub-category-ids", "sub-sub-category-ids")) {
                        "category-ids"
                    } else {
                        response.key
                    },
                    value = when {
                        response.key == "radius" && response.value.isString -> {
                            response.value.content.replace("km", "").toInt()
                        }
                        response.value.doubleOrNull != null -> {
                            response.value.double.toLong()
                        }
                        response.value.booleanOrNull != null -> {
                            response.value.boolean
                        }
                        else -> {
                            response.value.content
                        }
                    } as Boolean,
                    title = response.title,
                    results = response.results,
                )
            }

            // Same decoding and Boolean cast as listingTypeFilters, applied to listingDetails.
            val listingDetailFilters = this.listingDetails.map { response ->
                CheckboxFilterListItem.Checkbox(
                    key = if (response.key in setOf("main-category-ids", "sub-category-ids", "sub-sub-category-ids")) {
                        "category-ids"
                    } else {
                        response.key
                    },
                    value = when {
                        response.key == "radius" && response.value.isString -> {
                            response.value.content.replace("km", "").toInt()
                        }
                        response.value.doubleOrNull != null -> {
                            response.value.double.toLong()
                        }
                        response.value.booleanOrNull != null -> {
                            response.value.boolean
                        }
                        else -> {
                            response.value.content
                        }
                    } as Boolean,
                    title = response.title,
                    results = response.results,
                )
            }

            // mapNotNull drops any property whose conversion returns null, so this list can be
            // shorter than the response's properties.
            val propertyFilters = this.properties.mapNotNull { response ->
                response.toDomainModel()
            }

            // Fields not passed here keep their defaults: loading false, error null, empty
            // manufacturerFilter and modelFilter, and default location state.
            return SearchFilterStateHolder(
                lastUsedFilters = lastUsedFilters,
                categoryFilters = categoryFilters,
                countryFilters = countryFilters,
                manufacturerFilters = manufacturerFilters,
                modelFilters = modelFilters,
                conditionFilters = conditionFilters,
                listingTypeFilters = listingTypeFilters,
                listingDetailFilters = listingDetailFilters,
                propertyFilters = propertyFilters,
                resultCount = this.resultCount,
                customerNumberFilters = customerNumberFilters,
            )
        }
    }
}

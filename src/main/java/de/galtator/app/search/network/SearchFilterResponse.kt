package de.galtator.app.search.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.search.filter.model.CheckboxFilter
import de.galtator.app.search.filter.model.CheckboxFilterStateHolder
import de.galtator.app.search.filter.model.HierarchicalCheckboxFilter
import de.galtator.app.search.filter.model.HierarchicalCheckboxFilterStateHolder
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.PropertyFilterStateHolder
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterStateHolder

/**
 * No field has a default, so a JSON body missing any of these keys fails to decode.
 */
@JsonClass(generateAdapter = true)
data class SearchFilterResponse(
    @Json(name = "listing-type") val listingType: List<CheckboxFilterResponse>,
    @Json(name = "listing-details") val listingDetails: List<CheckboxFilterResponse>,
    @Json(name = "countries") val countries: List<ArrayFilterResponse<String>>,
    @Json(name = "manufacturers") val manufacturers: List<ArrayFilterResponse<String>>,
    @Json(name = "models") val models: List<ArrayFilterResponse<String>>,
    @Json(name = "conditions") val conditions: List<ArrayFilterResponse<String>>,
    @Json(name = "category-ids") val categories: List<ArrayFilterResponse<Long>>,
    @Json(name = "properties") val properties: List<SearchFilterPropertyResponse>,
    @Json(name = "previous-search-filters") val previousSearchFilters: List<CheckboxFilterResponse>,
    @Json(name = "resultCount") val resultCount: Int
) {

    /**
     * value defaults to true when the JSON has no "value" entry.
     */
    @JsonClass(generateAdapter = true)
    data class CheckboxFilterResponse(
        @Json(name = "key") val key: String,
        @Json(name = "title") val title: String,
        @Json(name = "results") val results: Int,
        @Json(name = "value") val value: Any = true
    ) {

        @Suppress("UNCHECKED_CAST")
        fun <T> toDomainModel(): CheckboxFilter<T> {
            // The category levels are all mapped onto the single "category-ids" key
            val filterKey = when (key) {
                "main-category-ids", "sub-category-ids", "sub-sub-category-ids" -> "category-ids"
                else -> key
            }

            // Radius values arrive as e.g. "50km"; numbers from JSON arrive as Double
            val filterValue = when {
                // Example: "50km" becomes "50" and then Int 50, while other numbers become Long;
                // leftover characters, as in "50 km", make toInt throw NumberFormatException.
                key == "radius" && value is String -> value.replace("km", "").toInt()
                // Fractions are cut off: 2.7 becomes 2L.
                value is Double -> value.toLong()
                else -> value
            }

            // Type erasure means the cast to T is not checked here; a mismatch only fails where
            // the value is later read as T.
            return CheckboxFilter(
                key = filterKey,
                value = filterValue as T,
                title = title,
                results = results
            )
        }

    }

    @JsonClass(generateAdapter = true)
    data class ArrayFilterResponse<T>(
        @Json(name = "title") val title: String,
        @Json(name = "results") val results: Int,
        @Json(name = "value") val value: T,
        @Json(name = "children") val children: List<ArrayFilterResponse<T>>? = null
    ) {

        /**
         * With 1 passed in, roots get level 1, their children 2, and so on; every caller here
         * ignores the level in keyProvider and returns a fixed key. A null children list gives a
         * leaf.
         */
        fun toHierarchicalCheckboxFilter(level: Int, keyProvider: (Int) -> String): HierarchicalCheckboxFilter<T> =
            HierarchicalCheckboxFilter(
                key = keyProvider(level),
                value = value,
                title = title,
                results = results,
                level = level,
                children = children?.map { it.toHierarchicalCheckboxFilter(level + 1, keyProvider) } ?: emptyList(),
            )

        fun toCheckboxFilter(key: String): CheckboxFilter<T> =
            CheckboxFilter(key = key, value = value, title = title, results = results)
    }

    @JsonClass(generateAdapter = true)
    data class SearchFilterPropertyResponse(
        @Json(name = "key") val key: String,
        @Json(name = "title") val title: String,
        @Json(name = "unit") val unit: String?,
        @Json(name = "dataType") val dataType: String,
        @Json(name = "values") val values: List<ArrayFilterResponse<String>>?,
        @Json(name = "results") val results: Int
    ) {

        /**
         * Each value becomes a checkbox filter keyed by the property's title, not its key; null
         * values give an empty list.
         */
        fun toDomainModel(): PropertyFilter? {
            val type = PropertyFilter.DataType.fromType(dataType) ?: return null

            return PropertyFilter(
                key = key,
                title = title,
                unit = unit,
                type = type,
                results = results,
                values = values.orEmpty().map { it.toCheckboxFilter(title) }
            )
        }

    }

    // Depth-first flattening of the whole filter tree
    private tailrec fun <T> flattenHierarchicalFilters(
        filters: List<HierarchicalCheckboxFilter<T>>,
        results: List<HierarchicalCheckboxFilter<T>> = emptyList()
    ): List<HierarchicalCheckboxFilter<T>> =
        if (filters.isEmpty()) results
        else {
            val filter = filters.first()
            // Children go ahead of the remaining siblings, giving pre-order: [A(children A1, A2),
            // B] yields A, A1, A2, B. The self-call is in tail position, so tailrec turns it into
            // a loop and deep trees do not grow the stack.
            flattenHierarchicalFilters(
                filters = filter.children + filters.drop(1),
                results = results + filter
            )
        }

    // Depth-first flattening that only descends into the children of selected filters
    private tailrec fun <T> flattenSelectedHierarchicalFilters(
        filters: List<HierarchicalCheckboxFilter<T>>,
        results: List<HierarchicalCheckboxFilter<T>> = emptyList(),
        selectedFilters: List<String>
    ): List<HierarchicalCheckboxFilter<T>> =
        if (filters.isEmpty()) results
        else {
            val filter = filters.first()
            val remainingFilters = filters.drop(1)

            // The cast throws ClassCastException for non-String values; only the country tree is
            // passed in. With selected ["a"], [a(children a1), b(children b1)] yields a, a1, b: b
            // is kept but b1 is skipped.
            if (filter.value as String in selectedFilters)
                flattenSelectedHierarchicalFilters(
                    filters = filter.children + remainingFilters,
                    results = results + filter,
                    selectedFilters = selectedFilters
                )
            else
                flattenSelectedHierarchicalFilters(
                    filters = remainingFilters,
                    results = results + filter,
                    selectedFilters = selectedFilters
                )
        }

    /**
     * Categories and conditions are fully expanded, and countries only below selected entries.
     * Manufacturers and models stay flat with fixed keys, and resultCount passes through
     * unchanged.
     */
    fun toDomainModel(searchFilter: SearchFilter): SearchFilterStateHolder =
        SearchFilterStateHolder(
            previousSearchFilters = CheckboxFilterStateHolder(previousSearchFilters.map { it.toDomainModel() }),
            categories = HierarchicalCheckboxFilterStateHolder(
                filters = flattenHierarchicalFilters(
                    categories.map { it.toHierarchicalCheckboxFilter(1) { "category-ids" } }
                )
            ),
            countries = HierarchicalCheckboxFilterStateHolder(
                filters = flattenSelectedHierarchicalFilters(
                    filters = countries.map { it.toHierarchicalCheckboxFilter(1) { "countries" } },
                    selectedFilters = searchFilter.countries.toList()
                )
            ),
            manufacturer = CheckboxFilterStateHolder(manufacturers.map { it.toCheckboxFilter("manufacturers") }),
            models = CheckboxFilterStateHolder(models.map { it.toCheckboxFilter("models") }),
            conditions = HierarchicalCheckboxFilterStateHolder(
                filters = flattenHierarchicalFilters(
                    conditions.map { it.toHierarchicalCheckboxFilter(1) { "conditions" } }
                )
            ),
            listingType = CheckboxFilterStateHolder(listingType.map { it.toDomainModel() }),
            listingDetails = CheckboxFilterStateHolder(listingDetails.map { it.toDomainModel() }),
            properties = PropertyFilterStateHolder(properties.mapNotNull { it.toDomainModel() }),
            resultCount = resultCount
        )

}

/*
 * Turns search deep-link query parameters, or a name-to-values map that already exists, into a
 * UserSearch wrapping an immutable SearchFilter. createUserSearchFromUrl first gathers the
 * recognised query parameters into such a map, and both public entry points pass their map to
 * createUserSearchFilterFromParams. That method starts from a default SearchFilter and replaces it
 * with a copy for each key it understands. Category keys consult CategoryCache so that a category
 * is not stored next to a related one in the cases handled, and property keys are parsed by
 * SearchFilterPropertyParser. Unknown keys and values that fail to parse are skipped without
 * error.
 */
package de.galtator.app.linking

import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import de.galtator.app.common.CategoryCache
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterProperty
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.extensions.toBool
import de.galtator.app.utils.extensions.toSearchFilterPropertyValue

/**
 * Holds no state of its own; every call builds a fresh map and filter, so one instance can serve
 * any number of links.
 */
class SearchLinkHelper {
    object FilterKeys {
        const val SearchWordKey = "search-word"
        const val CategoryKey = "main-category-ids"
        const val CategoryAlternativeKey = "category-ids"
        /**
         * Each name ending in [] feeds the same filter field as its plain counterpart, and the
         * when below lists both in one branch.
         */
        const val CategoryArray = "main-category-ids[]"
        const val SubCategoryKey = "sub-category-ids"
        const val SubCategoryArray = "sub-category-ids[]"
        const val SubSubCategoryKey = "sub-sub-category-ids"
        const val SubSubCategoryArray = "sub-sub-category-ids[]"
        const val ConditionKey = "conditions"
        const val ConditionArray = "conditions[]"
        const val CountryKey = "countries"
        const val RegionArray = "regions[]"
        const val CountryArray = "countries[]"
        const val WithPriceKey = "has-price"
        const val PriceFromKey = "price-from"
        const val PriceToKey = "price-to"
        const val ManufacturedFromKey = "manufactured-from"
        const val ManufacturedToKey = "manufactured-to"
        const val LongitudeKey = "longitude"
        const val LatitudeKey = "latitude"
        const val IsStandardKey = "is-standard"
        const val IsBuyNowKey = "is-buy-now"
        const val IsAuctionKey = "is-auction"
        const val WithImagesKey = "with-images"
        const val HasTrustsealKey = "has-trustseal"
        const val WithVideoKey = "with-video"
        const val RadiusKey = "radius"
        const val ManufacturerKey = "manufacturers"
        const val ManufacturerArray = "manufacturers[]"
        const val ModelKey = "models"
        const val ModelArray = "models[]"
        /**
         * Matched by containment, not equality: any parameter whose name contains this text is
         * treated as a property parameter.
         */
        const val PropertiesKey = "properties"
        const val CustomerNumberKey = "customer-number"

        /**
         * Whitelist used by createUserSearchFromUrl, where only these exact names keep all their
         * values; latitude and longitude are listed so they reach the filter builder even though
         * its when has no branch for them.
         */
        val allKeys = setOf(
            SearchWordKey,
            CategoryKey,
            CategoryAlternativeKey,
            CategoryArray,
            SubCategoryKey,
            SubCategoryArray,
            SubSubCategoryKey,
            SubSubCategoryArray,
            ConditionKey,
            ConditionArray,
            CountryKey,
            RegionArray,
            CountryArray,
            PriceFromKey,
            PriceToKey,
            WithPriceKey,
            ManufacturedFromKey,
            ManufacturedToKey,
            LongitudeKey,
            LatitudeKey,
            IsStandardKey,
            IsBuyNowKey,
            IsAuctionKey,
            WithImagesKey,
            HasTrustsealKey,
            WithVideoKey,
            RadiusKey,
            ManufacturerKey,
            ManufacturerArray,
            ModelKey,
            ModelArray,
            PropertiesKey,
            CustomerNumberKey,
        )
    }

    /**
     * Create a UserSearch object from the deep link
     */
    fun createUserSearchFromUrl(uri: Uri): UserSearch {
        // Map the different query params and their values
        val queryParams = mutableMapOf<String, MutableList<String>>()
        // Android returns each distinct parameter name once here, so every name is visited a
        // single time.
        uri.queryParameterNames.forEach { paramName ->
            if (FilterKeys.allKeys.contains(paramName)) {
                // A repeated name yields all its decoded values in order, e.g.
                // conditions[]=new&conditions[]=used gives [new, used].
                val paramValues = uri.getQueryParameters(paramName)
                paramValues.forEach { value ->
                    if (queryParams.containsKey(paramName)) {
                        queryParams[paramName]?.add(value)
                    } else {
                        queryParams[paramName] = mutableListOf(value)
                    }
                }
            } else if (paramName.contains(FilterKeys.PropertiesKey)) {
                // Property parameters keep only their first value, unlike whitelisted names, which
                // keep every value.
                uri.getQueryParameter(paramName)?.let {
                    queryParams[paramName] = mutableListOf(it)
                }
            }
        }

        val filter = createUserSearchFilterFromParams(queryParams)
        return UserSearch(filter)
    }

    /**
     * The map is not checked against allKeys; names without a branch below have no effect unless
     * they contain the properties text.
     */
    fun createUserSearchFromParams(params: Map<String, List<String>>): UserSearch {
        val filter = createUserSearchFilterFromParams(params)
        return UserSearch(filter)
    }

    /**
     * Each branch reassigns filter to a modified copy, so the iteration order of params decides
     * the result when two category keys relate to each other.
     */
    private fun createUserSearchFilterFromParams(params: Map<String, List<String>>): SearchFilter {
        // Initialize SearchFilter
        var filter = SearchFilter()

        // Set latitude and longitude
        val latitude = params[FilterKeys.LatitudeKey]?.firstOrNull()?.toDoubleOrNull()
        // Location is set only when both coordinates parse as doubles; a link with latitude alone
        // leaves the default location.
        val longitude = params[FilterKeys.LongitudeKey]?.firstOrNull()?.toDoubleOrNull()
        if (latitude != null && longitude != null) {
            val latLng = LatLng(latitude, longitude)
            filter = filter.copy(location = latLng)
        }

        for ((queryKey, values) in params) {
            when (queryKey) {
                FilterKeys.SearchWordKey -> {
                    values.firstOrNull()?.let {
                        // Every plus sign becomes a space, e.g. red+bike gives red bike, so a
                        // literal plus in the search word is also turned into a space.
                        filter = filter.copy(searchWord = it.replace('+', ' '))
                    }
                }

                // Only the first id is used. It is added only when none of its descendants is
                // already selected.
                FilterKeys.CategoryKey, FilterKeys.CategoryArray, FilterKeys.CategoryAlternativeKey -> {
                    // Only the first value is read; a non-numeric id is skipped.
                    values.firstOrNull()?.toLongOrNull()?.let {
                        val descendants = CategoryCache.getDescendants(it)
                        // Example: if 12 is already selected and is a descendant of 3, main
                        // category 3 is not added, so the narrower choice wins.
                        if (descendants.toSet().intersect(filter.categoryIds).isEmpty()) {
                            filter = filter.copy(categoryIds = filter.categoryIds.plus(it))
                        }
                    }
                }

                FilterKeys.SubCategoryKey, FilterKeys.SubCategoryArray -> {
                    values.firstOrNull()?.toLongOrNull()?.let {
                        val descendants = CategoryCache.getDescendants(it)
                        // Same descendant check as for main categories, so an already selected
                        // deeper category blocks this one.
                        val intersection = descendants.toSet().intersect(filter.categoryIds)

                        if (intersection.isEmpty()) {
                            val ancestors = CategoryCache.getAncestors(it)
                            val plus = filter.categoryIds.plus(it)
                            // Ancestors are removed once the sub-category is added, e.g. {3} plus
                            // 12 with ancestors [3] gives {12}.
                            val difference = plus.minus(ancestors.toSet())
                            filter = filter.copy(categoryIds = difference.toSet())
                        }
                    }
                }

                FilterKeys.SubSubCategoryKey, FilterKeys.SubSubCategoryArray -> {
                    // No descendant check here; the id is always added and its ancestors removed,
                    // e.g. {3, 12} plus 40 with ancestors [3, 12] gives {40}.
                    values.firstOrNull()?.toLongOrNull()?.let {
                        val ancestors = CategoryCache.getAncestors(it)
                        val plus = filter.categoryIds.plus(it)
                        val difference = plus.minus(ancestors.toSet())
                        filter = filter.copy(categoryIds = difference.toSet())
                    }
                }

                FilterKeys.ConditionKey, FilterKeys.ConditionArray -> {
                    // Every value is appended as given, with no parsing or validation.
                    values.forEach { conditionKey ->
                        filter = filter.copy(conditions = filter.conditions.plus(conditionKey))
                    }
                }

                FilterKeys.CountryKey, FilterKeys.CountryArray -> {
                    // Plain and array names both append to the same countries field.
                    values.forEach { conditionKey ->
                        filter = filter.copy(countries = filter.countries.plus(conditionKey))
                    }
                }

                FilterKeys.RegionArray -> {
                    // Regions only come through the array name; there is no plain regions key.
                    values.forEach { region ->
                        filter = filter.copy(regions = filter.regions.plus(region))
                    }
                }

                FilterKeys.WithPriceKey -> {
                    // The value must parse as an integer before toBool is applied, so text such as
                    // true is skipped and the field keeps its default.
                    values.firstOrNull()?.toIntOrNull()?.let {
                        filter = filter.copy(withPrice = it.toBool())
                    }
                }

                FilterKeys.PriceFromKey -> {
                    // Prices parse as whole numbers; a value such as 9.99 fails and leaves
                    // priceFrom unchanged.
                    values.firstOrNull()?.toIntOrNull()?.let {
                        filter = filter.copy(priceFrom = it)
                    }
                }

                FilterKeys.PriceToKey -> {
                    values.firstOrNull()?.toIntOrNull()?.let {
                        filter = filter.copy(priceTo = it)
                    }
                }

                FilterKeys.ManufacturedFromKey -> {
                    // Read as Long rather than Int, unlike the price bounds.
                    values.firstOrNull()?.toLongOrNull()?.let {
                        filter = filter.copy(manufacturedFrom = it)
                    }
                }

                FilterKeys.ManufacturedToKey -> {
                    values.firstOrNull()?.toLongOrNull()?.let {
                        filter = filter.copy(manufacturedTo = it)
                    }
                }

                FilterKeys.IsStandardKey -> {
                    // Same integer-then-toBool pattern as has-price; it is repeated for each flag
                    // down to with-video.
                    values.firstOrNull()?.toIntOrNull()?.let {
                        it.toBool().let { isStandard ->
                            filter = filter.copy(isStandard = isStandard)
                        }
                    }
                }

                FilterKeys.IsBuyNowKey -> {
                    values.firstOrNull()?.toIntOrNull()?.let {
                        it.toBool().let { isBuyNow ->
                            filter = filter.copy(isBuyNow = isBuyNow)
                        }
                    }
                }

                FilterKeys.IsAuctionKey -> {
                    values.firstOrNull()?.toIntOrNull()?.let {
                        it.toBool().let { isAuction ->
                            filter = filter.copy(isAuction = isAuction)
                        }
                    }
                }

                FilterKeys.WithImagesKey -> {
                    values.firstOrNull()?.toIntOrNull()?.let {
                        it.toBool().let { withImages ->
                            filter = filter.copy(withImages = withImages)
                        }
                    }
                }

                FilterKeys.HasTrustsealKey -> {
                    values.firstOrNull()?.toIntOrNull()?.let {
                        it.toBool().let { withTrustseal ->
                            filter = filter.copy(hasTrustSeal = withTrustseal)
                        }
                    }
                }

                FilterKeys.WithVideoKey -> {
                    values.firstOrNull()?.toIntOrNull()?.let {
                        it.toBool().let { withVideo ->
                            filter = filter.copy(withVideo = withVideo)
                        }
                    }
                }

                FilterKeys.RadiusKey -> {
                    // The radius parameter is stored in the filter field named distance.
                    values.firstOrNull()?.toIntOrNull()?.let {
                        filter = filter.copy(distance = it)
                    }
                }

                FilterKeys.ManufacturerKey, FilterKeys.ManufacturerArray -> {
                    // Plain and array names both append, so values from either form end up
                    // together in manufacturers.
                    values.forEach { manufacturer ->
                        filter =
                            filter.copy(manufacturers = filter.manufacturers.plus(manufacturer))
                    }
                }

                FilterKeys.ModelKey, FilterKeys.ModelArray -> {
                    values.forEach { model ->
                        filter = filter.copy(models = filter.models.plus(model))
                    }
                }

                FilterKeys.CustomerNumberKey -> {
                    // A customer number that is not a valid Long is ignored.
                    values.firstOrNull()?.toLongOrNull()?.let {
                        filter = filter.copy(customerNumber = it)
                    }
                }

                else -> {
                    // Reached for every name without its own branch, including latitude and
                    // longitude, which do not contain the properties text and are dropped here.
                    if (queryKey.contains(FilterKeys.PropertiesKey)) {
                        // A null result from extractKeys skips the whole parameter; otherwise the
                        // first element becomes the property name and the second its valueKey.
                        val keys = SearchFilterPropertyParser.extractKeys(queryKey)
                        keys?.let {
                            // A value that toSearchFilterPropertyValue cannot convert is skipped
                            // through return@forEach, which moves on to the next value without
                            // ending the loop or the method.
                            values.forEach { value ->
                                val property = SearchFilterProperty(
                                    name = it.first,
                                    valueKey = it.second,
                                    value = value.toSearchFilterPropertyValue()
                                        ?: return@forEach
                                )
                                filter =
                                    filter.copy(properties = filter.properties.plus(property))
                            }
                        }
                    }
                }
            }
        }

        // Fields whose keys were absent or unparsable keep the defaults of SearchFilter().
        return filter
    }
}

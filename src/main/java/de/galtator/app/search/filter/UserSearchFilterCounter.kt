/*
 * Counts how many search criteria a SearchFilter sets. Each private getter reads one group of the
 * held filter's fields: list groups count their elements, price, year and distance count each
 * non-null value, and flags count only when exactly true. The getters recompute on every read
 * instead of storing a result. activeFilter adds up all groups, and
 * activeFilterForAdditionalInformation adds up a subset of them.
 */
package de.galtator.app.search.filter

import de.galtator.app.search.filter.model.SearchFilter

class UserSearchFilterCounter(val searchFilter: SearchFilter) {
    /**
     * Each selected category id counts once, so an empty list adds 0.
     */
    private val activeCategoryFilterCount: Int
        get() = searchFilter.categoryIds.size

    private val activePriceFilterCount: Int
        get() {
            var count = 0
            // Both price bounds count separately, and withPrice counts only when true, not when
            // false or null; e.g. priceFrom=100, priceTo=null, withPrice=true gives 2.
            if (searchFilter.priceTo != null) count++
            if (searchFilter.priceFrom != null) count++
            if (searchFilter.withPrice == true) count++

            return count
        }

    private val yearOfManufacturingCount: Int
        get() {
            var count = 0
            // From and to count separately, so a full year range adds 2.
            if (searchFilter.manufacturedFrom != null) count++
            if (searchFilter.manufacturedTo != null) count++

            return count
        }

    private val activeLocationFilterCount: Int
        get() {
            var count = 0
            // Only distance counts for location, so this group is 0 or 1.
            if (searchFilter.distance != null) {
                count++
            }

            return count
        }

    private val activeCountryFilterCount: Int
        get() = searchFilter.countries.size

    private val activeManufacturerFilterCount: Int
        get() = searchFilter.manufacturers.size

    private val activeModelFilterCount: Int
        get() = searchFilter.models.size

    private val activeConditionFilterCount: Int
        get() = searchFilter.conditions.size

    private val activePropertiesFilterCount: Int
        get() = searchFilter.properties.size

    /**
     * Counts the six format and media flags that are exactly true; null and false add nothing, so
     * the result is 0 to 6.
     */
    private val activeFormatFilterCount: Int
        get() = listOf(
            searchFilter.isStandard,
            searchFilter.isBuyNow,
            searchFilter.isAuction,
            searchFilter.withImages,
            searchFilter.withVideo,
            searchFilter.hasTrustSeal
        )
            .count { it == true }

    /**
     * Sums all ten groups; e.g. two category ids, priceFrom set and isAuction true give 2 + 1 + 1
     * = 4.
     */
    val activeFilter: Int
        get() = activeCategoryFilterCount +
                activePriceFilterCount +
                yearOfManufacturingCount +
                activeLocationFilterCount +
                activeCountryFilterCount +
                activeManufacturerFilterCount +
                activeModelFilterCount +
                activeConditionFilterCount +
                activeFormatFilterCount +
                activePropertiesFilterCount

    /**
     *
     * Additional Information exists of Filtergroup:
     * - location
     * - country
     * - condition
     * - detail
     * - properties
     */
    val activeFilterForAdditionalInformation: Int
        get() = activeLocationFilterCount +
                activeCountryFilterCount +
                activeConditionFilterCount +
                activeFormatFilterCount +
                activePropertiesFilterCount
}

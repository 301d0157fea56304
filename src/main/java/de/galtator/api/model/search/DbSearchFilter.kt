/*
 * Holds one search request's criteria as a single immutable value: free text, category ids,
 * nullable price, manufacture-year and location bounds, string sets for countries, regions,
 * manufacturers, models and conditions, a list of property filters and boolean flags.
 */
package de.galtator.api.model.search

/**
 * As a data class, equality, hashCode and copy cover every field, so filters with identical
 * criteria compare equal.
 */
data class DbSearchFilter (
    val searchWord:             String,
    val selectedCategoryIds:    Set<Long>,
    val priceFrom:              Int?,
    val priceTo:                Int?,
    val withPrice:              Boolean,
    val manufacturedFrom:       Long?,
    val manufacturedTo:         Long?,
    val longitude:              Double?,
    val latitude:               Double?,
    val distance:               Int?,
    val countries:              Set<String>,
    val regions:                Set<String>,
    val manufacturers:          Set<String>,
    val manufacturerFilter:     String,
    val models:                 Set<String>,
    val modelFilter:            String,
    val conditions:             Set<String>,
    val properties:             List<DbSearchFilterProperty>,
    val isStandard:             Boolean,
    val isBuyNow:               Boolean,
    val isAuction:              Boolean,
    val withImages:             Boolean,
    val hasTrustSeal:           Boolean,
    val withVideo:              Boolean,
    val customerNumber:         Long?
)

/*
 * Defines the string keys that search filters are stored and sent under, plus key sets that other
 * code uses to classify filters. ActiveFilter checks keysRequiringLogin, and the checkbox mapping
 * uses the category and radius keys. Each set getter builds a fresh set on every access.
 */
package de.galtator.app.search.filter.model

object FilterKeys {
    const val SearchWordKey = "search-word"
    const val MainCategoryIdKey = "main-category-ids"
    const val SubCategoryIdKey = "sub-category-ids"
    const val SubSubCategoryIdKey = "sub-sub-category-ids"
    /**
     * Checkbox mapping folds all three category levels into this key.
     */
    const val CategoryIdKey = "category-ids"
    const val PriceFromKey = "price-from"
    const val PriceToKey = "price-to"
    const val WithPriceKey = "with-price"
    const val ManufacturedFromKey = "manufactured-from"
    const val ManufacturedToKey = "manufactured-to"
    const val LocationKey = "location"
    const val RadiusKey = "radius"
    const val CountryKey = "countries"
    const val RegionKey = "regions"
    const val ManufacturerKey = "manufacturers"
    const val ModelKey = "models"
    const val ConditionKey = "conditions"
    const val IsStandardKey = "is-standard"
    const val IsBuyNowKey = "is-buy-now"
    const val IsAuctionKey = "is-auction"
    const val WithImagesKey = "with-images"
    const val HasTrustsealKey = "has-trustseal"
    const val WithVideoKey = "with-video"
    const val PropertiesKey = "properties"
    const val ManufacturerFilterKey = "manufacturer-filter"
    const val ModelFilterKey = "model-filter"
    const val CustomerNumberKey = "customer-number"

    /**
     * The manufacturer-filter and model-filter keys are not included in this set.
     */
    val allKeys: Set<String>
        get() = setOf(
            SearchWordKey,
            MainCategoryIdKey,
            SubCategoryIdKey,
            SubSubCategoryIdKey,
            CategoryIdKey,
            PriceFromKey,
            PriceToKey,
            WithPriceKey,
            ManufacturedFromKey,
            ManufacturedToKey,
            LocationKey,
            RadiusKey,
            CountryKey,
            RegionKey,
            ManufacturerKey,
            ModelKey,
            ConditionKey,
            IsStandardKey,
            IsBuyNowKey,
            IsAuctionKey,
            WithImagesKey,
            HasTrustsealKey,
            WithVideoKey,
            PropertiesKey,
            CustomerNumberKey,
        )

    /**
     * Keys whose filters can hold several selected values at once.
     */
    val multiSelectKeys: Set<String>
        get() = setOf(
            MainCategoryIdKey,
            SubCategoryIdKey,
            SubSubCategoryIdKey,
            CategoryIdKey,
            CountryKey,
            ManufacturerKey,
            ModelKey,
            ConditionKey,
            PropertiesKey,
            RegionKey,
        )

    /**
     * Keys listed here are set apart from the other keys when last-used filters are handled.
     */
    val lastUsedFilterExceptions: Set<String>
        get() = setOf(
            SearchWordKey,
            LocationKey,
        )

    /**
     * ActiveFilter reads this set to fill in requiresLoggedIn.
     */
    val keysRequiringLogin: Set<String>
        get() = setOf(
            CustomerNumberKey,
        )
}

package de.galtator.app.search.filter.filterscreens

import de.galtator.app.search.filter.model.ActiveFilter

/**
 * Mögliche Zustände für die Navigation innerhalb des Filter-Bildschirms
 */
sealed class FilterScreenType {
    /**
     * Overview is the starting screen and the target of reset.
     */
    data object Overview : FilterScreenType()

    data object Category : FilterScreenType()

    data object Price : FilterScreenType()

    data object YearOfManufacture : FilterScreenType()

    data object Location : FilterScreenType()

    data object Country : FilterScreenType()

    /**
     * Equality includes page, so the Manufacturer and Model pages count as different screens. New
     * instances with the same page compare equal.
     */
    data class ManufacturerAndModel(
        val page: Page = Page.Manufacturer,
    ) : FilterScreenType() {
        enum class Page {
            Manufacturer,
            Model,
        }
    }

    data object Condition : FilterScreenType()

    data object Properties : FilterScreenType()

    data object Detail : FilterScreenType()

    /**
     * Fallback for any filter key that getScreenFor does not recognise.
     */
    data object LastUsedFilter : FilterScreenType()

    /**
     * Keys are matched exactly and case-sensitively, and their order in the when makes no
     * difference. Any unlisted key, including an empty one, goes to LastUsedFilter, so a new
     * filter key must be added here to open its own screen.
     */
    companion object {
        /**
         * Screen mapping table:
         *
         * | Filter Parameter Name | FilterScreenType
         * | --------------------- | -------------------
         * | category-ids          | Category
         * | main-category-ids     | Category
         * | sub-category-ids      | Category
         * | sub-sub-category-ids  | Category
         * | price-from            | Price
         * | price-to              | Price
         * | with-price            | Price
         * | manufactured-from     | YearOfManufacture
         * | manufactured-to       | YearOfManufacture
         * | countries             | Country
         * | regions               | Country
         * | manufacturers         | ManufacturerAndModel (Manufacturer page)
         * | models                | ManufacturerAndModel (Model page)
         * | conditions            | Condition
         * | properties            | Properties
         * | is-standard           | Detail
         * | is-buy-now            | Detail
         * | is-auction            | Detail
         * | with-images           | Detail
         * | with-video            | Detail
         * | has-trustseal         | Detail
         * | radius                | Location
         * | (any other)           | LastUsedFilter
         */
        fun getScreenFor(activeFilter: ActiveFilter): FilterScreenType =
            when (activeFilter.key) {
                "price-from" -> Price
                "price-to" -> Price
                "main-category-ids" -> Category
                "models" -> ManufacturerAndModel(page = ManufacturerAndModel.Page.Model)
                "radius" -> Location
                "conditions" -> Condition
                "properties" -> Properties
                "manufacturers" -> ManufacturerAndModel(page = ManufacturerAndModel.Page.Manufacturer)
                "with-images" -> Detail
                "sub-category-ids" -> Category
                "is-auction" -> Detail
                "has-trustseal" -> Detail
                "manufactured-to" -> YearOfManufacture
                "category-ids" -> Category
                "is-buy-now" -> Detail
                "is-standard" -> Detail
                "regions" -> Country
                "with-price" -> Price
                "with-video" -> Detail
                "countries" -> Country
                "sub-sub-category-ids" -> Category
                "manufactured-from" -> YearOfManufacture
                else -> LastUsedFilter
            }
    }
}

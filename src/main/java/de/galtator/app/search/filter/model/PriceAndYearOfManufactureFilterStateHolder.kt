/*
 * Holds price and manufacture-year bounds, each null by default, plus a with-price flag that
 * defaults to false.
 */
package de.galtator.app.search.filter.model

data class PriceAndYearOfManufactureFilterStateHolder(
    val priceForm: Int? = null,
    val priceTo: Int? = null,
    val withPrice: Boolean = false,
    val manufacturedFrom: Int? = null,
    val manufacturedTo: Int? = null,
)

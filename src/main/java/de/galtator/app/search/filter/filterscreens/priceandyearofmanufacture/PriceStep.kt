/*
 * Contract for a price slider step: optional price and its slider position.
 */
package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

interface PriceStep {
    val price: Int?

    fun toSliderValue(): Float
}

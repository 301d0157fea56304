/*
 * Contract for a year slider step: optional year and its slider position.
 */
package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

interface YearOfManufactureStep {
    val year: Int?

    fun toSliderValue(): Float
}

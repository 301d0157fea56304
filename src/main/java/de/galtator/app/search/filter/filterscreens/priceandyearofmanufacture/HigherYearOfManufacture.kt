/*
 * Converts an upper year to a slider position from 0 to 1, scaled linearly from 1950 to the last
 * available year.
 */
package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

@JvmInline
internal value class HigherYearOfManufacture(override val year: Int?) :
    YearOfManufactureStep {

    override fun toSliderValue() =
        if (this.year == null || this.year > AvailableYearsOfManufacture.last || this.year < 1950) {
            // A null or out-of-range year puts the upper thumb at the far right.
            1f
        } else {
            ((this.year - 1950).toFloat()) / (AvailableYearsOfManufacture.last - 1950)
        }
}

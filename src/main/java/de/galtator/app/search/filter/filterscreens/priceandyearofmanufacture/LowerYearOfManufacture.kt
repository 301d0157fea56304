/*
 * Converts a lower year to a slider position from 0 to 1, scaled linearly from 1950 to the last
 * available year.
 */
package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

@JvmInline
internal value class LowerYearOfManufacture(override val year: Int?) :
    YearOfManufactureStep {

    override fun toSliderValue() =
        if (this.year == null || this.year < 1950 || this.year > AvailableYearsOfManufacture.last) {
            // A null or out-of-range year puts the lower thumb at the far left.
            0f
        } else {
            ((this.year - 1950).toFloat()) / (AvailableYearsOfManufacture.last - 1950)
        }
}

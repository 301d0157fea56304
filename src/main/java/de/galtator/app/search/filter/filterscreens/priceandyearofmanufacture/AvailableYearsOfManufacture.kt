package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

import java.util.Calendar

object AvailableYearsOfManufacture {
    /**
     * Set once on first access to one year past the current year.
     */
    val last = Calendar.getInstance().get(Calendar.YEAR) + 1
    const val first = 1950

    // number of years from first to last, both included
    val count = last - first + 1
}

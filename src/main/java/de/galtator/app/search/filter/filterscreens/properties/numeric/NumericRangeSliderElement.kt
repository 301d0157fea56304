/*
 * Marks which end of a numeric range an edit comes from.
 */
package de.galtator.app.search.filter.filterscreens.properties.numeric

enum class NumericRangeSliderElement {
    LEFT, RIGHT
}

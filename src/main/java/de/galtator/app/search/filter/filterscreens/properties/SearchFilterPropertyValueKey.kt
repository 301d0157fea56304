/*
 * Value-key strings that descriptions match to choose a comparison sign.
 */
package de.galtator.app.search.filter.filterscreens.properties

enum class SearchFilterPropertyValueKey(val stringRepresentation: String) {
    VALUE_FROM("value from"),
    VALUE("value"),
    VALUE_TO("value to")
}

/*
 * Turns search-filter properties into objects and display labels.
 * getSearchFilterPropertyFromBundle rebuilds a SearchFilterProperty from bundle arguments. The two
 * description overloads render a label, one from the property's own name and one from its
 * PropertyFilter metadata (data type, option titles, unit). Both map the value key to a comparison
 * sign and format the value by its type, then join name, sign and value with spaces.
 */
package de.galtator.app.search.filter.filterscreens.properties

import android.os.Build
import android.os.Bundle
import de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture.getYearFromTimestamp
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.SearchFilterProperty
import de.galtator.app.search.filter.model.SearchFilterPropertyValue
import de.galtator.app.utils.extensions.capitalizeFirstChar
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import java.text.NumberFormat

class SearchFilterPropertyHelper {

    /**
     * Returns null if either key is missing; if both keys are present but the value is absent, the
     * value defaults to IntValue(0).
     */
    fun getSearchFilterPropertyFromBundle(bundle: Bundle): SearchFilterProperty? {
        val propertyKey: String? = bundle.getString("propertyKey")
        val valueKey: String? = bundle.getString("valueKey")

        // API 33 (TIRAMISU) introduced the typed getParcelable overload; older versions need the
        // deprecated untyped one, hence the suppression.
        @Suppress("DEPRECATION") val value: SearchFilterPropertyValue? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "value",
                    SearchFilterPropertyValue::class.java
                )
            } else {
                bundle.getParcelable("value")
            }

        return if (propertyKey != null && valueKey != null && value != null) {
            SearchFilterProperty(propertyKey, valueKey, value)
        } else if (propertyKey != null && valueKey != null){
            SearchFilterProperty(propertyKey, valueKey, SearchFilterPropertyValue.IntValue(0))
        } else {
            null
        }
    }


    fun description(searchFilterProperty: SearchFilterProperty): String {
        // Despite the local names, VALUE_TO yields ≤ and VALUE_FROM yields ≥; plain VALUE gets no
        // sign, which leaves two spaces between name and value.
        val from = searchFilterProperty.valueKey == SearchFilterPropertyValueKey.VALUE_TO.stringRepresentation
        val to = searchFilterProperty.valueKey == SearchFilterPropertyValueKey.VALUE_FROM.stringRepresentation
        val prefix = if (from) {
            "≤"
        } else if (to) {
            "≥"
        } else {
            ""
        }

        // The formatter uses the default locale, so DoubleValue 1234.5 becomes 1,234.5 in English
        // and 1.234,5 in German. Booleans give an empty value because only the name is returned
        // for them.
        val value = when (val propertyValue = searchFilterProperty.value) {
            is SearchFilterPropertyValue.StringValue -> propertyValue.value
            is SearchFilterPropertyValue.IntValue -> propertyValue.value.toString()
            is SearchFilterPropertyValue.DoubleValue -> {
                val formatter = NumberFormat.getInstance() // localized NumberFormat
                formatter.maximumFractionDigits = 2
                formatter.format(propertyValue.value)
            }
            is SearchFilterPropertyValue.BooleanValue -> { "" }
            is SearchFilterPropertyValue.LongValue -> propertyValue.value.toString()
        }
        return if (searchFilterProperty.value is SearchFilterPropertyValue.BooleanValue) {
            searchFilterProperty.name
        } else {
            "${searchFilterProperty.name} $prefix $value"
        }
    }

    /**
     * Works like the overload above, but the label text comes from the PropertyFilter, and Int
     * values use formatAsLocalizedNumber instead of toString.
     */
    fun description(searchFilterProperty: SearchFilterProperty, property: PropertyFilter): String {
        val from = searchFilterProperty.valueKey == SearchFilterPropertyValueKey.VALUE_TO.stringRepresentation
        val to = searchFilterProperty.valueKey == SearchFilterPropertyValueKey.VALUE_FROM.stringRepresentation
        val prefix = if (from) {
            "≤"
        } else if (to) {
            "≥"
        } else {
            ""
        }

        val value = when (val propertyValue = searchFilterProperty.value) {
            is SearchFilterPropertyValue.StringValue -> propertyValue.value
            is SearchFilterPropertyValue.IntValue -> propertyValue.value.formatAsLocalizedNumber()
            is SearchFilterPropertyValue.DoubleValue -> {
                val formatter = NumberFormat.getInstance() // localized NumberFormat
                formatter.maximumFractionDigits = 2
                formatter.format(propertyValue.value)
            }
            is SearchFilterPropertyValue.BooleanValue -> { "" }
            is SearchFilterPropertyValue.LongValue -> propertyValue.value.toString()
        }


        // Booleans show only the title. For string types, the formatted value is compared with the
        // option values, and the matching option's title is shown in place of the raw value.
        return when (property.dataType) {
            PropertyFilter.DataType.BOOL -> property.title
            PropertyFilter.DataType.STRING_TYPE -> {
                val optionTitle = property.values.firstOrNull {
                    it.value == value
                }?.title
                "${property.title} $prefix $optionTitle"
            }
            // Date types parse the formatted value back into a number with the default-locale
            // NumberFormat, treat it as a timestamp and show only the year from
            // getYearFromTimestamp.
            PropertyFilter.DataType.DATE_Y, PropertyFilter.DataType.DATE_YM -> {
                val number: Number? = NumberFormat.getInstance().parse(value)
                val timestamp: Long = number?.toLong() ?: 0L
                "${property.title.capitalizeFirstChar()} $prefix ${getYearFromTimestamp(timestamp)}"
            }
            else -> {
                // The unit, when present, is appended after the value, and capitalizeFirstChar is
                // applied to the whole joined string, not just the title.
                val description = "${property.title} $prefix $value"
                (if (property.unit != null) {
                    "$description ${property.unit}"
                } else {
                    description
                }).capitalizeFirstChar()
            }
        }


    }
}

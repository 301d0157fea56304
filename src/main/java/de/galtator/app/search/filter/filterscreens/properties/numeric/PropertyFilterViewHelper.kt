/*
 * Converts between the text typed into a property filter and the Bundle that stores it among the
 * active filters. Writing goes through getSearchFilterBundleForValue, which parses the text
 * according to the property's data type and packs the property key, the value key and the parsed
 * value. Reading goes through getValueForActiveFilter, which finds that Bundle again and renders
 * its value as display text. The class keeps no state, so its methods can be called in any order
 * and from any instance.
 */
package de.galtator.app.search.filter.filterscreens.properties.numeric

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture.getTimestampForYear
import de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture.getYearFromTimestamp
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyValueKey
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.SearchFilterPropertyValue
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import java.text.NumberFormat
import java.text.ParseException
import kotlin.text.toBooleanStrictOrNull
import kotlin.text.toIntOrNull

class PropertyFilterViewHelper {

    /**
     * Numbers are parsed with the default locale's NumberFormat, which reads the longest number at
     * the start of the text. With a comma grouping separator, "1,500" gives 1500. For INTEGER, a
     * fractional input such as "2.7" is truncated to 2 by toInt.
     */
    fun getSearchFilterBundleForValue(
        property: PropertyFilter,
        value: String,
        valueKey: SearchFilterPropertyValueKey
    ): Bundle {
        return try {
            // A null result means no typed value could be built, and only the two keys are packed
            // below.
            val searchFilterPropertyValue: SearchFilterPropertyValue? = when (property.dataType) {
                PropertyFilter.DataType.INTEGER -> {
                    NumberFormat.getInstance().parse(value)?.toInt()?.let {
                        SearchFilterPropertyValue.IntValue(it)
                    }
                }
                PropertyFilter.DataType.FLOATING -> {
                    NumberFormat.getInstance().parse(value)?.toDouble()?.let {
                        SearchFilterPropertyValue.DoubleValue(it)
                    }
                }
                PropertyFilter.DataType.STRING_TYPE -> {
                    SearchFilterPropertyValue.StringValue(value)
                }
                // Both date types store only a year: non-numeric text becomes null before
                // getTimestampForYear is called.
                PropertyFilter.DataType.DATE_YM -> {
                    getTimestampForYear(value.toIntOrNull())?.let {
                        SearchFilterPropertyValue.LongValue(it.toLong())
                    }
                }
                PropertyFilter.DataType.DATE_Y -> {
                    getTimestampForYear(value.toIntOrNull())?.let {
                        SearchFilterPropertyValue.LongValue(it.toLong())
                    }
                }
                // Only exactly "true" or "false" is accepted; any other spelling yields no value.
                PropertyFilter.DataType.BOOL -> {
                    value.toBooleanStrictOrNull()?.let { boolean ->
                        SearchFilterPropertyValue.BooleanValue(boolean)
                    }
                }
            }
            // Both branches carry the same keys, so a receiver can always tell which property and
            // which range end is meant, even without a value.
            searchFilterPropertyValue?.let{
                bundleOf(
                    "propertyKey" to property.key,
                    "valueKey" to valueKey.stringRepresentation,
                    "value" to it
                )
            } ?: bundleOf(
                "propertyKey" to property.key,
                "valueKey" to valueKey.stringRepresentation
            )
        } catch (e: ParseException) {
            // NumberFormat throws when the text has no leading number, for example an empty
            // string; the key-only Bundle is returned then as well.
            bundleOf(
                "propertyKey" to property.key,
                "valueKey" to valueKey.stringRepresentation
            )
        }
    }

    /**
     * Returns null when the map is null, when no entry matches, when the entry's value is not a
     * Bundle, or when the Bundle holds no parcelable "value".
     */
    fun getValueForActiveFilter(
        activeFilterForProperty: Map<String, ActiveFilter>?,
        property: PropertyFilter,
        valueKey: SearchFilterPropertyValueKey
    ): String? {
        // Entries match by substring on the value key, and the first match in map iteration order
        // wins.
        val filterData = activeFilterForProperty?.filter { filterEntry ->
            filterEntry.key.contains(valueKey.stringRepresentation)
        }?.values?.firstOrNull()?.value as? Bundle

        // From API 33, the typed getParcelable overload is used; older versions fall back to the
        // untyped call.
        val searchFilterPropertyValue: SearchFilterPropertyValue? = if (Build.VERSION.SDK_INT >= 33) {
            filterData?.getParcelable("value", SearchFilterPropertyValue::class.java)
        } else {
            filterData?.getParcelable("value")
        }

        return if (searchFilterPropertyValue is SearchFilterPropertyValue.StringValue) {
            searchFilterPropertyValue.value
        } else if (searchFilterPropertyValue is SearchFilterPropertyValue.IntValue) {
            // For date properties, the stored number is treated as a timestamp and shown as its
            // year only.
            if (property.dataType == PropertyFilter.DataType.DATE_YM || property.dataType == PropertyFilter.DataType.DATE_Y) {
                getYearFromTimestamp(searchFilterPropertyValue.value.toLong()).toString()
            } else {
                searchFilterPropertyValue.value.formatAsLocalizedNumber()
            }
        } else if (searchFilterPropertyValue is SearchFilterPropertyValue.DoubleValue) {
            // Doubles are formatted in the default locale with at most two fraction digits, so
            // 3.14159 is shown as 3.14.
            NumberFormat.getInstance().apply {
                maximumFractionDigits = 2
            }.format(searchFilterPropertyValue.value)
        } else if (searchFilterPropertyValue is SearchFilterPropertyValue.LongValue) {
            if (property.dataType == PropertyFilter.DataType.DATE_YM || property.dataType == PropertyFilter.DataType.DATE_Y) {
                getYearFromTimestamp(searchFilterPropertyValue.value).toString()
            } else {
                // Non-date longs are printed plainly, without locale grouping.
                searchFilterPropertyValue.value.toString()
            }
        } else if (searchFilterPropertyValue is SearchFilterPropertyValue.BooleanValue){
            // Prints "true" or "false", the only forms the strict parse above accepts, so the text
            // parses back to the same value.
            searchFilterPropertyValue.value.toString()
        } else {
            null
        }
    }

}

/*
 * Converts between slider positions on a fixed 0 to 100 percent scale and the text shown or typed
 * for them. toTextValue renders a position as a whole number. toValue parses typed text back to a
 * float, and any missing or unparsable text falls back to the bound of the side being edited.
 */
package de.galtator.app.search.filter.filterscreens.properties.percent

import android.content.Context
import de.galtator.app.search.filter.filterscreens.properties.NumericRangeSliderViewInterface
import de.galtator.app.search.filter.filterscreens.properties.numeric.NumericRangeSliderElement
import de.galtator.core.ui.utils.UiText
import java.text.NumberFormat
import java.text.ParseException

class PercentNumericRangeSliderInterface :
    NumericRangeSliderViewInterface {

    override val valueRange = (0f..100f)
    override val valueSteps = 0
    override fun toTextValue(value: Float): UiText {
        // toInt truncates toward zero, so a position of 42.7 is shown as "42".
        return UiText.DynamicString(value.toInt().toString())
    }

    override fun toValue(
        stringValue: String?,
        element: NumericRangeSliderElement,
        context: Context
    ): Float {
        if (stringValue.isNullOrEmpty() && element == NumericRangeSliderElement.LEFT) {
            return valueRange.start
        }
        if (stringValue.isNullOrEmpty() && element == NumericRangeSliderElement.RIGHT) {
            return valueRange.endInclusive
        }
        // Empty or null text returns earlier, so this fallback covers text that does not parse:
        // the LEFT side falls back to 0 and the RIGHT side to 100.
        val defaultValue =
            if (element == NumericRangeSliderElement.LEFT) valueRange.start else valueRange.endInclusive
        return try {
            // NumberFormat follows the default locale and reads from the start of the text, so
            // under a German locale "12,5" gives 12.5 and "42abc" gives 42, while text with no
            // leading number throws ParseException.
            val number = stringValue?.let { NumberFormat.getInstance().parse(it) }
            number?.toFloat() ?: defaultValue
        } catch (e: ParseException) {
            defaultValue
        } catch (e: NullPointerException) {
            defaultValue
        }
    }
}

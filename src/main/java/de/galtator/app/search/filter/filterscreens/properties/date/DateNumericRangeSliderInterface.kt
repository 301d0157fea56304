/*
 * Converts between slider positions and year text for a year-range filter, with both ends of the
 * range meaning "any value". toTextValue turns a thumb position into display text. toValue parses
 * typed text back into a position. Whenever the text is missing, equals the any label, cannot be
 * parsed or falls outside the range, toValue returns the edge that belongs to the given thumb.
 */
package de.galtator.app.search.filter.filterscreens.properties.date

import android.content.Context
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.properties.NumericRangeSliderViewInterface
import de.galtator.app.search.filter.filterscreens.properties.numeric.NumericRangeSliderElement
import de.galtator.core.ui.utils.UiText
import java.text.NumberFormat
import java.text.ParseException
import java.time.LocalDate
import kotlin.ranges.ClosedFloatingPointRange

class DateNumericRangeSliderInterface: NumericRangeSliderViewInterface {

    private val anyTitle: UiText = UiText.StringResource(R.string.price_filter_any_value)

    /**
     * The upper bound is the current year plus YEARS_OFFSET, read from the device clock once when
     * the instance is created.
     */
    override val valueRange: ClosedFloatingPointRange<Float> = 1949F .. (LocalDate.now().year + YEARS_OFFSET).toFloat()

    override val valueSteps: Int = 0

    override fun toTextValue(value: Float): UiText {
        // Either extreme shows the any label, so pushing a thumb to its end means no bound on that
        // side.
        if (value == this.valueRange.start) return anyTitle
        if (value == this.valueRange.endInclusive) return anyTitle
        return UiText.DynamicString(value.toInt().toString())
    }

    override fun toValue(stringValue: String?, element: NumericRangeSliderElement, context: Context): Float {
        if ((stringValue == null || stringValue == anyTitle.asString(context)) && element == NumericRangeSliderElement.LEFT) return this.valueRange.start
        if ((stringValue == null || stringValue == anyTitle.asString(context)) && element == NumericRangeSliderElement.RIGHT) return this.valueRange.endInclusive

        val failValue = if (element == NumericRangeSliderElement.LEFT) this.valueRange.start else this.valueRange.endInclusive
        return try {
            // The number is parsed with the default locale, and fractions are cut off by toLong.
            // An empty string throws ParseException and takes the fail value. Only the leading
            // number is used, so "1990abc" gives 1990.
            val decodedValue = NumberFormat.getInstance().parse(stringValue ?: "")?.toLong()
            if (decodedValue == null) failValue else {
                // An out-of-range year falls back to the edge of the thumb being edited, not the
                // nearest edge. For example, 3000 typed into LEFT yields the range start.
                if (decodedValue > this.valueRange.endInclusive || decodedValue < this.valueRange.start) failValue else decodedValue.toFloat()
            }
        } catch (e: ParseException) {
            failValue
        }
    }

    companion object {
        // Years beyond the current one that the range still covers
        const val YEARS_OFFSET = 4
    }
}

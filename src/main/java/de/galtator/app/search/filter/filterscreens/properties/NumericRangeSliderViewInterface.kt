/*
 * Defines the slider's scale and the conversions between entered text and slider floats that
 * NumericRangeSlider relies on to keep its fields and thumbs in step.
 */
package de.galtator.app.search.filter.filterscreens.properties

import android.content.Context
import de.galtator.app.search.filter.filterscreens.properties.numeric.NumericRangeSliderElement
import de.galtator.core.ui.utils.UiText

interface NumericRangeSliderViewInterface {

    val valueSteps: Int
    val valueRange: ClosedFloatingPointRange<Float>

    fun toValue(stringValue: String?, element: NumericRangeSliderElement, context: Context): Float

    fun toTextValue(value: Float): UiText
}

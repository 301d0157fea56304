/*
 * Renders a pair of numeric text fields above a range slider and keeps both showing the same
 * bounds, converting between text and slider positions through the supplied
 * NumericRangeSliderViewInterface. Typed input moves the matching thumb and is reported to
 * onValueChange at once. Slider drags rewrite the text fields on every move but report each
 * changed side only once, when the drag ends.
 */
package de.galtator.app.search.filter.filterscreens.properties

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.properties.numeric.NumericRangeSliderElement
import de.galtator.app.search.filter.filterscreens.properties.numeric.NumericRangeView
import de.galtator.core.ui.theme.lightColors

@Composable
fun NumericRangeSlider(
    leftValue: String,
    rightValue: String,
    suffix: String,
    modifier: Modifier = Modifier,
    requester: FocusRequester = FocusRequester(),
    onValueChange: (String, NumericRangeSliderElement) -> Unit,
    viewInterface: NumericRangeSliderViewInterface,
) {

    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Keyed on the incoming parameter, so when the caller passes a new leftValue this state is
    // rebuilt and any local edit is replaced by it.
    val mutLeftTextValue = remember(leftValue) {
        mutableStateOf(leftValue)
    }
    val mutRightTextValue = remember(rightValue) {
        mutableStateOf(rightValue)
    }

    // Thumb position is derived from the same string through toValue, so it is recomputed whenever
    // leftValue changes from outside.
    val mutLeftValue = remember(leftValue) {
        mutableFloatStateOf(viewInterface.toValue(leftValue, NumericRangeSliderElement.LEFT,context))
    }
    val mutRightValue = remember(rightValue) {
        mutableFloatStateOf(viewInterface.toValue(rightValue, NumericRangeSliderElement.RIGHT, context))
    }

    // Set while dragging so the new values are only reported once the drag has finished
    val mutLeftValueChanged = remember {
        // Reset to false at the end of each drag so the next drag starts unmarked.
        mutableStateOf(false)
    }

    val mutRightValueChanged = remember {
        mutableStateOf(false)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Handed to NumericRangeView for typed input: the thumb for that side is moved first, then
        // the same string is passed on to the caller without waiting.
        val onValueChangedHandler: (String, NumericRangeSliderElement) -> Unit = { value, element ->

            if (element == NumericRangeSliderElement.LEFT) {
                mutLeftValue.floatValue = viewInterface.toValue(value, NumericRangeSliderElement.LEFT,context)
            } else if (element == NumericRangeSliderElement.RIGHT){
                mutRightValue.floatValue = viewInterface.toValue(value, NumericRangeSliderElement.RIGHT,context)
            }
            onValueChange.invoke(value, element)
        }

        NumericRangeView(
            onValueChange = onValueChangedHandler,
            anyString = stringResource(R.string.price_filter_any_value),
            requester = requester,
            leftValue = mutLeftTextValue.value,
            rightValue = mutRightTextValue.value,
            suffix = suffix
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Built from the two float states on every recomposition, so updating either one moves the
        // corresponding thumb.
        val sliderValue = mutLeftValue.floatValue..mutRightValue.floatValue

        // Runs on every slider move, clearing focus with force so a text field being edited cannot
        // keep its own value over the dragged one.
        val onValuesChanged: (ClosedFloatingPointRange<Float>) -> Unit = {

            focusManager.clearFocus(true)

            if (mutLeftValue.floatValue != it.start) {
                // Only a side whose value actually differs is marked and relabelled; dragging just
                // the right thumb from 50 to 60 leaves the left side unmarked, so only RIGHT is
                // reported when the drag finishes.
                mutLeftValueChanged.value = true
                mutLeftValue.floatValue = it.start
                mutLeftTextValue.value = viewInterface.toTextValue(it.start).asString(context)
            }

            if (mutRightValue.floatValue != it.endInclusive) {
                mutRightValueChanged.value = true
                mutRightValue.floatValue = it.endInclusive
                mutRightTextValue.value = viewInterface.toTextValue(it.endInclusive).asString(context)
            }
        }

        val interactionSource = remember {
            MutableInteractionSource()
        }

        // The clickable with no indication lets a tap on the slider area drop focus from the text
        // fields without showing a ripple.
        RangeSlider(
            value = sliderValue,
            onValueChange = onValuesChanged,
            modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null, onClick = {
                    focusManager.clearFocus()
                }),
            valueRange = viewInterface.valueRange,
            steps = viewInterface.valueSteps,
            onValueChangeFinished = {

                focusManager.clearFocus(true)

                if (mutLeftValueChanged.value) {
                    // The formatted text is reported rather than the float, so the caller receives
                    // the same kind of string as from typed input.
                    onValueChange.invoke(mutLeftTextValue.value, NumericRangeSliderElement.LEFT)
                }

                if (mutRightValueChanged.value) {
                    onValueChange.invoke(mutRightTextValue.value, NumericRangeSliderElement.RIGHT)
                }

                mutLeftValueChanged.value = false
                mutRightValueChanged.value = false
            },
            colors = SliderDefaults.colors(inactiveTrackColor = lightColors.outlineVariant)
        )
    }
}

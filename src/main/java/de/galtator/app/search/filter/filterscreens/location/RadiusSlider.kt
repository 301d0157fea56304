/*
 * Lets the user set a search radius in kilometres, or null for no limit, by typing in a text field
 * or dragging a stepped slider, and reports it through onRadiusChange. Both inputs write the
 * shared distanceText. The field commits when it loses focus. The slider previews the snapped
 * distance while dragging and commits when the drag ends. Outside a drag the slider shows the
 * position derived from the radius parameter.
 */
package de.galtator.app.search.filter.filterscreens.location

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture.nonDigitRegex
import de.galtator.core.ui.theme.AppTheme

/**
 * Selectable distances in km, in ascending order; toRadius treats the last entry as the largest
 * step.
 */
internal val distances = listOf(10, 100, 200, 300, 500, 700, 1000)
/**
 * Places each distance at an evenly spaced slider position (i+1)/(size+1), keeping both ends free:
 * 10 sits at 0.125 and 1000 at 0.875, matching the nine stops the Slider gets from steps =
 * distances.size.
 */
internal val stepMap = distances.mapIndexed { i, d -> Pair(d, (i + 1).toFloat() / (distances.size + 1)) }.toMap()

/**
 * Snaps a slider position to the nearest distance. Exactly 0, or anything above the midpoint
 * between the last step and 1 (0.9375 here), gives null. So 0.3 gives 100 and 0.95 gives null.
 */
private fun Float.toRadius(): Int? {
    val max = stepMap[distances.last()]!!
    return if (this > (1 + max) / 2) null
           else if (this == 0f) null
           else stepMap.minByOrNull { kotlin.math.abs(it.value - this) }?.key
}

@Composable
fun RadiusSlider(
        radius: Int?,
        onRadiusChange: (Int?) -> Unit,
        anyValue: String,
        modifier: Modifier = Modifier) {
    val focusManager = LocalFocusManager.current

    var isSliding by remember { mutableStateOf(false) }
    // Keyed on radius, so it is recreated whenever the caller passes a new radius;
    // localSliderValue is not keyed and only follows the drag.
    var externalSliderValue by remember(radius) { mutableFloatStateOf(Distance(radius).toSliderValue()) }
    var localSliderValue by remember { mutableFloatStateOf(Distance(radius).toSliderValue()) }
    // Recomputed only when localSliderValue changes; this snapped distance is what a finished drag
    // reports.
    val steppedSliderValue by remember { derivedStateOf { localSliderValue.toRadius() } }
    // Radii from 1 to 9999 show as "N km"; null and any other value show anyValue.
    var distanceText by remember(radius) {
        mutableStateOf(
            if(radius in 1..<10000) "$radius km" else anyValue
        )
    }

    Surface(
        modifier = modifier
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Row (verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.radius_filter_name),
                    modifier = Modifier.weight(1f)
                )
                // onFocusChanged also fires when the field first attaches while unfocused; this
                // flag keeps that event from committing a radius.
                var wasFocused by remember { mutableStateOf(false) }
                OutlinedTextField(
                    value = distanceText,
                    onValueChange = {
                        // allow only digits and "empty"
                        distanceText = it.replace(nonDigitRegex, "")
                    },
                    modifier = Modifier
                        .weight(1f)
                        // update radius on focus change
                        .onFocusChanged {
                            if (!it.isFocused && wasFocused) {
                                // Reformats the typed number, so "250" becomes "250 km" while
                                // empty, 0 or 10000 become anyValue, then reports the number
                                // parsed back out of that text.
                                distanceText = distanceText.toIntOrNull()?.let { if (it in 1..<10000) "$it km" else anyValue } ?: anyValue
                                onRadiusChange(distanceText.replace(nonDigitRegex, "").toIntOrNull())
                            }
                            if (it.isFocused) {
                                // On gaining focus, drop the placeholder and the unit so only the
                                // editable number remains.
                                if (distanceText == anyValue) {
                                    distanceText = ""
                                }
                                distanceText = distanceText.replace(nonDigitRegex, "")
                                wasFocused = true
                            }
                        }
                        .onKeyEvent {
                            // unfocus on return key
                            if (it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                                // Clearing focus runs the commit in onFocusChanged, the same path
                                // the IME Done action takes.
                                focusManager.clearFocus()
                                true
                            } else {
                                false
                            }
                        },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {focusManager.clearFocus()}),
                    singleLine = true)
            }
            // After a drag the thumb falls back to externalSliderValue, so it returns to its old
            // position unless the caller passes back a new radius.
            Slider(
                value = if (isSliding) localSliderValue else externalSliderValue,
                onValueChange = {
                    isSliding = true
                    localSliderValue = it
                    distanceText = it.toRadius()?.let{"$it km"} ?: anyValue
                },
                valueRange = 0f..1f,
                steps = distances.size,
                onValueChangeFinished = {
                    isSliding = false
                    if (steppedSliderValue != radius) {
                        // Reports only when the snapped distance differs from the current radius,
                        // so a drag ending at the current radius raises no change.
                        onRadiusChange(steppedSliderValue)
                    }
                })
        }
    }
}

@Preview
@Composable
private fun RadiusSliderPreview() {
    AppTheme {
    }
}

/*
 * Shows a year-of-manufacture range filter as two numeric text fields above a range slider, and
 * reports each bound to the caller as seconds since the epoch, or null for no bound. Incoming
 * timestamps are turned into years, then into slider positions and field texts, all held in state
 * keyed by those timestamps. Typing commits a bound when a field loses focus, while dragging
 * updates both texts live and commits only when the drag finishes. The sentinel text anyTitle
 * means "no year" in every place the code uses it.
 */
package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.core.ui.theme.AppTheme

import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

import kotlin.math.roundToInt

/**
 * Returns the start of January 1 of the year in the device's time zone, in seconds rather than
 * milliseconds because of the division by 1000. A null year, or one outside the range LocalDate
 * accepts (which throws DateTimeException), gives null.
 */
fun getTimestampForYear(year: Int?): Long? {
    year ?: return null
    return try {
        LocalDate.of(year, 1, 1)
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli() / 1000
    } catch (ex: DateTimeException) {
        null
    }
}

/**
 * Does the reverse of getTimestampForYear: it multiplies seconds by 1000 and reads the year in the
 * device's zone, so 0 gives 1970 in UTC but 1969 in any zone west of it.
 */
fun getYearFromTimestamp(timestamp: Long?): Int? {
    timestamp ?: return null
    try {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp * 1000), ZoneId.systemDefault()).year
    } catch (ex: DateTimeException) {
        return null
    }
}

/**
 * Maps a slider position in 0..1 linearly onto 1950..AvailableYearsOfManufacture.last and rounds.
 * A position within half a step of either end, one step being 1/count, returns null, so both ends
 * mean "any". For example, with a count of 10 and a last of 2020, positions below 0.05 or above
 * 0.95 give null, and 0.5 gives 1950 + 35 = 1985.
 */
fun getYearOfManufacture(sliderValue: Float): Int? {
    if (sliderValue < (1f / AvailableYearsOfManufacture.count) / 2
        || sliderValue > 1f - (1f / AvailableYearsOfManufacture.count) / 2) return null

    return (1950 + sliderValue * (AvailableYearsOfManufacture.last - 1950)).roundToInt()
}

/**
 * Takes both bounds as epoch seconds and reports edits through the two callbacks with the same
 * unit, passing null to clear a bound.
 */
@Composable
fun YearOfManufactureSlider(
    fromTimestamp: Long?,
    toTimestamp: Long?,
    onSetManufacturedFrom: (Long?) -> Unit,
    onSetManufacturedTo: (Long?) -> Unit,
    modifier: Modifier = Modifier
) {
    val anyTitle = stringResource(R.string.year_of_manufacture_filter_any_value)
    val focusManager = LocalFocusManager.current
    val fromYear     = getYearFromTimestamp(fromTimestamp)
    val toYear       = getYearFromTimestamp(toTimestamp)
    // Keyed by the incoming timestamp, so a new value from the caller resets the thumb, while
    // drags only change this state.
    val fromSlider   = remember(fromTimestamp) { mutableStateOf(LowerYearOfManufacture(fromYear).toSliderValue()) }
    val toSlider     = remember(toTimestamp) { mutableStateOf(HigherYearOfManufacture(toYear).toSliderValue()) }
    // Recomputes the year whenever the thumb moves, and onValueChangeFinished reads it there.
    val fromYearOfManufacture = remember(fromTimestamp) { derivedStateOf { getYearOfManufacture(fromSlider.value) } }
    val toYearOfManufacture   = remember(toTimestamp) { derivedStateOf { getYearOfManufacture(toSlider.value) } }

    val manufacturedFromValue = remember(fromTimestamp) {
        mutableStateOf(TextFieldValue(getYearFromTimestamp(fromTimestamp)?.toString() ?: anyTitle))
    }
    val manufacturedToValue = remember(toTimestamp) {
        mutableStateOf(TextFieldValue(getYearFromTimestamp(toTimestamp)?.toString() ?: anyTitle))
    }
    // Shared by both fields: it is true from the moment a field gains focus until the next
    // composition is applied, so the first onValueChange after focusing keeps the whole text
    // selected instead of filtering it.
    val newValue = remember { mutableStateOf(false) }
    // The reset is scheduled through SideEffect so that it runs only after this composition has
    // been applied.
    if (newValue.value) SideEffect { newValue.value = false }
    // Set once a field has had focus, so the unfocused callback delivered on first attach reports
    // nothing.
    val fromWasFocused = remember { mutableStateOf(false) }
    val toWasFocused = remember { mutableStateOf(false) }

    Column(modifier) {
        Row {
            // Shows an empty field with a grey placeholder while the state holds anyTitle, so the
            // sentinel is never edited as text.
            OutlinedTextField(
                value = (if (manufacturedFromValue.value.text == anyTitle) TextFieldValue("") else manufacturedFromValue.value),
                onValueChange = {
                    when (newValue.value) {
                        true -> {
                            newValue.value = false
                            manufacturedFromValue.value = it.copy(
                                selection = TextRange(0, it.text.length))
                        }
                        else -> {
                            // Cuts to four characters before removing non-digits, so typing
                            // "19a5x" keeps "19a5" and leaves "195".
                            manufacturedFromValue.value = it.copy(
                                text = nonDigitRegex.replace(it.text.take(4), ""))
                        }
                    } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                singleLine = true,
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged {
                        // Runs only after the field has once had focus. It normalises the text
                        // through toIntOrNull, so "0195" becomes "195" and empty text becomes
                        // anyTitle, and then reports the bound even if it is unchanged. anyTitle
                        // parses to null and clears the bound.
                        if (!it.isFocused && fromWasFocused.value) {
                            manufacturedFromValue.value = manufacturedFromValue.value.copy(
                                text = manufacturedFromValue.value.text.toIntOrNull()?.toString() ?: anyTitle)
                            onSetManufacturedFrom(getTimestampForYear(
                                manufacturedFromValue.value.text.toIntOrNull()))
                        }
                        // Selects the whole text on focus so the next keystroke replaces it.
                        if (it.isFocused) {
                            manufacturedFromValue.value = manufacturedFromValue.value.copy(
                                selection = TextRange(0, manufacturedFromValue.value.text.length))
                            newValue.value = true
                            fromWasFocused.value = true
                        }
                    }
                    .onKeyEvent {
                        // Clearing focus here sends the field through the commit branch in
                        // onFocusChanged, and returning true consumes the key event.
                        if (it.nativeKeyEvent.keyCode === 66) {
                            focusManager.clearFocus()
                            true
                        }
                        else false
                    },
                placeholder = { if (manufacturedFromValue.value.text == anyTitle) Text(anyTitle, color = Color.Gray) },
            )
            Spacer(modifier = Modifier.width(16.dp))

            OutlinedTextField(
                value = (if (manufacturedToValue.value.text == anyTitle) TextFieldValue("") else manufacturedToValue.value),
                onValueChange = {
                    when (newValue.value) {
                        true -> {
                            newValue.value = false
                            manufacturedToValue.value = it.copy(
                                selection = TextRange(0, it.text.length))
                        }
                        else -> {
                            manufacturedToValue.value = it.copy(
                                text = nonDigitRegex.replace(it.text.take(4), ""))
                        }
                    } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                singleLine = true,
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged {
                        // Same commit rule as the lower field: normalise the text, then report the
                        // upper bound, with null when no year is entered.
                        if (!it.isFocused && toWasFocused.value) {
                            manufacturedToValue.value = manufacturedToValue.value.copy(
                                text = manufacturedToValue.value.text.toIntOrNull()?.toString() ?: anyTitle)
                            onSetManufacturedTo(getTimestampForYear(
                                manufacturedToValue.value.text.toIntOrNull()))
                        }
                        if (it.isFocused) {
                            manufacturedToValue.value = manufacturedToValue.value.copy(
                                selection = TextRange(0, manufacturedToValue.value.text.length))
                            newValue.value = true
                            toWasFocused.value = true
                        }
                    }
                    .onKeyEvent {
                        if (it.nativeKeyEvent.keyCode === 66) {
                            focusManager.clearFocus()
                            true
                        }
                        else false
                    },
                placeholder = { if (manufacturedToValue.value.text == anyTitle) Text(anyTitle, color = Color.Gray) },
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Both thumbs move over the abstract range 0..1, and getYearOfManufacture turns each
        // position into a year or null.
        RangeSlider(
            value            = fromSlider.value..toSlider.value,
            onValueChange    = {
                fromSlider.value = it.start
                toSlider.value = it.endInclusive

                manufacturedFromValue.value = manufacturedFromValue.value.copy(
                    text = getYearOfManufacture(fromSlider.value)?.toString() ?: anyTitle)
                manufacturedToValue.value = manufacturedToValue.value.copy(
                    text = getYearOfManufacture(toSlider.value)?.toString() ?: anyTitle)
            },
            onValueChangeFinished = {
                if (fromYearOfManufacture.value != fromYear) {
                    // Reports only the ends whose year differs from the one passed in. A thumb
                    // dragged to its outer end gives null, which clears that bound.
                    onSetManufacturedFrom(getTimestampForYear(fromYearOfManufacture.value))
                }
                if (toYearOfManufacture.value != toYear) {
                    onSetManufacturedTo(getTimestampForYear(toYearOfManufacture.value))
                }
            },
            valueRange       = 0f..1f,
            modifier         = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { focusManager.clearFocus() }
            )
        )
    }
}

/**
 * Renders the filter in day and night mode, and the timestamps are given in seconds to match what
 * the composable expects.
 */
@Preview(name = "Phone - day mode",  device = Devices.NEXUS_5, showBackground = true, backgroundColor = 0xffffffff, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Phone - night mode", device = Devices.NEXUS_5, showBackground = true, backgroundColor = 0xff000000, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun YearOfManufacturePreview() {
    AppTheme {
        YearOfManufactureSlider(
            fromTimestamp = 1262304000, // 01/01/2010
            toTimestamp = 1609459200, // 01/01/2021
            onSetManufacturedFrom = { },
            onSetManufacturedTo = { }
        )
    }
}

/**
 * Matches every character that is not a digit, so typed year, price and radius texts keep digits only.
 */
val nonDigitRegex = Regex("[^0-9]")

/*
 * Lets the user pick a price range, either by typing a lower and upper bound into two number
 * fields or by dragging a two-thumb range slider whose stops match a fixed, uneven list of price
 * steps. Slider positions and prices are linked through stepMap, which places each entry of prices
 * at (index + 1) / (prices.size + 1), and through toPrice, which maps a position back to the
 * nearest step, or to null ("any") near either end. Both text fields and both thumbs keep local
 * Compose state, which is rebuilt whenever the caller passes a different priceFrom or priceTo. New
 * values leave the composable only through onSetPriceFrom and onSetPriceTo, called when a field's
 * Done action fires or when a slider drag finishes.
 */
package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

import android.view.KeyEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.core.ui.theme.AppTheme
import java.text.NumberFormat
import java.text.ParseException
import kotlin.math.abs

// some arbitrary amounts at which steps are placed on the slider.
// notably, these are *not* evenly spread out.
// this list can be expanded to include more steps.
internal val prices = listOf(500, 1000, 5000, 10000, 25000, 50000, 100000)

// associate belonging x value mapped to each price step
// if there are three items inside the list, for example, the associated x values of amount boundaries are spaced as follows:
//
//   1---------2---------3---------4---------5---------6-------------
//   ^         ^         ^         ^         ^         ^
//   slider step at: [ 0.25f,     0.50f,     0.75f ]
//
//  (with markers inbetween)
internal val stepMap = prices.mapIndexed { index, price -> price to (index + 1).toFloat() / (prices.size + 1) }.toMap()

// retrieve the price step nearest to the given position on the slider (0-1)
private fun Float.toPrice(): Int? {
    // ignore if out of lowest boundary
    if (this < (stepMap.getValue(prices.first()) / 2)) return null
    // ignore if out of highest boundary
    if (this > ((1 + stepMap.getValue(prices.last())) / 2)) return null
    // nearest price step, or null if there are no steps
    return stepMap.minByOrNull { (_, x) -> abs(x - this) }?.key
}

/**
 * A null price means no bound and is shown as the any label; the caller keeps the committed
 * values, and local edits are discarded whenever a different priceFrom or priceTo arrives.
 */
@Composable
fun PriceSlider(
    priceFrom: Int?,
    priceTo: Int?,
    onSetPriceFrom: (Int?) -> Unit,
    onSetPriceTo: (Int?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Acts as a sentinel: a field whose text equals this label is shown empty with the label as a
    // gray placeholder, and it is read back as a null price.
    val anyLabel = stringResource(R.string.price_filter_any_value)

    // Clearing focus through this manager ends editing in either field, which also hides the soft
    // keyboard.
    val focusManager = LocalFocusManager.current

    // (0f..1f) slider values reflecting given prices
    var sliderValueFrom by remember(priceFrom) { mutableStateOf(LowerPrice(priceFrom).toSliderValue()) }
    // Both thumb states are keyed on the caller's price, so a new price from the caller replaces
    // whatever position the user dragged to.
    var sliderValueTo by remember(priceTo) { mutableStateOf(HigherPrice(priceTo).toSliderValue()) }
    // Step under the lower thumb: with seven steps the first sits at 0.125f, so a thumb at 0.25f
    // gives 1000, while 0f gives null because it lies below half of 0.125f, which is 0.0625f.
    val currentFromPrice by remember(sliderValueFrom) {
        derivedStateOf {
            sliderValueFrom.toPrice()
        }
    }
    // Upper counterpart: positions above (1 + 0.875f) / 2 = 0.9375f, such as 1f, give null, so the
    // far right end means no upper limit.
    val currentToPrice by remember(sliderValueTo) {
        derivedStateOf {
            sliderValueTo.toPrice()
        }
    }
    // TextFieldValues that bind to the TextFields and also reflect the selection and cursor
    var fromTextState by remember(priceFrom) {
        // Starts as the localized caller price, or as the any label for null, and is rebuilt when
        // priceFrom changes.
        mutableStateOf(
            TextFieldValue(
                text = priceFrom?.let { it.formatAsLocalizedNumber() }
                    ?: anyLabel,
            ),
        )
    }
    var toTextState by remember(priceTo) {
        mutableStateOf(
            TextFieldValue(
                text = priceTo?.let { it.formatAsLocalizedNumber() }
                    ?: anyLabel,
            ),
        )
    }
    // focus state of each text field
    var fromTextStateHasFocus by remember { mutableStateOf(false) }
    var toTextStateHasFocus by remember { mutableStateOf(false) }

    // Set when either field gains focus; while it is set, the next onValueChange of either field
    // keeps all of the incoming text selected instead of capping its length, and that call clears
    // the flag.
    var selectAllOnNextUpdate by remember { mutableStateOf(false) }

    // reset the select-all request once the composition has been applied
    if (selectAllOnNextUpdate) {
        // SideEffect runs only after a composition is applied, so the flag lasts at most one
        // recomposition even when no onValueChange arrives.
        SideEffect {
            selectAllOnNextUpdate = false
        }
    }

    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedTextField(
                modifier =
                    Modifier
                        .weight(1f)
                        .onFocusChanged {
                            // This callback also runs when focus is lost; only gaining focus
                            // selects the whole text.
                            if (it.isFocused) {
                                // select the whole content so that
                                // it can be easily replaced with the new character
                                fromTextState = fromTextState.copy(
                                    selection = TextRange(start = 0, end = fromTextState.text.length),
                                )
                                selectAllOnNextUpdate = true
                            }
                            // Runs on any focus change of this field, so if the user emptied the
                            // upper field and then moves here, that field gets its any label and
                            // placeholder back.
                            if (toTextState.text.isEmpty()) {
                                // fall back to the "any" label when the other field was left empty
                                toTextState =
                                    toTextState.copy(
                                        text = anyLabel,
                                    )
                            }
                            fromTextStateHasFocus = it.isFocused
                        }.onKeyEvent {
                            // hide keyboard when the "return" button was pressed
                            if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                                // Consumes Enter so it does not reach the field, and only clears
                                // focus; the typed value is reported through the onDone action,
                                // not here.
                                focusManager.clearFocus()
                                true
                            } else {
                                false
                            }
                        },
                value =
                    fromTextState.let {
                        // A label-valued state is handed to the field as an empty value, so the
                        // gray placeholder appears and typing starts from an empty field.
                        if (it.text == anyLabel) {
                            TextFieldValue("")
                        } else {
                            it
                        }
                    },
                placeholder = {
                    if (fromTextState.text == anyLabel) {
                        Text(
                            text = anyLabel,
                            color = Color.Gray,
                        )
                    } else {
                        fromTextState
                    }
                },
                onValueChange = {
                    fromTextState =
                        if(selectAllOnNextUpdate) {
                            selectAllOnNextUpdate = false;
                            it.copy(selection = TextRange(start = 0, end = it.text.length))
                        } else {
                            // Caps the text at 10 characters, separators included; a 10-digit
                            // number above 2147483647 later turns into null in onDone, because
                            // toIntOrNull returns null for it.
                            it.copy(text = it.text.take(10))
                        }
                },
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                keyboardActions =
                    KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()

                            // hack-ish approach to remove undesired . and , from the input price
                            val input = fromTextState.text.replace(".", "").replace(",", "")
                            onSetPriceFrom(input.toIntOrNull())
                            if (input.isEmpty()) {
                                // Dots and commas are dropped before parsing, so "10.000" and
                                // "10,000" both yield 10000, and any other non-digit gives null.
                                // Only an empty input brings the label back; a non-numeric input
                                // keeps its text while null is reported.
                                fromTextState = fromTextState.copy(text = anyLabel)
                            }
                        },
                    ),
                singleLine = true,
            )

            Spacer(Modifier.width(16.dp))

            // Mirrors the lower field, but reads and writes toTextState, restores the label on the
            // lower field, and reports through onSetPriceTo.
            OutlinedTextField(
                modifier =
                    Modifier
                        .weight(1f)
                        .onFocusChanged {
                            if (it.isFocused) {
                                // select the whole content so that
                                // it can be easily replaced with the new character
                                toTextState = toTextState.copy(
                                    selection = TextRange(start = 0, end = toTextState.text.length),
                                )
                                selectAllOnNextUpdate = true
                            }
                            // Restores the lower field's any label if the user emptied it and then
                            // moved to this field.
                            if (fromTextState.text.isEmpty()) {
                                // fall back to the "any" label when the other field was left empty
                                fromTextState = fromTextState.copy(
                                    text = anyLabel,
                                )
                            }
                            toTextStateHasFocus = it.isFocused
                        }.onKeyEvent {
                            // return key (=Done) was pressed, quit input by clearing focus
                            if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                                focusManager.clearFocus()
                                true
                            } else {
                                false
                            }
                        },
                value =
                    toTextState
                        .let {
                            if (it.text == anyLabel) {
                                TextFieldValue("")
                            } else {
                                it
                            }
                        },
                placeholder = {
                    if (toTextState.text == anyLabel) {
                        Text(
                            text = anyLabel,
                            color = Color.Gray,
                        )
                    } else {
                        toTextState
                    }
                },
                onValueChange = {
                    toTextState =
                        if(selectAllOnNextUpdate) {
                            selectAllOnNextUpdate = false;
                            it.copy(selection = TextRange(start = 0, end = it.text.length))
                        } else {
                            it.copy(text = it.text.take(10))
                        }
                },
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                keyboardActions =
                    KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()

                            // hack-ish approach to remove undesired . and , from the input price
                            val input = toTextState.text.replace(".", "").replace(",", "")
                            onSetPriceTo(input.toIntOrNull())
                            if (input.isEmpty()) {
                                // Same rule as the lower field: only an empty input is turned back
                                // into the any label.
                                toTextState = toTextState.copy(text = anyLabel)
                            }
                        },
                    ),
                singleLine = true,
            )
        }

        Spacer(Modifier.height(16.dp))
        // With steps = 7 the slider has nine evenly spaced stops, 0f, 0.125f, up to 1f; the seven
        // inner stops match stepMap, and the two ends map to null. Tapping the slider area also
        // clears focus from the fields.
        RangeSlider(
            modifier =
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        focusManager.clearFocus()
                    },
                ),
            value = sliderValueFrom..sliderValueTo,
            onValueChange = {
                focusManager.clearFocus(true)

                if (sliderValueFrom != it.start) {
                    // Only the thumb that moved is written to state and to its text, so the other
                    // field keeps any text the user typed into it.
                    sliderValueFrom = it.start
                    // The text shows the snapped step: a thumb at 0.5f shows 10000 in localized
                    // form, and a thumb at 0f shows the any label.
                    fromTextState = fromTextState.copy(
                        text = sliderValueFrom.toPrice()?.formatAsLocalizedNumber()
                            ?: anyLabel,
                    )
                }
                if (sliderValueTo != it.endInclusive) {
                    sliderValueTo = it.endInclusive
                    toTextState = toTextState.copy(text = sliderValueTo.toPrice()?.formatAsLocalizedNumber() ?: anyLabel)
                }
            },
            valueRange = 0f..1f,
            steps = prices.count(),
            onValueChangeFinished = {
                val nf = NumberFormat.getInstance()

                focusManager.clearFocus(true)
                try {
                    // Compares the step under the thumb with the caller's value, so a release that
                    // changes no step makes no callback; the price itself is read back from the
                    // field text with the default-locale NumberFormat.
                    if (currentFromPrice != priceFrom) {
                        // The any label maps to null; text that NumberFormat cannot parse throws
                        // ParseException, which skips the callbacks still pending, so the caller's
                        // prices stay as they were.
                        onSetPriceFrom(if (fromTextState.text == anyLabel) null else nf.parse(fromTextState.text)?.toInt())
                    }
                    if (currentToPrice != priceTo) {
                        onSetPriceTo(if (toTextState.text == anyLabel) null else nf.parse(toTextState.text)?.toInt())
                    }
                } catch (ignored: ParseException) {
                    // continue with old prices
                }
            },
        )
    }
}

@PreviewScreenSizes
@PreviewLightDark
@Composable
private fun PriceSliderPreview() {
    AppTheme {
        Surface {
            // The upper price here is not one of the steps; it lies between 50000 and 100000.
            PriceSlider(
                priceFrom = 10_000,
                priceTo = 80_000,
                onSetPriceFrom = {},
                onSetPriceTo = {},
            )
        }
    }
}

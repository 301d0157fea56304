/*
 * Shows two single-line decimal text fields side by side, with a label between them, for entering
 * the lower and upper bound of a range. Each field keeps its own TextFieldValue state, which
 * starts from leftValue or rightValue and falls back to anyString when that is null. While a
 * field's text equals anyString, the field shows as empty with anyString as a gray placeholder.
 * Focus drives the flow: gaining focus selects all text, and losing focus reports the text through
 * onValueChange, tagged LEFT or RIGHT. Enter or the Done action clears focus, and that triggers
 * the report.
 */
package de.galtator.app.search.filter.filterscreens.properties.numeric

import android.view.KeyEvent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import de.galtator.app.R
import de.galtator.app.utils.extensions.lowerFirstChar

@Composable
fun NumericRangeView(
    onValueChange: (String, NumericRangeSliderElement) -> Unit,
    anyString: String,
    modifier: Modifier = Modifier,
    requester: FocusRequester = FocusRequester(),
    leftValue: String? = null,
    rightValue: String? = null,
    suffix: String? = null,
) {
    val focusManager = LocalFocusManager.current

    // The state is keyed on leftValue, so a new leftValue from the caller replaces whatever was
    // typed. anyString serves as the stored text for "no bound".
    var leftTextFieldValue by remember(leftValue) {
        mutableStateOf(TextFieldValue(leftValue ?: anyString))
    }
    var rightTextFieldValue by remember(rightValue) {
        mutableStateOf(TextFieldValue(rightValue ?: anyString))
    }
    // These flags hold the previous focus state so that onFocusChanged can spot a
    // focused-to-unfocused transition rather than reacting to every unfocused callback.
    var leftFocused by remember { mutableStateOf(false) }
    var rightFocused by remember { mutableStateOf(false) }
    // Set when a field gains focus so the following value change keeps the whole text selected
    var selectAll by remember { mutableStateOf(false) }
    // SideEffect runs after each applied composition, so the flag set on focus lasts only until
    // the recomposition it caused has been applied.
    if (selectAll) {
        SideEffect {
            selectAll = false
        }
    }


    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The field is shown empty while its text is anyString, so typing starts from a blank
        // field rather than editing the placeholder text. The caller's requester is attached only
        // to this left field.
        OutlinedTextField(
            value = if (leftTextFieldValue.text == anyString) TextFieldValue("") else leftTextFieldValue,
            onValueChange = { newText ->
                if (selectAll) {
                    selectAll = false
                    // This handles the first change after focus gaining. It keeps the whole text
                    // selected, so for "250" the selection is 0..3. This branch does not apply the
                    // 10-character cap.
                    leftTextFieldValue = newText.copy(selection = TextRange(0, newText.text.length))
                } else {
                    // Input is capped at 10 characters, so typing "12345678901" keeps
                    // "1234567890".
                    leftTextFieldValue =
                        newText.copy(text = newText.text.take(10))
                }
            },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Everything is selected on focus so that typing replaces the old bound,
                        // e.g. "250" gets TextRange(0, 3).
                        leftTextFieldValue = leftTextFieldValue.copy(selection = TextRange(0, leftTextFieldValue.text.length))
                        selectAll = true
                    }
                    // This must be computed before leftFocused is overwritten, since it compares
                    // the old focus state with the new one.
                    val leftLostFocus = leftFocused && !focusState.isFocused
                    leftFocused = focusState.isFocused
                    // A field left empty is stored as anyString again on any focus change, so a
                    // cleared field reports anyString rather than "".
                    if (leftTextFieldValue.text.isEmpty()) {
                        leftTextFieldValue = leftTextFieldValue.copy(
                            text = anyString
                        )
                    }
                    // The value is reported only when editing ends, not on every keystroke.
                    if (leftLostFocus) {
                        onValueChange(leftTextFieldValue.text, NumericRangeSliderElement.LEFT)
                    }
                }
                .onKeyEvent { event ->
                    if (event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Clearing focus fires onFocusChanged and therefore the report. Returning
                        // true consumes the Enter key.
                        focusManager.clearFocus()
                        true
                    } else {
                        false
                    }
                }
                .focusRequester(requester),
            placeholder = {
                if (leftTextFieldValue.text == anyString) {
                    Text(anyString, color = Color.Gray)
                }
            },
            suffix = {
                if (suffix != null) {
                    Text(suffix)
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            singleLine = true,
        )

        // The spacing around the label comes from the layout_small dimension.
        Spacer(Modifier.width(dimensionResource(R.dimen.layout_small)))

        Text(stringResource(R.string.bis).lowerFirstChar())

        Spacer(Modifier.width(dimensionResource(R.dimen.layout_small)))

        // The right field mirrors the left one, but it reports as RIGHT and has no focus requester
        // attached.
        OutlinedTextField(
            value = if (rightTextFieldValue.text == anyString) TextFieldValue("") else rightTextFieldValue,
            onValueChange = { newText ->
                if (selectAll) {
                    selectAll = false
                    // As on the left, the first change after focus keeps the full selection and
                    // skips the 10-character cap.
                    rightTextFieldValue = newText.copy(selection = TextRange(0, newText.text.length))
                } else {
                    rightTextFieldValue =
                        newText.copy(text = newText.text.take(10))
                }
            },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Selecting all text on focus lets the first keystroke replace the whole
                        // upper bound.
                        rightTextFieldValue = rightTextFieldValue.copy(selection = TextRange(0, rightTextFieldValue.text.length))
                        selectAll = true
                    }
                    // This is read before rightFocused is updated, so it is true only on the
                    // transition out of focus.
                    val rightLostFocus = rightFocused && !focusState.isFocused
                    rightFocused = focusState.isFocused
                    // Emptied text returns to anyString, which brings back the gray placeholder
                    // and is the text reported below.
                    if (rightTextFieldValue.text.isEmpty()) {
                        rightTextFieldValue = rightTextFieldValue.copy(
                            text = anyString
                        )
                    }
                    if (rightLostFocus) {
                        // The upper bound reaches the caller only here, once the right field loses
                        // focus.
                        onValueChange(rightTextFieldValue.text, NumericRangeSliderElement.RIGHT)
                    }
                }
                .onKeyEvent { event ->
                    if (event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Enter clears focus, which leads to the report on focus loss above.
                        focusManager.clearFocus()
                        true
                    } else {
                        false
                    }
                },
            placeholder = {
                if (rightTextFieldValue.text == anyString) {
                    Text(anyString, color = Color.Gray)
                }
            },
            suffix = {
                if (suffix != null) {
                    Text(suffix)
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            singleLine = true,
        )
    }
}

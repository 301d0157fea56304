/*
 * Draws an outlined text field for inquiry input; the caller holds the text and receives every
 * change through onValueChangedFunction. A remembered interaction source is passed into the field
 * so its focus state can be read back. That focus state, together with the current text, decides
 * both the label colour and whether a clear icon is shown. The caller's FocusRequester is attached
 * so the field can be focused from outside.
 */
package de.galtator.app.common.inquiry.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
fun InquiryTextField(
    textFieldValue: String,
    onValueChangedFunction: (String) -> Unit,
    showClearIcon: Boolean,
    labelText: String,
    singleLine: Boolean,
    modifier: Modifier = Modifier,
    options: KeyboardOptions = KeyboardOptions(),
    actions: KeyboardActions = KeyboardActions(),
    focusRequester: FocusRequester
) {
    // remember keeps the same interaction source across recompositions, so the collected focus
    // state keeps tracking this field.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // This is Compose state, so a focus change recomposes the field and updates the label colour
    // and the clear icon.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The focusRequester modifier is chained after the caller's modifier, so it applies on top of
    // whatever the caller passed.
    OutlinedTextField(
        value = textFieldValue,
        onValueChange = onValueChangedFunction,
        modifier = modifier
            .focusRequester(focusRequester = focusRequester),
        label = {
            Text(
                labelText,
                color = if (textFieldValue.isEmpty() && !isFocused) {
                    // The label is grey only while the field is empty and unfocused, which is when
                    // it sits inside the field like a placeholder.
                    colorResource(id = R.color.gray_light)
                } else {
                    // With Unspecified, the label takes its colour from the field's colour
                    // settings, for example blue_light while the field is focused.
                    Color.Unspecified
                }
            )
        },
        trailingIcon = if (showClearIcon && isFocused && textFieldValue.isNotEmpty()) {
            {
                // The icon is built only when showClearIcon is true, the field is focused and
                // there is text; for example, clearing the text makes it disappear on the next
                // recomposition.
                Image(
                    modifier = Modifier.clickable {
                        // Clearing goes through the same change callback with an empty string, so
                        // the caller's state stays the single holder of the text.
                        onValueChangedFunction("")
                    },
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_cancel),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_medium_transparent)),
                )
            }
        } else {
            // Passing null leaves the field with no trailing icon slot at all.
            null
        },
        textStyle = textAppearanceBody,
        keyboardOptions = options,
        keyboardActions = actions,
        singleLine = singleLine,
        interactionSource = interactionSource,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = colorResource(id = R.color.blue_light),
            focusedLabelColor = colorResource(id = R.color.blue_light),
            cursorColor = colorResource(id = R.color.blue_light)
        )
    )
}

/*
 * Renders one outlined text field for a single profile attribute, reading its value, label, icon,
 * pending-change and error state from the view model and sending every edit or clear back through
 * setValue. The attribute's value string is the key into both the view model's changelog and its
 * errors. The changelog check runs first, so a pending change replaces any error message in the
 * supporting text. The field is single-line and shows a clear icon only for non-empty values other
 * than the postal code.
 */
package de.galtator.app.account.update.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.account.update.UpdateProfileAttribute
import de.galtator.app.account.update.UpdateProfileViewModel
import de.galtator.core.ui.theme.textAppearanceFootnote

@Composable
fun UpdateProfileOutlineText(
    attributeName: UpdateProfileAttribute,
    viewModel: UpdateProfileViewModel,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    modifier: Modifier,
) {
    val context = LocalContext.current

    // Attributes listed in the changelog get the dunning background and border while unfocused,
    // and all others get only a light gray border.
    val colors = if (viewModel.changelog.contains(attributeName.value)) OutlinedTextFieldDefaults.colors(
        unfocusedContainerColor = colorResource(R.color.dunning_text_background_color),
        unfocusedBorderColor = colorResource(R.color.dunning_text_color)
    )
    else OutlinedTextFieldDefaults.colors(unfocusedBorderColor = colorResource(R.color.gray_light))

    val pendingText: @Composable () -> Unit = {
            Text(
                text = stringResource(id = R.string.profile_input_will_be_edited),
                style = textAppearanceFootnote
            )
        }
    // Shows the first error message stored for the attribute, or the generic profile error string
    // when the lookup yields null.
    val errorText: @Composable () -> Unit = {
                    Text(
                        text = viewModel.errors[attributeName.value]?.first()
                            ?: stringResource(id = R.string.profile_input_error),
                        style = textAppearanceFootnote.copy(color = MaterialTheme.colorScheme.error)
                    )
                }
    // The changelog takes precedence, so an attribute with both a pending change and an error
    // shows only the pending note, and one with neither gets no supporting text slot at all.
    val supportingText: @Composable (() -> Unit)? =
        if (viewModel.changelog.contains(attributeName.value)) pendingText else {
            if (viewModel.errors.containsKey(attributeName.value)) {
                errorText
            } else {
                null
            }
        }

    // Clearing writes an empty string through setValue, the same path that typing uses, so the
    // view model handles it as an ordinary edit.
    val clearIcon: @Composable () -> Unit = {
            Image(modifier = Modifier.clickable(onClick = { viewModel.setValue(attributeName, "") }),
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_cancel),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(R.color.gray_light))
            )
        }

    // The unfocused label color is set to light gray on top of whichever color set was chosen
    // above, while isError still follows the errors map even when the pending note is shown.
    OutlinedTextField(modifier = modifier,
        colors = colors.copy(unfocusedLabelColor = colorResource(R.color.gray_light)),
        label = {
            Text(
                text = viewModel.getLabelForAttribute(attributeName).asString(context),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        keyboardOptions = keyboardOptions,
        leadingIcon = viewModel.getImageVectorForAttribute(attributeName)?.let {
            // The leading icon is built only when the view model returns a drawable id for the
            // attribute, and a null id leaves the slot empty.
            val icon: @Composable () -> Unit = {
                Image(
                    imageVector = ImageVector.vectorResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.gray_light))
                )
            }
            icon
        },
        trailingIcon = if (viewModel.getValue(attributeName)
                .isNotEmpty() and (attributeName != UpdateProfileAttribute.POSTALCODE)
        ) clearIcon else {
            // Empty values and the postal code field get no trailing clear icon.
            null
        },
        value = viewModel.getValue(attributeName),
        onValueChange = { viewModel.setValue(attributeName, it) },
        isError = viewModel.errors.containsKey(attributeName.value),
        supportingText = supportingText,
        singleLine = true
    )
}

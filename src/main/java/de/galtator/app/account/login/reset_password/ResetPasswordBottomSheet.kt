/*
 * Shows a full-height modal sheet where the user types a mail address and asks for a password
 * reset. The sheet reads its whole look from ResetPasswordViewModel's uiState, and it sends typed
 * text and the reset request back to the view model. Each new state then recomposes the sheet to
 * show error text, a success card or the loading state. Closing the sheet is left to the caller
 * through onDismissRequest.
 */
package de.galtator.app.account.login.reset_password

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import de.galtator.app.R
import de.galtator.app.common.view.StandardBottomSheet
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.WithSpinner
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceFootnote

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordBottomSheet(onDismissRequest: () -> Unit) {
    // The view model is scoped to the current ViewModelStoreOwner rather than to this composable,
    // so input and messages outlive recomposition; the Factory supplies how it is built.
    val viewModel = viewModel<ResetPasswordViewModel>(factory = ResetPasswordViewModel.Factory)
    // Collecting the flow as Compose state means every emitted state recomposes the sheet, which
    // is how error, success and loading changes reach the screen.
    val uiState by viewModel.uiState.collectAsState()
    // With skipPartiallyExpanded set to true, the sheet opens directly to its expanded height
    // instead of stopping at a half-open position.
    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The focus manager is captured here so the button's click lambda can drop focus, and with it
    // the keyboard, before the request starts.
    val focusManager = LocalFocusManager.current
    // Messages are resolved to text only at display time through asString(context), which is why
    // the context is kept at hand.
    val context = LocalContext.current

    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismissRequest,
        containerColor = MaterialTheme.colorScheme.background
    ) {
        StandardBottomSheet(
            stringResource(R.string.password_reset_headline),
            stringResource(R.string.password_reset_description)
        ) {
            // The field is controlled: it always shows uiState.currentInput, and each keystroke
            // goes through onInputChange, so the view model decides what text is displayed.
            OutlinedTextField(
                value = uiState.currentInput,
                onValueChange = { viewModel.onInputChange(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.your_current_mail_address)) },
                leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) },
                supportingText = {
                    uiState.errorMessage?.let {
                        // This is drawn only while errorMessage is non-null; otherwise the
                        // supporting-text slot stays empty.
                        Text(
                            text = it.asString(context),
                            color = colorResource(R.color.red),
                            style = textAppearanceFootnote
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                singleLine = true,
                textStyle = textAppearanceBody,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = colorResource(R.color.blue_light),
                    focusedLabelColor = colorResource(R.color.blue_light),
                    cursorColor = colorResource(R.color.blue_light)
                )
            )

            // The success card appears only when the view model has set successMessage.
            uiState.successMessage?.let {
                AlertCard(
                    message = it.asString(context),
                    type = AlertCardType.Success
                )
            }

            WithSpinner(
                isLoading = uiState.isLoading,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_standard))
            ) {
                // The button is enabled only for non-empty input, so an empty address cannot be
                // submitted from here. A click first clears focus with force = true, which
                // releases it even from a child that would otherwise keep it, and only then calls
                // resetPassword.
                Button(
                    onClick = {
                        focusManager.clearFocus(force = true)
                        viewModel.resetPassword()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.button_height)),
                    enabled = uiState.currentInput.isNotEmpty(),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                ) {
                    Text(text = stringResource(R.string.send))
                }
            }
        }
    }
}

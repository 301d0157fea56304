/*
 * Shows a centered overflow button whose dropdown lets the user enter a setup key instead of
 * scanning, and hosts the dialog that collects that key. Whether the dialog shows depends on a
 * local flag and on the view model's state. The menu item raises the flag, and submitting lowers
 * it and passes a non-empty key to the view model. A WRONG_SETUPKEY state reopens the dialog with
 * an error text. Editing the input or dismissing calls setIdle, so the error stops driving the
 * dialog.
 */
package de.galtator.app.twoFactor.scan

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceFootnote

@Composable
fun TwoFactorAlternativeInputButton(viewModel: TwoFactorScanViewModel) {
    // Both flags are plain remember state, so they survive recomposition but not configuration
    // changes.
    var expandedMenu by remember { mutableStateOf(false) }
    var showSetupKeyDialog by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.Center)) {
        TextButton(onClick = { expandedMenu = true }) {
            Icon(Icons.Rounded.MoreVert, stringResource(R.string.general_details))
        }
        DropdownMenu(expanded = expandedMenu, onDismissRequest = { expandedMenu = false }) {
            Text(
                text = stringResource(R.string.two_fa_activate_alternative_title),
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.layout_standard)),
                style = textAppearanceFootnote
            )
            HorizontalDivider(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(R.dimen.layout_small)
                )
            )
            // Closing the menu in the same click keeps it from staying open behind the dialog.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.two_fa_activate_setup_key)) },
                onClick = {
                    showSetupKeyDialog = true
                    expandedMenu = false
                }
            )
        }

        // Either condition is enough: after a submit clears the flag, a WRONG_SETUPKEY result from
        // the view model shows the dialog again.
        if (showSetupKeyDialog || viewModel.uiState.value == TwoFactorScanViewModel.TwoFactorScanUiState.WRONG_SETUPKEY) {
            TextInputDialog(
                title = stringResource(R.string.two_fa_setup_key_title),
                message = stringResource(R.string.two_fa_setup_key_description),
                confirmLabel = stringResource(R.string.two_fa_activate_setup_key),
                onDismiss = remember(viewModel) {
                    {
                        // Clearing only the flag would leave the dialog up while the state is
                        // still WRONG_SETUPKEY, so setIdle is called too.
                        viewModel.setIdle()
                        showSetupKeyDialog = false
                    }
                },
                onSubmit = remember(viewModel) {
                    { input: String ->
                        if (input.isNotEmpty()) {
                            // An empty submission starts nothing and only closes the dialog.
                            viewModel.startSessionWithSetupKey(input)
                        }
                        showSetupKeyDialog = false
                    }
                },
                onInputChanged = remember(viewModel) {
                    { input: String ->
                        showSetupKeyDialog = true
                        // Raising the flag first keeps the dialog open when setIdle clears the
                        // wrong-key state, so typing removes the error text without closing the
                        // dialog.
                        viewModel.setIdle()
                    }
                },
                confirmText = stringResource(R.string.two_fa_confirm),
                errorText = if (viewModel.uiState.value == TwoFactorScanViewModel.TwoFactorScanUiState.WRONG_SETUPKEY) {
                    stringResource(R.string.two_fa_setup_key_verification_error)
                } else {
                    null
                }
            )
        }
    }
}

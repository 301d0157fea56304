/*
 * Shows the account deletion section: a description, a delete button that first asks for
 * confirmation, a spinner while the view model reports loading, and error dialogs for a failed
 * deletion. The only local state is showDialog, which controls the confirmation dialog. Everything
 * else is read from viewModel.uiState, so each new state recomposes the screen. The flow is: the
 * button sets showDialog, confirming clears it and calls deleteAccount, and an error result shows
 * a dialog until reset is called from that dialog.
 */
package de.galtator.app.account.more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceFootnote
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
fun AccountDeletionScreen(
    viewModel: AccountMoreViewModel,
    modifier: Modifier = Modifier
) {
    // remember keeps this flag across recompositions but not across activity recreation, so an
    // open confirmation dialog is lost on rotation.
    var showDialog by remember { mutableStateOf(false) }
    // Reading uiState through this delegate subscribes the composable, so loading and deletion
    // results redraw the screen as they arrive.
    val uiState by viewModel.uiState.collectAsState()
    // The context is taken once per composition and is used only to resolve the error dialog texts
    // below.
    val context = LocalContext.current

    Column(
        modifier = modifier.padding(horizontal = dimensionResource(id = R.dimen.layout_standard))
    ) {
        // Inside with, deletionResult is this, so the type checks below test it directly; any
        // other value, including null, shows neither error dialog.
        with(uiState.deletionResult) {
            // Both the OK button and dismissing the dialog call reset; the dialog is drawn again
            // on every recomposition for as long as deletionResult stays a failure.
            if (this is AccountMoreUiState.AccountDeletionFailure) {
                AlertDialog(
                    onDismissRequest = { viewModel.reset() },
                    confirmButton = {
                        TextButton(onClick = { viewModel.reset() }) { Text(stringResource(R.string.ok)) }
                    },
                    title = {
                        Text(
                            text = context.getString(R.string.error_general_title),
                            style = textAppearanceLargeHeadline
                        )
                    },
                    text = {
                        Text(
                            text = context.getString(R.string.error_general_message),
                            style = textAppearanceBody
                        )
                    }
                )
            }
            // This uses the same layout as the failure dialog, with the no-permission message in
            // place of the general error message.
            if (this is AccountMoreUiState.AccountDeletionNoPermission) {
                AlertDialog(
                    onDismissRequest = { viewModel.reset() },
                    confirmButton = {
                        TextButton(onClick = { viewModel.reset() }) { Text(stringResource(R.string.ok)) }
                    },
                    title = {
                        Text(
                            text = context.getString(R.string.error_general_title),
                            style = textAppearanceLargeHeadline
                        )
                    },
                    text = {
                        Text(
                            text = context.getString(R.string.account_more_delete_no_permission),
                            style = textAppearanceBody
                        )
                    }
                )
            }
        }
        // Confirmation before the account is deleted
        if (showDialog) {
            // Confirming clears showDialog before calling deleteAccount, so the dialog closes as
            // the deletion starts; Cancel and dismissing only close it, and nothing is deleted.
            AlertDialog(
                onDismissRequest = { showDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDialog = false
                            viewModel.deleteAccount()
                        }
                    ) { Text("Konto löschen") }
                },
                dismissButton = {
                    TextButton(
                        onClick = { showDialog = false }
                    ) { Text(stringResource(R.string.cancel)) }
                },
                title = { Text("Konto löschen", style = textAppearanceLargeHeadline) },
                text = { Text(stringResource(R.string.account_more_setting_delete_description), style = textAppearanceBody) }
            )
        }
        // This nested column adds the standard top spacing below the dialogs' position, ahead of
        // the description and the action.
        Column(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_standard))
        ) {
            Text(
                text = stringResource(id = R.string.account_more_setting_delete_description),
                style = textAppearanceFootnote,
            )
            // While isLoading is true, the spinner takes the button's place, so a second deletion
            // cannot be started from this screen until loading ends.
            if (uiState.isLoading) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The spinner's height is set to the standard layout dimension, and its top
                    // padding matches, keeping it compact within the centered row.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.layout_standard))
                            .height(dimensionResource(id = R.dimen.layout_standard)),
                        color = Color.Red
                    )
                }
            } else {
                // The button never deletes anything itself; it only opens the confirmation. The
                // two padding modifiers stack, so the top gap is layout_xs plus layout_small,
                // while the bottom gap is only layout_xs.
                Button(
                    onClick = { showDialog = true },
                    contentPadding = PaddingValues(
                        horizontal = dimensionResource(id = R.dimen.layout_standard)
                    ),
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.layout_xs))
                        .padding(top = dimensionResource(id = R.dimen.layout_small))
                        .height(48.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(
                        dimensionResource(
                            id = R.dimen.compose_card_corner_radius
                        )
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.gray_background),
                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                    ),
                ) { Text("Konto löschen") }
            }
        }
    }
}

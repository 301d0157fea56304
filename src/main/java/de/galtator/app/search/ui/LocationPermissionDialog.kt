/*
 * Shows a dialog asking for coarse location permission while the view model's shouldShowDialog
 * state is true, and reports the user's choice back to that model. The confirm button starts the
 * system permission request and then calls onDialogDismissed. If permission is granted, the
 * launcher's callback later calls updateLocation. The deny button and a tap outside the dialog
 * only call onDialogDismissed. The model decides when the dialog is visible, while this composable
 * owns the permission launcher.
 */
package de.galtator.app.search.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import de.galtator.app.R
import de.galtator.app.search.model.LocationPermissionDialogViewModel

/**
 * The default model comes from viewModel with the class's Factory, so a caller can pass a
 * different instance instead.
 */
@Composable
fun LocationPermissionDialog(
    model: LocationPermissionDialogViewModel =
        viewModel(factory = LocationPermissionDialogViewModel.Factory),
) {
    // collectAsState recomposes whenever the flow emits, so the dialog appears or disappears as
    // the model's value changes.
    val shouldShowDialog by model.shouldShowDialog.collectAsState()
    // The launcher is created outside the visibility check because the confirm click hides the
    // dialog at once, and the launcher must stay in composition until the permission result comes
    // back.
    val permissionRequester =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { result ->
                if (result) {
                    // Only a grant reaches the model. A denial changes nothing here, because the
                    // dialog was already dismissed when the button was clicked.
                    model.updateLocation()
                }
            },
        )

    // When the flag is false, nothing is drawn, but the launcher registered above still stays
    // active.
    if (shouldShowDialog) {
        // The confirm button calls onDialogDismissed right after launch, so the dialog is already
        // hidden while the system permission prompt is on screen.
        AlertDialog(
            onDismissRequest = model::onDialogDismissed,
            confirmButton = {
                Button(
                    onClick = {
                        permissionRequester.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                        model.onDialogDismissed()
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.button_height)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                        ),
                    content = {
                        Text(
                            text = stringResource(R.string.alert_search_grant_location),
                        )
                    },
                )
            },
            dismissButton = {
                TextButton(
                    onClick = model::onDialogDismissed,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.button_height)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
                    content = {
                        Text(
                            text = stringResource(R.string.alert_search_deny_location),
                        )
                    },
                )
            },
            icon = {
                Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = Icons.Filled.LocationOn.name,
                )
            },
            title = {
                Text(
                    text = stringResource(R.string.alert_search_location_title),
                )
            },
            text = {
                Text(
                    text = stringResource(R.string.alert_search_location_message),
                )
            },
        )
    }
}

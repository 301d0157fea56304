/*
 * Draws the two-factor QR scan screen in Compose from three sources on TwoFactorScanViewModel:
 * camera-permission state, scan state and an info flow. When permission is GRANTED, the camera
 * preview sits under a canvas that darkens everything except a rounded square cutout. Otherwise a
 * black placeholder is shown, with a dismissible dialog only when permission is DENIED. A lower
 * panel holds the instruction text, a help button and the alternative-input button. Dialogs
 * composed after the main layout react to the state: SUCCESS leads to viewModel.finish(), FAILED
 * to viewModel.setIdle(), and help needs info with a non-null brandName.
 */
package de.galtator.app.twoFactor.scan

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * Screen entry point; the back arrow relies on a NavController found from the hosting View, so the
 * composable must be placed inside a view tree that has one.
 */
@Composable
fun TwoFactorScanView(
    modifier: Modifier = Modifier,
    viewModel: TwoFactorScanViewModel
) {
    // observeAsState yields null until the LiveData emits, so before the first value neither
    // GRANTED nor LOADING matches and only the black placeholder is shown.
    val uiState by viewModel.uiState.observeAsState()
    val permissionState by viewModel.permissionState.observeAsState()
    val info by viewModel.info.collectAsState()
    // Help dialog visibility is local UI state; it starts hidden and is set by the help icon
    // button.
    var showHelp by remember { mutableStateOf(false) }
    // Starts true and is remembered, so after the user dismisses the permission dialog it stays
    // hidden for this composition even while the state remains DENIED.
    var showPermissionDialog by remember { mutableStateOf(true) }
    val view = LocalView.current
    // Looked up from LocalView rather than passed in; the back button below pops this back stack.
    val navController = view.findNavController()
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {

        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            CenterAlignedTopAppBar(
                title = { Text(text = stringResource(id = R.string.two_fa_scan_topheader)) },
                navigationIcon = {
                    // Navigationsbutton
                    IconButton(onClick = {
                        navController.popBackStack()
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
            )
            // weight(1F) gives this box all the height left over after the top bar and the bottom
            // panel, so the preview shrinks rather than pushing the panel off screen.
            Box(
                modifier = Modifier
                    .weight(1F),
                contentAlignment = Alignment.Center
            ) {
                if (permissionState == TwoFactorScanViewModel.CameraPermissionState.GRANTED) {
                    // The preview is composed first so the canvas overlay below is drawn on top of
                    // it.
                    CameraView(viewModel = viewModel)


                    // QR-Code-Rahmen zeichnen
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        // Values are canvas pixels; Rect(center, radius) extends radius to each
                        // side, so 300f yields a 600×600 px square centred in the box.
                        val rectSize = 300f // Größe des QR-Code-Rahmens
                        // Applied to both axes, giving circular 80 px corners on the cutout.
                        val cornerRadius = 80f

                        val rectHole = RoundRect(
                            rect = Rect(
                                center = this.center,
                                radius = rectSize
                            ),
                            cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                        )

                        // The path is used with ClipOp.Difference, which removes its area from
                        // drawing, so the 45% black fill covers only the region outside the
                        // rounded square and the preview stays clear inside it.
                        val path = Path().apply { addRoundRect(rectHole) }

                        // Zeichnen des Overlays außerhalb des Lochs
                        clipPath(path, clipOp = ClipOp.Difference) {
                            drawRect(
                                brush = SolidColor(Color.Black.copy(alpha = 0.45f)),
                            )
                        }
                    }
                } else {
                    // Platzhalter, wenn die Berechtigung nicht erteilt wurde
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Both conditions are required: a null or other non-granted state shows
                        // only the black box, and dismissing via outside tap or "Abbrechen" clears
                        // the flag.
                        if (showPermissionDialog && permissionState == TwoFactorScanViewModel.CameraPermissionState.DENIED) {
                            AlertDialog(
                                onDismissRequest = { showPermissionDialog = false },
                                confirmButton = {
                                    Button(onClick = {}) { Text(text = "Erneut versuchen") }
                                },
                                dismissButton = {
                                    TextButton(onClick = {
                                        showPermissionDialog = false
                                    }) { Text(text = "Abbrechen") }
                                },
                                title = { Text(text = "Kamera Berechtigung erforderlich") },
                                text = {
                                    Text(text = "Die App benötigt Zugriff auf die Kamera, um QR-Codes einzulesen. Bitte erteile die Berechtigung.")
                                }
                            )
                        }
                    }
                }
                // Drawn last inside the weighted box, so the spinner appears above the preview or
                // placeholder whatever the permission state is.
                if (uiState == TwoFactorScanViewModel.TwoFactorScanUiState.LOADING) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(100.dp)
                    )
                }
            }
            Column(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.layout_standard)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Stacks the illustration and the help button in one Box so the button overlays
                // the icon's top-right area.
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        modifier = Modifier
                            .height(88.dp)
                            .padding(top = dimensionResource(R.dimen.layout_standard)),
                        painter = painterResource(R.drawable.ic_phone_laptop),
                        contentDescription = null,
                        tint = colorResource(R.color.blue_light)
                    )
                    // Same 88.dp height as the icon and full width with End arrangement, which
                    // puts the help button in the top-right corner of the icon area.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(88.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Opening help only flips local state; the dialog itself is composed at
                        // the end of this function.
                        IconButton(onClick = {
                            showHelp = true
                        }) {
                            Image(
                                painter = painterResource(R.drawable.ic_help),
                                contentDescription = stringResource(
                                    R.string.shortdescription_hilfe
                                )
                            )
                        }
                    }
                }
                // Padding on both sides separates the instruction text from the icon above and the
                // alternative-input button below.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(id = R.dimen.layout_standard),
                            bottom = dimensionResource(id = R.dimen.layout_standard)
                        ),
                    text = stringResource(id = R.string.two_fa_scan_instruction),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = textAppearanceBody,
                )
                // Receives the same view model, so any state it changes is seen by this screen.
                TwoFactorAlternativeInputButton(viewModel)
            }

        }
    }
    // Composed outside the layout tree so the dialog is not constrained by the column.
    if (showHelp) {
        // If info or its brandName is null, nothing is shown even though showHelp stays true; the
        // dialog's close callback is the only thing that resets it.
        info?.let { info ->
            info.brandName?.let { brandName ->
                SimpleTextDialog(
                    stringResource(id = R.string.two_fa_help_title),
                    stringResource(
                        id = R.string.two_fa_help_message, brandName
                    ),
                    { showHelp = false }
                )
            }
        }
    }
    // onDismissRequest does nothing, so this dialog can only be closed through OK, which hands
    // control to viewModel.finish().
    if (uiState == TwoFactorScanViewModel.TwoFactorScanUiState.SUCCESS) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    viewModel.finish()
                }) {
                    // Uses the platform's built-in OK string rather than an app resource.
                    Text(text = stringResource(id = android.R.string.ok))
                }
            },
            title = { Text(text = stringResource(id = R.string.two_fa_scan_success)) },
            text = { Text(text = stringResource(id = R.string.two_fa_scan_success_text)) }
        )
    }
    // Like the success dialog, it ignores outside dismissal; OK calls setIdle(), which is what
    // moves the state away from FAILED and removes the dialog.
    if (viewModel.uiState.value == TwoFactorScanViewModel.TwoFactorScanUiState.FAILED) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    viewModel.setIdle()
                }) {
                    // Same platform OK label as the success dialog.
                    Text(text = stringResource(id = android.R.string.ok))
                }
            },
            title = { Text(text = stringResource(id = R.string.two_fa_scan_failed)) },
            text = { Text(text = stringResource(id = R.string.two_fa_scan_failed_text)) }
        )
    }
}

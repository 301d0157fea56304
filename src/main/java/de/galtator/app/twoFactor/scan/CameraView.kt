/*
 * Shows a live camera preview once camera permission is held, wiring it to use cases the view
 * model owns. When the view is created, the view model's preview is pointed at the PreviewView's
 * surface and its session is started. Its selector, preview and image analysis are then bound to
 * the current lifecycle owner through the camera provider. Permission is read only once, at first
 * composition.
 */
package de.galtator.app.twoFactor.scan

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun CameraView(modifier: Modifier = Modifier, viewModel: TwoFactorScanViewModel) {
    val context = LocalContext.current

    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    // Set only from the check at first composition; nothing here updates it, so if permission was
    // missing then, the Box stays empty.
    var requestPermission by remember { mutableStateOf(ContextCompat.checkSelfPermission(context,  Manifest.permission.CAMERA) == PERMISSION_GRANTED) }
    val lifecycleOwner = LocalLifecycleOwner.current

    Box(modifier = modifier, contentAlignment = Alignment.Center) {

        if (requestPermission) {
            // Keyed so the factory is rebuilt only when the view model, provider future or
            // lifecycle owner changes; AndroidView runs it when it creates the view.
            val previewView = remember(viewModel, cameraProviderFuture, lifecycleOwner) {
                { ctx: Context ->
                    PreviewView(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        scaleType = PreviewView.ScaleType.FILL_CENTER

                    }.also { previewView ->
                        viewModel.getPreview().setSurfaceProvider(previewView.surfaceProvider)
                        viewModel.startSession()

                        try {
                            // get() blocks until the provider is ready and throws if the future
                            // failed, which the catch below absorbs.
                            val cameraProvider = cameraProviderFuture.get()
                            cameraProvider.bindToLifecycle(lifecycleOwner, viewModel.getSelector(), viewModel.getPreview(), viewModel.getImageAnalysis())
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }
            }

            AndroidView(
                previewView,
                modifier = modifier.clipToBounds()
            )

        }
    }
}

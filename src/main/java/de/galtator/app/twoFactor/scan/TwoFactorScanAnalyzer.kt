/*
 * Feeds each camera frame to the ML Kit barcode scanner and reports the display value of every
 * barcode found through onQrCodeScanned, logging scan failures to Crashlytics.
 */
package de.galtator.app.twoFactor.scan

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

class TwoFactorScanAnalyzer(
    private val scanner: BarcodeScanner,
    private val onQrCodeScanned: (String) -> Unit
    ) : ImageAnalysis.Analyzer {

    @OptIn(ExperimentalGetImage::class) override fun analyze(image: ImageProxy) {
        image.image?.let { imageToAnalyze ->
            val inputImage = InputImage.fromMediaImage(
                imageToAnalyze,
                image.imageInfo.rotationDegrees
            )
            // Processing is asynchronous, so the frame is closed in the completion listener after
            // success or failure; CameraX's ImageAnalysis delivers no further frames until it is
            // closed.
            scanner.process(inputImage)
                .addOnSuccessListener { barCodes ->
                    barCodes.forEach { barcode ->
                        barcode.displayValue?.let { qrCode ->
                            onQrCodeScanned(qrCode)
                        }
                    }
                }
                .addOnFailureListener {
                    Firebase.crashlytics.recordException(it)
                }
                .addOnCompleteListener {
                    image.close()
                }
        }
    }
}

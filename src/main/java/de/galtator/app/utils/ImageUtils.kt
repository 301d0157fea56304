package de.galtator.app.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64

import androidx.exifinterface.media.ExifInterface

import java.io.ByteArrayOutputStream
import java.io.IOException

import timber.log.Timber

import kotlin.math.roundToInt

/**
 * This object provides functions for resizing and rotating images.
 */
object ImageUtils {

    /**
     * The function `getResizedBitmap` resizes an image to fit within a specified maximum width and
     * height.
     *
     * @param image The original bitmap image that needs to be resized.
     * @param maxImageWidth The maximum width that the resized image can have.
     * @param maxImageHeigt The `maxImageHeigt` parameter represents the maximum height of the resized
     * image.
     * @return Returns the resized image.
     */
    fun getResizedBitmap(image: Bitmap, maxImageWidth: Float, maxImageHeigt: Float): Bitmap {
        // Widths and heights are compared against float limits. Scaling keeps the aspect ratio,
        // and the result is rounded to whole pixels.
        var width = image.width
        var height = image.height
        // When both sides exceed, the side with the larger ratio to its limit is clamped. For
        // 4000x3000 with max 1000x1000, the width ratio is 4 and the height ratio 3, so the width
        // becomes 1000 and the height 3000*(1000/4000)=750.
        return if (width > maxImageWidth && height > maxImageHeigt) {
            if (width / maxImageWidth >= height / maxImageHeigt) {
                width = maxImageWidth.roundToInt()
                height = (height.toFloat() * (maxImageWidth / image.width)).roundToInt()
                Bitmap.createScaledBitmap(image, width, height, true)
            } else {
                height = maxImageHeigt.roundToInt()
                width = (width.toFloat() * (maxImageHeigt / image.height)).roundToInt()
                Bitmap.createScaledBitmap(image, width, height, true)
            }
        } else if (width > maxImageWidth) {
            width = maxImageWidth.roundToInt()
            height = (height.toFloat() * (maxImageWidth / image.width)).roundToInt()
            Bitmap.createScaledBitmap(image, width, height, true)
        } else if (height > maxImageHeigt) {
            height = maxImageHeigt.roundToInt()
            width = (width.toFloat() * (maxImageHeigt / image.height)).roundToInt()
            Bitmap.createScaledBitmap(image, width, height, true)
        } else {
            // Images already within both limits are returned as the same instance, not copied.
            image
        }
    }

    /**
     * The function takes an image and a selected image URI, and rotates the image if necessary based on
     * its orientation EXIF data.
     *
     * @param img The Bitmap object representing the image that needs to be rotated if required.
     * @param selectedImage The `selectedImage` parameter is of type `Uri` and represents the URI (Uniform
     * Resource Identifier) of the selected image. It is used to retrieve the image file from the device's
     * storage.
     * @return Returns a Bitmap object.
     */
    @Throws(IOException::class)
    fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri): Bitmap {
        // The Uri's path is opened directly as a file path for EXIF reading.
        val ei = ExifInterface(selectedImage.path!!)
        val orientation: Int = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        Timber.d("orientation: %s", orientation)
        // Only the three pure rotation values are handled. Any other value, including a missing
        // tag (read as NORMAL), returns img itself.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)!!
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)!!
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)!!
            else -> img
        }
    }

    /**
     * The function rotates an image by a specified degree.
     *
     * @param img The Bitmap object representing the image to be rotated.
     * @param angle An integer representing the angle of rotation in degrees. Positive values indicate
     * clockwise rotation, while negative values indicate counterclockwise rotation.
     * @return Returns a Bitmap object that is the rotated version of the input Bitmap.
     */
    private fun rotateImage(img: Bitmap, angle: Int): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        // On OutOfMemoryError this requests garbage collection and rethrows the error.
        return try {
            // rotating bitmap
            Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            System.gc()
            throw e
        }
    }

    /**
     * The function converts a Bitmap object to a Base64 encoded string.
     *
     * @param bitmap The Bitmap object that you want to convert to a Base64 encoded string.
     * @return Returns a Base64-encoded string representation of the input Bitmap.
     */
    fun convertBitmapBase64(bitmap: Bitmap): String {
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
        // breaks into the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }
}

/*
 * Downloads an image from a URL over HttpURLConnection and decodes it to a Bitmap, blocking the
 * caller; any exception, such as a malformed URL or a failed connection, yields null.
 */
package de.galtator.app.fcm

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.net.HttpURLConnection
import java.net.URL

class ImageLoader(private val imageUrl: String) {
    fun load(): Bitmap? {
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = CONNECT_TIMEOUT
                connection.doInput = true
                connection.connect()
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * Connect timeout in milliseconds, so 20 seconds; no read timeout is set.
         */
        const val CONNECT_TIMEOUT = 20000
    }
}

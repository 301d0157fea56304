/*
 * Returns the UTF-8 text of fileName plus ".html" from the app's files directory, or null when
 * that file does not exist.
 */
package de.galtator.app.utils

import android.content.Context

import java.io.File
import java.io.IOException
import java.nio.charset.Charset

class DownloadReader(private val context: Context) {
    @Throws(IOException::class)
    fun loadHtmlCode(fileName: String): String? {
        val file = File(context.filesDir, "$fileName.html")

        return if (file.exists()) {
            file.readText(Charset.forName("UTF-8"))
        } else {
            null
        }
    }
}

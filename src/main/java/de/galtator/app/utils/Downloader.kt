/*
 * Fetches an HTML page with OkHttp on the IO dispatcher and replaces each matching external script
 * tag with an inline script holding the downloaded source. It then writes the page to
 * fileName.html in the app's files directory, the same path DownloadReader reads. Failures surface
 * as IOException or as a nested DownloaderError.
 */
package de.galtator.app.utils

import android.content.Context

import java.io.File
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

class Downloader(private val context: Context) {

    private val client = OkHttpClient()

    suspend fun htmlCode(url: String, fileName: String): File = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw IOException("Failed to fetch URL: $url")
        }

        val html = response.body?.string() ?: throw DownloaderError.DataConversionFailed

        // Download and embed inline JavaScript
        val processedHtml = downloadInlineJavaScript(html, url)

        val file = File(context.filesDir, "$fileName.html")
        // Only write failures become SavingFailed; network errors above propagate unchanged.
        try {
            file.writeText(processedHtml, charset = Charset.forName("UTF-8"))
            file
        } catch (e: IOException) {
            throw DownloaderError.SavingFailed(e)
        }
    }

    private suspend fun downloadInlineJavaScript(htmlString: String, baseURL: String): String = withContext(Dispatchers.IO) {
        // Pattern to match: <script src="..."></script>
        val pattern = Pattern.compile("<script[^>]*src=[\"']([^\"']+)[\"'][^>]*></script>")
        // Only tags with a quoted src and a closing tag directly after the opening tag match; tags
        // with a body or whitespace before </script> are left as they are.
        val matcher = pattern.matcher(htmlString)

        val scriptRanges = mutableListOf<Pair<Int, Int>>()
        val fullTags = mutableListOf<String>()
        val srcValues = mutableListOf<String>()

        while (matcher.find()) {
            val fullTag = matcher.group(0) ?: continue
            val src = matcher.group(1) ?: continue
            scriptRanges.add(matcher.start() to matcher.end())
            fullTags.add(fullTag)
            srcValues.add(src)
        }

        if (scriptRanges.isEmpty()) {
            return@withContext htmlString
        }

        // Build result string by replacing scripts from end to beginning
        var result = htmlString

        // Going from the last match backwards keeps earlier offsets valid. For example, replacing
        // a tag at 100..140 with a longer inline script shifts only text after 140, so matches
        // before it still point at the right characters.
        for (i in scriptRanges.size - 1 downTo 0) {
            val (startIndex, endIndex) = scriptRanges[i]
            val src = srcValues[i]

            val scriptUrl = URL(URL(baseURL), src).toString()
            // An IOException becomes ScriptDownloadFailed. The first failing script aborts the
            // whole download, so no file is written.
            try {
                val request = Request.Builder().url(scriptUrl).build()
                val response = client.newCall(request).execute()

                if (!response.isSuccessful) {
                    response.close()
                    throw DownloaderError.ScriptDownloadFailed(scriptUrl)
                }

                val script = response.body?.string() ?: throw DownloaderError.DataConversionFailed

                result = result.replaceRange(startIndex,endIndex,"<script>\n$script\n</script>")
            } catch (e: IOException) {
                throw DownloaderError.ScriptDownloadFailed(scriptUrl)
            }
        }

        result
    }

    /**
     * These extend Exception rather than IOException, so the IOException catch blocks above do not
     * intercept them.
     */
    sealed class DownloaderError(message: String) : Exception(message) {
        data object DirectoryError : DownloaderError("Failed to access directory")
        data object InvalidURL : DownloaderError("Invalid URL")
        class SavingFailed(cause: Throwable) : DownloaderError("Failed to save file: ${cause.message}")
        class ScriptDownloadFailed(url: String) : DownloaderError("Failed to download script from: $url")
        data object DataConversionFailed : DownloaderError("Failed to convert data")
    }
}

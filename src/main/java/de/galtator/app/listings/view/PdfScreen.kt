/*
 * Renders every page of a PDF into bitmaps as wide as the screen and lists them under a top bar.
 * produceState starts with an empty list and does the work on the IO dispatcher. Because pdfUri is
 * its key, a new URI restarts the rendering. renderPages opens a PdfRenderer on the file
 * descriptor and draws each page onto a white bitmap. The close and open-external buttons only
 * call the caller's lambdas.
 */
package de.galtator.app.listings.view

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Shows a downloaded PDF full screen, one rendered page below the other, with a bar to close it or
 * to open it in another app.
 */
@Composable
fun PdfScreen(
    pdfUri: Uri,
    title: String,
    onClose: () -> Unit,
    openExternal: () -> Unit,
) {
    val context = LocalContext.current
    // Until rendering finishes the list is empty, so only the bar shows. If pdfUri changes, the
    // running producer is cancelled and started again for the new URI.
    val pages by produceState(emptyList<Bitmap>(), pdfUri) {
        value = withContext(Dispatchers.IO) {
            try {
                // openFileDescriptor can return null, which gives an empty list just as an
                // exception does. The use block closes the descriptor once every page has been
                // drawn.
                context.contentResolver.openFileDescriptor(pdfUri, "r")?.use { descriptor ->
                    renderPages(descriptor, context.resources.displayMetrics.widthPixels)
                } ?: emptyList()
            } catch (e: Exception) {
                // An unreadable file shows no pages; it can still be opened in another app.
                Timber.e(e, "PDF could not be rendered")
                emptyList()
            }
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(text = title) },
            navigationIcon = {
                IconButton(onClick = onClose) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(id = R.string.close),
                    )
                }
            },
            actions = {
                TextButton(onClick = openExternal) {
                    Text(text = stringResource(id = R.string.open_external))
                }
            },
        )
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(pages) { page ->
                Image(
                    bitmap = page.asImageBitmap(),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Every page is rendered up front and held in the returned list. The height follows each page's
 * aspect ratio, with integer division: width 1080 and a 595 x 842 page give 1080 * 842 / 595 =
 * 1528. The first coerceAtLeast keeps a zero page width from dividing by zero, and the second
 * keeps createBitmap from getting a height of zero.
 */
private fun renderPages(descriptor: ParcelFileDescriptor, width: Int): List<Bitmap> =
    PdfRenderer(descriptor).use { renderer ->
        (0 until renderer.pageCount).map { index ->
            renderer.openPage(index).use { page ->
                val height = width * page.height / page.width.coerceAtLeast(1)
                Bitmap.createBitmap(width, height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also {
                    // A fresh ARGB bitmap is transparent, so it is filled with white first. Areas
                    // the page leaves unpainted then show white rather than whatever lies behind
                    // the image.
                    it.eraseColor(android.graphics.Color.WHITE)
                    // With a null clip and a null transform, the page is scaled to fill the whole
                    // bitmap.
                    page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
            }
        }
    }

/*
 * Shows a listing's documents as a list of buttons and, on a tap, downloads the chosen file into
 * the app cache and opens it, either in an in-app PDF viewer or in another app. The composable
 * filters the documents once by asking the package manager whether any activity can view each file
 * name. After that it drives two pieces of state: openDocumentState for the progress or error
 * dialog, and showPdf for the full-screen PDF dialog. The download helper runs on the IO
 * dispatcher with one shared OkHttp client and reuses a cached copy for up to an hour. Files are
 * handed to viewers through a FileProvider URI with a read grant.
 */
package de.galtator.app.listings.view

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.core.content.FileProvider
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.R
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingDocument
import de.galtator.app.utils.extensions.safeStartActivity
import de.galtator.app.utils.views.FullScreenComposeDialog
import de.galtator.core.ui.theme.textAppearanceHeadline
import de.galtator.core.ui.theme.textButtonAppearance
import de.galtator.core.ui.utils.UiText
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/**
 * Renders no document section when no document passes the filter, but the two dialogs are still
 * composed from their state.
 */
@Composable
fun ListingDetailDocuments(listing: Listing) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // null means no dialog. Loading holds the download job so the Cancel button can stop it, and
    // Failure holds the message shown with an OK button.
    var openDocumentState by remember { mutableStateOf<OpenDocumentState?>(null) }

    // Starts as an empty list, so the section stays hidden until the producer has filtered. The
    // producer has no key, so it does not rerun when a different listing is passed to the same
    // call.
    val documents by produceState(listOf<ListingDocument>()) {
        value = listing.documents.filter { document ->
            context.canOpenFile(document.fileName)
        }
    }

    // Non-null while the in-app PDF viewer is open; closing the viewer or dismissing its dialog
    // resets it.
    var showPdf by remember { mutableStateOf<PdfInfo?>(null) }

    // Cancels a running download (if any) and hides the dialog
    fun dismissOpenDocumentDialog() {
        (openDocumentState as? OpenDocumentState.Loading)?.job?.cancel()
        openDocumentState = null
    }

    if (documents.isNotEmpty()) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.layout_standard)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.documents),
                style = textAppearanceHeadline,
            )

            // Labels count from 1 by position in the filtered list, so a hidden document shifts
            // the numbers of those after it.
            documents.forEachIndexed { index, document ->
                TwoColumnView(
                    label = stringResource(id = R.string.document_n, index + 1),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each tap creates a lazily started job, stores it in Loading and only then
                    // starts it. This order makes sure that a Failure or null written by the job
                    // body can never be overwritten afterwards by the Loading assignment.
                    TextButton(
                        shape = RectangleShape,
                        contentPadding = PaddingValues(Dp.Hairline),
                        onClick = {
                            val job = coroutineScope.launch(start = CoroutineStart.LAZY) {
                                val result = context.downloadFileAndSaveInDocumentsFolder(
                                    url = document.url,
                                    fileName = document.fileName,
                                )

                                // Download and opener failures both end in Failure, which replaces
                                // the spinner with a message; only the success paths close the
                                // dialog.
                                result
                                    .onSuccess { file ->
                                        val uri = FileProvider.getUriForFile(
                                            context,
                                            "${context.packageName}.provider",
                                            file,
                                        )

                                        // Only the extension decides the viewer: "PDF" and "pdf"
                                        // both open in-app, and anything else goes to an external
                                        // app with document.mimeType().
                                        if (document.extension.equals("pdf", ignoreCase = true)) {
                                            val pdfInfo = PdfInfo(
                                                uri = uri,
                                                title = document.fileName,
                                            )
                                            showPdf = pdfInfo
                                            // dismissOpenDocumentDialog also cancels this same job. Nothing
                                            // suspends after this point, so the PDF state stays
                                            // set.
                                            dismissOpenDocumentDialog()
                                        } else {
                                            val openFileResult = openFile(uri, document.mimeType(), context)

                                            // A failed start, such as no activity for the type,
                                            // becomes the no_app_for_filetype message with the
                                            // extension filled in.
                                            openFileResult.exceptionOrNull()?.let { throwable ->
                                                Timber.e(throwable)
                                                openDocumentState =
                                                    OpenDocumentState.Failure(UiText.StringResource(R.string.no_app_for_filetype, document.extension))
                                            }

                                            if (openFileResult.isSuccess) {
                                                dismissOpenDocumentDialog()
                                            }
                                        }
                                    }
                                    .onFailure { throwable ->
                                        Timber.e(throwable)

                                        // IOException covers OkHttp network errors and stream
                                        // failures during the copy. HTTP error codes and the file
                                        // name check throw other exception types, so they show the
                                        // general message.
                                        openDocumentState = if (throwable is IOException) {
                                            OpenDocumentState.Failure(UiText.StringResource(R.string.password_reset_network_error))
                                        } else {
                                            OpenDocumentState.Failure(UiText.StringResource(R.string.error_general_message))
                                        }
                                    }
                            }
                            openDocumentState = OpenDocumentState.Loading(job = job)

                            job.start()

                            coroutineScope.launch {
                                // Runs in its own coroutine, so it is logged for every tap however
                                // the download ends, and it carries no parameters.
                                FirebaseAnalytics.getInstance(context).logEvent("file_download", null)
                            }
                        },
                    ) {
                        Text(
                            modifier = Modifier.widthIn(min = ButtonDefaults.MinWidth),
                            text = document.fileName,
                            color = colorResource(id = R.color.md_theme_light_tertiary),
                            style = textButtonAppearance,
                        )
                    }
                }
            }
        }
    }

    // onDismissRequest does nothing, so back presses and outside taps keep the dialog open. The
    // only way out is its button, which also cancels the download while the state is Loading.
    openDocumentState?.let { state ->
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = { dismissOpenDocumentDialog() }) {
                    Text(
                        text = stringResource(
                            id = if (state is OpenDocumentState.Loading) {
                                android.R.string.cancel
                            } else {
                                android.R.string.ok
                            },
                        ),
                    )
                }
            },
            title = {
                Text(
                    text = stringResource(
                        id = if (state is OpenDocumentState.Loading) {
                            R.string.document_opens
                        } else {
                            R.string.error_general_title
                        },
                    ),
                )
            },
            text = {
                if (state is OpenDocumentState.Loading) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                } else if (state is OpenDocumentState.Failure) {
                    Text(text = state.message.asString())
                }
            },
        )
    }

    // openExternal ignores the Result of openFile, so a failed hand-off shows no message here.
    showPdf?.let { pdfInfo ->
        FullScreenComposeDialog(
            onDismissRequest = { showPdf = null },
        ) {
            PdfScreen(
                pdfUri = pdfInfo.uri,
                title = pdfInfo.title,
                onClose = { showPdf = null },
                openExternal = {
                    openFile(uri = pdfInfo.uri, mimeType = "application/pdf", context = context)
                },
            )
        }
    }
}

/**
 * Wraps the cached file in Result.success, or the thrown exception in Result.failure. The caller
 * uses this Result to choose between opening the file and showing the error dialog.
 */
private suspend fun Context.downloadFileAndSaveInDocumentsFolder(
    url: String,
    fileName: String,
): Result<File> {
    return withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .build()

        // The folder lives under cacheDir, so the system may clear it; calling mkdirs on every
        // call recreates it.
        val documentsFolder = cacheDir.resolve("documents")
        documentsFolder.mkdirs()

        val destinationFile = File(documentsFolder, fileName)

        return@withContext runCatching {
            // Canonical paths resolve "..", so a name such as "../x" resolves outside the folder.
            // It fails here with IllegalArgumentException before any request is made.
            require(destinationFile.canonicalPath.startsWith(documentsFolder.canonicalPath + File.separator)) {
                "Invalid document file name: $fileName"
            }

            // A cached copy younger than DOCUMENTS_TIME_FRESH is reused without downloading
            val isFresh = System.currentTimeMillis() - destinationFile.lastModified() <= DOCUMENTS_TIME_FRESH
            // A missing file has lastModified 0, so it always counts as stale. A copy written 30
            // minutes ago gives 1,800,000 ms ≤ 3,600,000 ms and is returned without a request.
            if (!isFresh) {
                OK_HTTP_CLIENT.newCall(request).execute().use { response: Response ->
                    if (response.isSuccessful.not()) throw Exception("HTTP Error: ${response.code}")

                    response.body?.byteStream()?.use { input ->
                        try {
                            // Overwrites any stale copy in place.
                            destinationFile.outputStream().use { output -> input.copyTo(output) }
                        } catch (e: Throwable) {
                            // Removes a partly written file. Writing sets a fresh timestamp, so
                            // leaving the file would make the next tap reuse the truncated copy
                            // for an hour.
                            destinationFile.delete()
                            throw e
                        }
                    }
                }
            }

            return@runCatching destinationFile
        }
    }
}

/**
 * One hour, which is 3,600,000 ms.
 */
val DOCUMENTS_TIME_FRESH = 1.toDuration(DurationUnit.HOURS).inWholeMilliseconds
/**
 * True when at least one default-category activity accepts an ACTION_VIEW intent for a content URI
 * ending in the file name. No MIME type is set, so the match rests on the URI alone, and the URI
 * is only queried, never opened.
 */
private fun Context.canOpenFile(fileName: String): Boolean {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse("content://com.example/$fileName")
    }

    return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
}

/**
 * Passes on the Result from safeStartActivity. The read grant lets the receiving app read the
 * FileProvider URI.
 */
fun openFile(uri: Uri, mimeType: String, context: Context): Result<Unit> {
    return context.safeStartActivity(
        Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(uri, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        },
    )
}

/**
 * One client shared by all downloads, built on first use inside the IO dispatcher.
 */
val OK_HTTP_CLIENT: OkHttpClient by lazy { OkHttpClient() }

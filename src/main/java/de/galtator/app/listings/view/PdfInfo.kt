/*
 * Pairs a PDF document's Uri with its title string.
 */
package de.galtator.app.listings.view

import android.net.Uri

data class PdfInfo(
    val uri: Uri,
    val title: String,
)

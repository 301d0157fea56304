/*
 * Fetches the imprint, privacy and terms pages from mainUrl with headless=1, one after another.
 */
package de.galtator.app

import de.galtator.app.utils.Downloader

import java.io.File

class LegalSitesLoader(
    private val downloader: Downloader,
    private val mainUrl: String,
) {
    suspend fun execute(): File {
        downloader.htmlCode("$mainUrl/imprint?headless=1", "imprint")
        downloader.htmlCode("$mainUrl/privacy?headless=1", "privacy")
        // Only the terms File is returned; the first two results are dropped.
        return downloader.htmlCode("$mainUrl/terms?headless=1", "terms")
    }
}

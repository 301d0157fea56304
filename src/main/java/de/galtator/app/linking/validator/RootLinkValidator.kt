package de.galtator.app.linking.validator

import android.net.Uri
import de.galtator.app.linking.navigator.RootLinkNavigator
import de.galtator.app.linking.navigator.UniversalLinkNavigator

/**
 * Validates links to the root of the app's universal link host ("https://host" or "https://host/")
 * and returns a [RootLinkNavigator] for them.
 */
class RootLinkValidator : LinkValidator {
    override fun getLinkNavigator(uri: Uri): UniversalLinkNavigator? {
        // A null or empty path and the single slash both mean the root page.
        val path = uri.path
        if (path.isNullOrEmpty() || path == "/") {
            return RootLinkNavigator()
        }
        return null
    }
}

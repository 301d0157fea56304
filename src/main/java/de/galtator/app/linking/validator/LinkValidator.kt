package de.galtator.app.linking.validator

import android.net.Uri
import de.galtator.app.linking.navigator.UniversalLinkNavigator

/**
 * Validates links from the app's universal link host and returns the corresponding
 * [UniversalLinkNavigator].
 */
interface LinkValidator {
    /**
     * Returns the [UniversalLinkNavigator] matching the given link.
     *
     * If the link is malformed and therefore can't be categorized, returns null.
     *
     * @param uri The universal link that the app should respond to.
     * @return the [UniversalLinkNavigator] that should be displayed, or null if the link can't be handled.
     */
    fun getLinkNavigator(uri: Uri): UniversalLinkNavigator?
}

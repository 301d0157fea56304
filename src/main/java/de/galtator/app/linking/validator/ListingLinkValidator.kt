package de.galtator.app.linking.validator

import android.net.Uri
import de.galtator.app.linking.navigator.ListingLinkNavigator
import de.galtator.app.linking.navigator.UniversalLinkNavigator
import java.util.regex.Pattern

/**
* Validates listing links from the app's universal link host and returns the corresponding
* [UniversalLinkNavigator].
*/
class ListingLinkValidator : LinkValidator {
    companion object {
        private const val FIRST_LOOK_QUERY_KEY = "fl"

        /**
         * Compiled once on first use and shared by all instances. "/ci-123" does not match,
         * because "/i-" must follow the slash directly.
         */
        private val regex: Pattern by lazy { Pattern.compile(".*/i-(\\d+).*") }
    }

    override fun getLinkNavigator(uri: Uri): UniversalLinkNavigator? {
        val path = uri.path ?: return null // no path => not handable

        var listingId: Long? = null

        /*
        Path can have a multitude of structures, but the relevant part for getting the listing id is always "/i-<id>", so we will match that
        examples: "/gs-2cm-ls-0-7/i-123", "/i-123"
         */

        // A capture group which is at least one digit long.
        val matcher = regex.matcher(path)

        if (matcher.find()) {
            // toLongOrNull turns a digit run beyond the Long range into null, so such a link is
            // refused instead of throwing.
            listingId = matcher.group(1)?.toLongOrNull()
        }
        if (listingId == null) return null // no listing id found in path => this link is not handable by us

        // The parameter is optional and stays null when "fl" is absent.
        val firstLookQueryId = uri.getQueryParameter(FIRST_LOOK_QUERY_KEY)
        return ListingLinkNavigator(listingId = listingId, firstLookToken = firstLookQueryId)
    }
}

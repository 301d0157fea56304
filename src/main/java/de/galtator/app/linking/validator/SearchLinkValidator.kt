/*
 * Picks a search-related navigator from the link's path segments: a "search" segment builds a user
 * search from the link via SearchLinkHelper and opens either plain results or, when a numeric
 * first-listing-id query value exists, results with that listing first and an optional inquiry
 * form; an "mss" segment yields an MSS navigator. Any other link returns null so the caller can
 * try other validators.
 */
package de.galtator.app.linking.validator

import android.net.Uri
import de.galtator.app.linking.SearchLinkHelper
import de.galtator.app.linking.navigator.MssSearchLinkNavigator
import de.galtator.app.linking.navigator.SearchLinkNavigator
import de.galtator.app.linking.navigator.SearchResultsFirstListingLinkNavigator
import de.galtator.app.linking.navigator.UniversalLinkNavigator

/**
 * Validates search links from the app's universal link host
 * and returns the corresponding [SearchLinkNavigator].
 */
class SearchLinkValidator : LinkValidator {
    companion object {
        const val SEARCH_QUERY_PARAM = "search"
        const val FIRST_LISTING_QUERY_PARAM = "first-listing-id"
        const val SHOW_INQUIRY_QUERY_PARAM = "show-modal"
        const val SHOW_INQUIRY_TRUE_VALUE = "inquiry"
        const val MSS_SEARCH_QUERY_PARAM = "mss"
    }

    override fun getLinkNavigator(uri: Uri): UniversalLinkNavigator? {
        // contains compares whole segments, so "/searches" does not match; "search" is checked
        // first, so a path holding both segments takes this branch.
        return if (uri.pathSegments.contains(SEARCH_QUERY_PARAM)) {
            val search = SearchLinkHelper().createUserSearchFromUrl(uri)
            val firstListingIdKey = uri.queryParameterNames.firstOrNull { it == FIRST_LISTING_QUERY_PARAM }
            // toIntOrNull makes a missing, non-numeric or out-of-Int-range value null, e.g.
            // "first-listing-id=abc" falls back to plain SearchLinkNavigator.
            val firstListingId = firstListingIdKey?.let { uri.getQueryParameter(it) }?.toIntOrNull()

            if (firstListingId != null) {
                val showInquiryKey = uri.queryParameterNames.firstOrNull { it == SHOW_INQUIRY_QUERY_PARAM }
                // Only the exact value "inquiry" enables the form; a missing key compares null to
                // it and gives false.
                val showInquiry = showInquiryKey?.let { uri.getQueryParameter(it) } == SHOW_INQUIRY_TRUE_VALUE

                SearchResultsFirstListingLinkNavigator(
                    userSearch = search,
                    firstListing = firstListingId,
                    showInquiryForm = showInquiry
                )
            } else {
                SearchLinkNavigator(search)
            }
        } else if (uri.pathSegments.contains(MSS_SEARCH_QUERY_PARAM)) {
            // Passes the last path segment along with the whole link.
            uri.lastPathSegment?.let { MssSearchLinkNavigator(uri, it) }
        } else {
            null
        }
    }
}

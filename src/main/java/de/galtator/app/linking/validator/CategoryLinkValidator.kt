package de.galtator.app.linking.validator

import android.net.Uri
import de.galtator.app.common.CategoryCache
import de.galtator.app.linking.navigator.CategoryLinkNavigator
import de.galtator.app.linking.navigator.CategoryOverviewLinkNavigator
import de.galtator.app.linking.navigator.UniversalLinkNavigator
import java.util.regex.Pattern

/**
 * Validates category links from the app's universal link host and returns the corresponding
 * [UniversalLinkNavigator].
 *
 * Only categories already present in [CategoryCache] can be navigated to.
 */
class CategoryLinkValidator : LinkValidator {
    companion object {
        const val CATEGORY_OVERVIEW_ID = 1L
    }

    /**
     * The greedy ".*" makes the last "/ci-<digits>" in the path win, so "/ci-1/ci-2" yields 2.
     * Digits followed by other characters still match, so "/ci-123abc" yields 123.
     */
    override fun getLinkNavigator(uri: Uri): UniversalLinkNavigator? {
        val path = uri.path ?: return null // no path => not handable

        var categoryId: Long? = null

        /*
        Path can have a multitude of structures, but the relevant part for getting the category id is always "/ci-<id>", so we will match that
        examples: "/gs-2cm-ls-0-7/ci-123", "/ci-123"
         */

        // A capture group which is at least one digit long.
        val matcher = Pattern.compile(".*/ci-(\\d+).*").matcher(path)

        if (matcher.find()) {
            categoryId = matcher.group(1)?.toLong()
        }
        if (categoryId == null) return null // no category id found in path => this link is not handable by us

        // This is checked before the cache lookup, so the overview opens even when the cache has
        // no entry for this id.
        if (categoryId == CATEGORY_OVERVIEW_ID) {
            return CategoryOverviewLinkNavigator()
        }

        // An id missing from the cache returns null, which lets the next validator try the link.
        val category = CategoryCache.get(categoryId) ?: return null
        return CategoryLinkNavigator(category)
    }
}

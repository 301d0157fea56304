/*
 * Checks link handling without launching any screen. UniversalLinkValidator picks a navigator for
 * a URI on the link host, and that navigator's request says which screen or back stack opens. The
 * specific validators are also called directly to show which paths they refuse with null. init
 * fills CategoryCache from the backend because category links are resolved against the cached
 * tree. The manifest test instead asks the package manager which activities accept a browsable
 * view intent.
 */
package de.galtator.app.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.categories.Category.Companion.toDomainModel
import de.galtator.app.common.CategoryCache
import de.galtator.app.linking.navigator.CategoryOverviewLinkNavigator
import de.galtator.app.linking.navigator.LinkingDeepLinkingNavigationRequest
import de.galtator.app.linking.navigator.LinkingNavigationRequest
import de.galtator.app.linking.navigator.LinkingScreenNavigationRequest
import de.galtator.app.linking.navigator.RootLinkingNavigationRequest
import de.galtator.app.linking.ui.LinkingErrorDialogFragment
import de.galtator.app.linking.validator.CategoryLinkValidator
import de.galtator.app.linking.validator.ListingLinkValidator
import de.galtator.app.linking.validator.SearchLinkValidator
import de.galtator.app.linking.validator.UniversalLinkValidator
import de.galtator.app.search.model.UserSearch
import de.galtator.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The link forms the validators accept or refuse, and the navigation requests they lead to. */
@RunWith(RobolectricTestRunner::class)
class LinkRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend: BackendServer = AppDriver.startBackend()
    /**
     * The host is read from the link_host resource, so the tests follow whatever host the app
     * declares.
     */
    private val host = context.getString(R.string.link_host)

    init {
        // Category validators look ids up in CategoryCache, so the cache is filled before any
        // test; an id it lacks, such as 999, is refused.
        CategoryCache.initialize(runBlocking { MachineseekerApplication.retrofit.generalDataSource().categories() }
            .getOrThrow().filterNotNull().map { it.toDomainModel() })
    }

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /**
     * The path is appended to https and the host, so an empty path gives the bare host.
     */
    private fun uri(path: String) = Uri.parse("https://$host$path")

    /**
     * Follows the same chain the app uses: the universal validator picks a navigator, whose
     * request is then built.
     */
    private fun request(path: String): LinkingNavigationRequest =
        runBlocking { UniversalLinkValidator().getLinkNavigator(uri(path)).getLinkingNavigationRequest() }

    /**
     * An error is a screen request for the deep-linking error dialog; any other request type gives
     * false.
     */
    private fun isError(request: LinkingNavigationRequest) =
        (request as? LinkingScreenNavigationRequest)?.id == R.id.deep_linking_error_dialog

    @Test
    fun theManifestOpensHttpsLinksOfTheLinkHostOnly() {
        // True only if MainActivity resolves a browsable VIEW intent for the URL.
        fun opens(url: String) = context.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE), 0)
            .any { it.activityInfo.name == MainActivity::class.java.name }
        assertTrue(opens("https://$host/ci-1"))
        // Another host and plain http are both refused.
        assertFalse(opens("https://other.example/ci-1"))
        assertFalse(opens("http://$host/ci-1"))
    }

    @Test
    fun listingLinksCarryTheIdAndTheFirstLookTokenAndOtherPathsAreRefused() {
        // A leading segment before the listing part is allowed, and the fl query parameter becomes
        // the first-look token.
        val withToken = request("/gs-2cm/i-1001?fl=abc") as LinkingScreenNavigationRequest
        assertEquals(R.id.action_to_listing_detail, withToken.id)
        assertEquals(1001L, withToken.bundle!!.getLong("fragment_listing_detail_listing_id"))
        assertEquals("abc", withToken.bundle!!.getString("fragment_listing_detail_first_look_token"))
        val plain = request("/i-1002") as LinkingScreenNavigationRequest
        assertNull(plain.bundle!!.getString("fragment_listing_detail_first_look_token"))
        // A ci- path is a category, so the listing validator returns null. An id of twenty nines
        // exceeds Long's maximum of about 9.2e18 and is refused too.
        assertNull(ListingLinkValidator().getLinkNavigator(uri("/ci-1001")))
        assertNull("beyond Long", ListingLinkValidator().getLinkNavigator(uri("/i-99999999999999999999")))
    }

    @Test
    fun categoryLinksOpenTheOverviewAParentCategoryOrTheResultsOfALeafAfterItsAncestors() {
        assertTrue(CategoryLinkValidator().getLinkNavigator(uri("/ci-1")) is CategoryOverviewLinkNavigator)
        assertNull("not in the cache", CategoryLinkValidator().getLinkNavigator(uri("/ci-999")))
        // Category 21 has children, so its link opens the categories tab on that category.
        val parent = request("/ci-21") as LinkingScreenNavigationRequest
        assertEquals(R.id.categories_tab, parent.destinationMenuItem)
        assertEquals(21L, parent.bundle!!.getLong("CategoryFragment_Category"))
        // Category 211 is a leaf under 1. The request stacks category-tab entries for its
        // ancestors and ends on results filtered to 211 alone.
        val leaf = request("/ci-1/ci-211") as LinkingDeepLinkingNavigationRequest
        assertEquals(R.id.action_categories_to_home_tab_search_results, leaf.entries.last().first)
        assertEquals(setOf(211L), leaf.entries.last().second.getParcelable<UserSearch>("search")!!.searchFilter.categoryIds)
        assertTrue(leaf.entries.dropLast(1).all { it.first == R.id.deep_linking_categories_tab })
    }

    @Test
    fun searchLinksWithAFirstListingOpenTheInquiryFormOnlyForShowModalInquiry() {
        // Only show-modal=inquiry adds the inquiry form after the search tab, with the first
        // listing's id.
        val inquiry = request("/search?search-word=saw&first-listing-id=1001&show-modal=inquiry") as LinkingDeepLinkingNavigationRequest
        assertEquals(listOf(R.id.search_tab, R.id.listing_inquiry), inquiry.entries.map { it.first })
        assertEquals(1001L, inquiry.entries[1].second.getLong("listingId"))
        // Any other show-modal value opens the results with the first listing attached. A listing
        // id the backend does not know, 4711, is left out of the bundle.
        val first = request("/search?first-listing-id=1001&show-modal=other") as LinkingScreenNavigationRequest
        assertEquals(R.id.deep_linking_search_results, first.id)
        assertTrue(first.bundle!!.containsKey("firstListing"))
        val unknownListing = request("/search?first-listing-id=4711") as LinkingScreenNavigationRequest
        assertTrue(!unknownListing.bundle!!.containsKey("firstListing"))
        // The search path must match whole segments, so /searches is refused.
        assertNull("whole segments only", SearchLinkValidator().getLinkNavigator(uri("/searches")))
    }

    @Test
    fun keywordLinksWithoutParametersRootLinksAndUnknownLinks() {
        // A keyword the backend cannot map leads to the error dialog.
        assertTrue("keyword the stand-in can't read", isError(request("/mss/xyzzy")))
        // Both a bare slash and an empty path give the root request.
        assertTrue(request("/") is RootLinkingNavigationRequest)
        assertTrue(request("") is RootLinkingNavigationRequest)
        // An unmatched path opens the error dialog with the original URI in its bundle.
        val unknown = request("/hilfe") as LinkingScreenNavigationRequest
        assertEquals(uri("/hilfe"), unknown.bundle!!.getParcelable<Uri>(LinkingErrorDialogFragment.URI))
    }
}

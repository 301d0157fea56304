/*
 * Checks a listing's detail screen in Robolectric against a local backend: its content and
 * suggestions, bookmarking, sharing, calling, auction web pages, documents, the image gallery and
 * video playback. Each test gets its own backend and cleared local data while the instance is
 * built. home() sets the onboarding flag and the app user and launches to the home tab;
 * openBandSaw goes on from there to listing 1001. Activities the app starts are caught by
 * Robolectric's shadow application and taken with peekNextStartedActivity and nextStartedActivity.
 * Web views are checked through their shadow's last loaded URL, and the backend stops after each
 * test.
 */
package de.galtator.app.detail

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.categories.Category.Companion.toDomainModel
import de.galtator.app.common.CategoryCache
import de.galtator.backend.BackendServer
import de.galtator.network.api.model.user.LoginRequest
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 36 to 39: a listing's details, opened from the home tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // the detail's header on one screen
class ListingDetailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = AppDriver.startBackend()

    init {
        AppDriver.clearLocalData()
    }

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /** The home tab, as a guest or logged in as [email]. */
    private fun home(email: String? = null, password: String = ""): AppDriver {
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            MachineseekerApplication.preferencesDataStore.setLastRegisterLoginPromptShown(0)
            // Without an email the user stays null, meaning a guest. With one, a real backend
            // login supplies the token and customer number stored as the app user.
            val user = email?.let {
                // getOrThrow makes a failed login fail the test at once, instead of quietly
                // launching as a guest.
                val login = MachineseekerApplication.retrofit.userDataSource().login(LoginRequest(it, password)).getOrThrow()
                AppUser(login.token, login.customerNumber.toString())
            }
            AppUserDataStore(ApplicationProvider.getApplicationContext()).updateAppUser(user)
        }
        return AppDriver(compose).launch().waitFor("Neue Angebote").waitFor("Baumeister WL-120")
    }

    /** Home tab, then the band saw's card under "Neue Angebote" (the fourth, behind the auctions). */
    private fun openBandSaw(): AppDriver {
        val app = home()
        // Scrolled along the row holding the first home card, then tapped; waiting for the
        // detail's title confirms the navigation.
        return app.scrollTo("Holzprofi BS-400", along = "Baumeister WL-120").tap("Holzprofi BS-400").waitFor("Band saw Holzprofi BS-400")
    }

    @Test
    fun aListingFromTheHomeTabShowsItsDetailsSuggestionsAndIsThenRecentlyViewed() {
        // Waiting for a suggestion's title ensures the suggestions have loaded before the visible
        // texts are read.
        val app = openBandSaw().waitFor("Empfehlungen für Sie").waitFor("Steelcut MBS-270")
        val texts = app.visibleTexts()
        // The text list is passed as the failure message, so a missing price, summary or spec
        // shows what was on screen instead.
        assertTrue(texts.toString(), texts.containsAll(listOf("€12,500", "Band saw Holzprofi BS-400, 2015, Used.", "Technische Details", "5.5 kW")))
        // Matched as part of a longer text rather than as an exact entry.
        assertTrue(texts.any { it.contains("Kontaktdaten des Verkäufers") })
        // Back on the home tab, the opened listing now appears under the recently viewed section.
        app.back().waitFor("Zuletzt angesehen")
    }

    @Test
    fun aGuestBookmarksAndUnbookmarksTheListing() {
        val app = openBandSaw()
        // The same button toggles: the first tap adds the listing, the second removes it, and each
        // action is confirmed by its own message.
        app.tap("Merken").waitFor("Zur Merkliste hinzugefügt")
        app.tap("Merken").waitFor("Von der Merkliste entfernt")
    }

    @Test
    fun shareOpensTheShareSheetWithTheListingLink() {
        val app = openBandSaw()
        app.tap("Teilen über")
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // Polls until some activity has been started, then takes it off the queue. The chooser
        // wraps the actual send intent.
        val chooser = app.waitUntil { started.peekNextStartedActivity() != null }.let { started.nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The wrapped intent sits in EXTRA_INTENT. Its text must carry both the listing's title
        // and the id used in its link.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Holzprofi BS-400") && text.contains("i-1001"))
    }

    @Test
    fun callingTheSellerOpensTheDialerAndIsTracked() {
        val app = openBandSaw()
        app.tap("Telefon")
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val dial = app.waitUntil { started.peekNextStartedActivity() != null }.let { started.nextStartedActivity }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // schemeSpecificPart is the URI without its scheme, here the seller's number.
        assertEquals("+49301234567", dial.data?.schemeSpecificPart)
        // Tracking runs asynchronously, so the test polls the backend for a phone-click event
        // whose id starts with the listing's id and whose location is the detail.
        app.waitUntil { backend.events("phone-click").any { it["id"].toString().startsWith("1001") && it["location"] == "LISTING_DETAIL" } }
    }

    @Test
    fun anAuctionOpensAsAWebPageWithTheIdentityCookie() {
        // When logged in, tapping the auction card opens a web view rather than the native detail.
        val app = home("anna@localhost", "Anna12345").tap("Baumeister WL-120")
        // Polls until the web view exists and has loaded a URL, then looks the view up again
        // outside the poll.
        val web = app.waitUntil { it.activity.findViewById<WebView>(R.id.web_view)?.let { view -> shadowOf(view).lastLoadedUrl } != null }
            .activity.findViewById<WebView>(R.id.web_view)!!
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.contains("i-1024"))
        // A non-empty cookie for the page's URL shows the logged-in session was handed to the web
        // view.
        assertTrue(CookieManager.getInstance().getCookie(url).orEmpty().isNotEmpty())
    }

    @Test
    fun aDocumentDownloadsShowsAsPdfAndOpensInAViewer() {
        // a PDF viewer is installed
        val context = ApplicationProvider.getApplicationContext<Application>()
        val viewer = ComponentName("org.example.viewer", "org.example.viewer.PdfActivity")
        // Registers an activity that handles VIEW intents for content URIs, so the app finds a
        // viewer to open the document with.
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(viewer)
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content") })
        }
        // The open-external action appears only once the document has been downloaded.
        val app = openBandSaw().waitFor("Dokumente").tap("Manual").waitFor(context.getString(R.string.open_external))
        // The file is cached under its title in a documents folder. PDF files start with the bytes
        // %PDF.
        assertTrue(File(context.cacheDir, "documents/Manual").readBytes().decodeToString().startsWith("%PDF"))
        app.tap(context.getString(R.string.open_external))
        val started = shadowOf(context)
        val view = app.waitUntil { started.peekNextStartedActivity() != null }.let { started.nextStartedActivity }
        // The viewer receives the file as a content URI with the PDF type, not as a file path.
        assertEquals("application/pdf", view.type)
        assertEquals("content", view.data?.scheme)
    }

    @Test
    fun anImageOpensFullScreenInTheGalleryAndCloses() {
        val app = openBandSaw()
        // The media image is a classic view rather than Compose, so it is clicked directly.
        app.activity.findViewById<View>(R.id.image_listing_item)!!.performClick()
        // A pager with two pages shows the full-screen gallery is ready; the bottom navigation is
        // hidden while it shows.
        app.waitUntil { it.activity.findViewById<ViewPager2>(R.id.pager)?.adapter?.itemCount == 2 }
        assertEquals(View.GONE, app.activity.findViewById<View>(R.id.bottom_navigation)!!.visibility)
        // Close is found by the text of its string resource; afterwards the detail is back.
        app.tap(ApplicationProvider.getApplicationContext<Application>().getString(R.string.close)).waitFor("Band saw Holzprofi BS-400")
    }

    @Test
    fun aVideoOpensInTheFullScreenPlayer() {
        // the category tree the background fetch (job 14) keeps in memory
        CategoryCache.initialize(runBlocking { MachineseekerApplication.retrofit.generalDataSource().categories() }
            .getOrThrow().filterNotNull().map { it.toDomainModel() })
        // Drills down the category tree to a listing with a video. Declining the location prompt
        // lets the results load.
        val app = home().tap("Kategorien").waitFor("Woodworking machines").tap("Woodworking machines").waitFor("Saws")
            .tap("Saws").waitFor("Panel saws").tap("Panel saws").waitFor("Standort verwenden?").tap("Nicht jetzt")
            .waitFor("Kronos Format 4").tap("Kronos Format 4").waitFor("Panel saw Kronos Format 4")
        // the video comes first in the media pager; a tap on it asks for full screen
        app.waitUntil { it.activity.findViewById<View>(R.id.video_listing_touch_interceptor) != null }
        // The touch interceptor is a classic view, so it is clicked directly once it exists.
        app.activity.findViewById<View>(R.id.video_listing_touch_interceptor)!!.performClick()
        // Full screen is a navigation to the video destination, checked on the nav controller.
        app.waitUntil { it.activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.video_fragment }
        // the ready player loads the listing's video and shows
        val player = app.activity.findViewById<View>(R.id.video_list_machine)!!
        // Polls until the player is shown and a web view somewhere under it has last loaded a URL
        // containing the loadVideo call for that video.
        app.waitUntil { player.isShown && player.findWebView()?.let { shadowOf(it).lastLoadedUrl }.orEmpty().contains("loadVideo('M7lc1UVf-VE'") }
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, otherwise the first WebView
     * found among its children in order, or null when there is none.
     */
    private fun View.findWebView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }
}

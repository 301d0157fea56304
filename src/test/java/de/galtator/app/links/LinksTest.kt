/*
 * Launches MainActivity through AppDriver with real intents to check the debug screen, app links,
 * the link-error dialog and dynamic shortcuts. init marks onboarding done, clears the stored user
 * and fills CategoryCache from the backend before any launch, because category links are resolved
 * against it. link builds explicit view intents for the link host, delivered either at launch or
 * later through controller.newIntent. The NavController's current destination and back-stack
 * arguments then show where each link led. searchTabStandIn is installed before any step that
 * reaches the search results.
 */
package de.galtator.app.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.AppViewModel
import de.galtator.app.MachineseekerApplication
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.categories.Category.Companion.toDomainModel
import de.galtator.app.common.CategoryCache
import de.galtator.app.search.model.UserSearch
import de.galtator.backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 73 to 76: the debug screen, app links, the link-error dialog and the dynamic shortcuts. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend: BackendServer = AppDriver.startBackend()
    private val host = context.getString(R.string.link_host)

    init {
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            AppUserDataStore(context).updateAppUser(null)
        }
        // the category tree the background fetch keeps in memory
        CategoryCache.initialize(runBlocking { MachineseekerApplication.retrofit.generalDataSource().categories() }
            .getOrThrow().filterNotNull().map { it.toDomainModel() })
    }

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /**
     * setClass makes the intent explicit, so it reaches MainActivity without intent resolution;
     * LinkRulesTest checks the manifest filter separately.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://$host$path")).setClass(context, MainActivity::class.java)

    private fun nav(app: AppDriver): NavController = app.activity.findNavController(R.id.nav_host_fragment)

    /** The search tab's results host belongs to the search area; a blank fragment stands in for it if it is not built. */
    private fun searchTabStandIn(app: AppDriver) {
        (app.activity as FragmentActivity).supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Fragments that fail to instantiate become empty ones, so navigation to the results
            // still completes.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1800dp") // the date picker dialog whole
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDebugScreenResetsTheAppReviewFlagRevokesTheFcmTokenAndSetsPopupTimes() {
        // The review flag is set before launch so that the reset below has something to clear.
        MachineseekerApplication.preferences.setAppReviewDialogShown(true)
        val app = AppDriver(compose).launch().waitFor("Neue Angebote")
        // reached from the account tab's settings (LoginMoreSettings) in non-release builds
        nav(app).navigate(R.id.debug_fragment)
        // its sections: the login/register prompt's last time, set with the date picker
        app.tap("Edit Date#1").tap("Switch to text input mode").waitFor("MM/DD/YYYY").type("Date", "01012026").tap("Ok")
        // The date is typed as MMDDYYYY digits. The stored epoch milliseconds are rendered as a
        // UTC instant, whose date prefix must match the typed date.
        app.waitUntil { runBlocking { MachineseekerApplication.preferencesDataStore.lastRegisterLoginPromptShown.first() }.let { java.time.Instant.ofEpochMilli(it).toString().startsWith("2026-01-01") } }
        // Resetting the review check clears the flag stored in preferences.
        app.tap("App-Review-Prüfung zurücksetzen").waitFor("App-Bewertung zurückgesetzt")
        assertFalse(MachineseekerApplication.preferences.getAppReviewDialogShown())
        app.tap("FCM-Token zurücksetzen").waitFor("Token revoked")
    }

    @Test
    fun appLinksOpenTheirScreens() {
        // a category with subcategories opens its own category screen
        val app = AppDriver(compose).launch(link("/gs-2cm/ci-2")).waitFor("Saws").waitFor("Planers")
        // Category 2 has subcategories, so its own category screen opens with 2 as the argument.
        assertEquals(2L, nav(app).currentBackStackEntry!!.arguments!!.getLong("CategoryFragment_Category"))
        // the category overview
        app.controller.newIntent(link("/ci-1"))
        app.waitFor("Metalworking machines")
        // a search with parameters opens the search tab with that search
        searchTabStandIn(app)
        // search-word maps onto searchWord and main-category-ids onto categoryIds.
        app.controller.newIntent(link("/search?search-word=saw&main-category-ids=2"))
        app.waitUntil { nav(it).currentDestination?.id == R.id.search_results }
        val search = nav(app).currentBackStackEntry!!.arguments!!.getParcelable<UserSearch>("search")!!
        assertEquals("saw", search.searchFilter.searchWord)
        assertEquals(setOf(2L), search.searchFilter.categoryIds)
        // a keyword search: the stand-in turns the keyword into the category
        app.controller.newIntent(link("/mss/planers"))
        // The backend resolves the keyword planers to category 22, so the test waits until the
        // current search carries that id.
        app.waitUntil {
            nav(it).currentBackStackEntry?.arguments?.getParcelable<UserSearch>("search")?.searchFilter?.categoryIds == setOf(22L)
        }
    }

    @Test
    fun anUnknownLinkShowsTheErrorDialogThatOpensTheBrowser() {
        // An unmatched path shows the error dialog as a navigation destination.
        val app = AppDriver(compose).launch(link("/hilfe/kontakt")).waitFor("Link kann nicht geöffnet werden")
        assertEquals(R.id.deep_linking_error_dialog, nav(app).currentDestination?.id)
        app.tap("Im Browser öffnen")
        // The browser button starts a VIEW intent on the original https URL. Its selector carries
        // bare http: data, so the intent resolves among browsers rather than apps that handle the
        // link host.
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://$host/hilfe/kontakt", started.data.toString())
        assertEquals("http:", started.selector!!.data.toString())
    }

    @Test
    fun theInquiriesShortcutIsPushedAtLoginAndRemovedAtLogout() {
        val app = AppDriver(compose).launch().waitFor("Neue Angebote")
        fun shortcutIds() = ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }
        // Logged out, only the search shortcut is published.
        app.waitUntil { shortcutIds() == listOf(AppViewModel.SHORTCUT_SEARCH) }
        // Storing a user with a token adds the inquiries shortcut, and storing null removes it
        // again.
        runBlocking { AppUserDataStore(context).updateAppUser(AppUser(token = "t", customerId = "501")) }
        app.waitUntil { AppViewModel.SHORTCUT_INQUIRIES in shortcutIds() }
        runBlocking { AppUserDataStore(context).updateAppUser(null) }
        app.waitUntil { AppViewModel.SHORTCUT_INQUIRIES !in shortcutIds() }
        // the search shortcut is an app link that opens the search tab
        searchTabStandIn(app)
        // Starting the shortcut by its label opens the search results with a search argument.
        app.startShortcut("Suche")
        app.waitUntil { nav(it).currentDestination?.id == R.id.search_results }
        assertTrue(nav(app).currentBackStackEntry!!.arguments!!.containsKey("search"))
    }
}

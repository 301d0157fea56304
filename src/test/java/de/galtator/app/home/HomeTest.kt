/*
 * Runs the whole app under Robolectric through AppDriver and checks the home tab as a user sees
 * it: visible texts, taps, navigation and stored state. Each test instance starts its own backend
 * and clears local data in init. home() then marks onboarding done, resets the prompt time, stores
 * the given user and launches until the new-listings heading shows. Tests that reach search
 * results install searchTabStandIn first, so a fragment class that fails to instantiate becomes a
 * blank fragment, and they check navigation through the NavController rather than the screen.
 */
package de.galtator.app.home

import android.content.Context
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.notifications.NotificationRepository
import de.galtator.app.fcm.PushType
import de.galtator.app.categories.Category.Companion.toDomainModel
import de.galtator.app.common.CategoryCache
import de.galtator.app.search.model.UserSearch
import de.galtator.backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 23 to 28: the home tab, instant search, the login/register prompt, sponsors, categories and the ad card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // the whole home page on one screen
class HomeTest {
    /**
     * An empty rule starts no activity; AppDriver, which receives the rule, launches the app.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend: BackendServer = AppDriver.startBackend()

    /**
     * A new instance is built for each test, so data stored by one test does not reach the next.
     */
    init {
        AppDriver.clearLocalData()
    }

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /** Starts the app with onboarding done, with [user] stored (none by default) and no prompt shown yet. */
    private fun home(user: AppUser? = null): AppDriver {
        // Settings are written before launch so the activity reads them on its first start. A zero
        // prompt time lets the prompt show for a stored user without a token, which
        // aStoredUserWithoutTokenIsAskedToRegisterOrLogIn relies on.
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            MachineseekerApplication.preferencesDataStore.setLastRegisterLoginPromptShown(0)
            AppUserDataStore(context).updateAppUser(user)
        }
        // Callers start with the home page loaded as far as the new-listings heading.
        return AppDriver(compose).launch().waitFor("Neue Angebote")
    }

    private fun nav(app: AppDriver): NavController = app.activity.findNavController(R.id.nav_host_fragment)

    /** The search tab's results host belongs to the search area; a blank fragment stands in for it if it is not built. */
    private fun searchTabStandIn(app: AppDriver) {
        val fragments = (app.activity as FragmentActivity).supportFragmentManager
        // The factory has to be in place before navigation creates the results fragment. Any class
        // that fails to instantiate becomes an empty Fragment, so the destination and its
        // arguments can still be checked.
        fragments.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
        }
    }

    @Test
    fun homeScreenShowsStatisticsTopCategoriesSuggestionsNewListingsAndSponsorsAndBookmarksFromACard() {
        // a retargeting push names the showcase of "suggested for you"
        runBlocking {
            // The notification is stored before launch, with a URL the backend gives for its home
            // showcase, so the suggestions section can appear.
            NotificationRepository().saveNotification(mapOf("app_push_tag" to PushType.RETARGETING.tag, "url" to backend.retargetingUrl("home")))
        }
        // Waits for each section in turn before reading the visible texts once.
        val app = home().waitFor("Baumeister WL-120").waitFor("wird unterstützt von").waitFor("Empfehlungen für Sie")
        val texts = app.visibleTexts()
        assertTrue(texts.containsAll(listOf("Angebote", "Anbieter", "Top-Kategorien")))
        // top categories: the one with most listings first
        assertTrue(texts.indexOf("Woodworking machines") in 0 until texts.indexOf("Construction machinery"))
        assertTrue("no watch list yet", "Ihre Merkliste" !in texts)

        // Bookmarking from a card adds the watch-list section with an unbookmark action, and
        // removing the bookmark hides the section again.
        app.tap("Merken")
        app.waitFor("Ihre Merkliste").waitFor("[Nicht mehr merken]")
        app.tap("Nicht mehr merken")
        app.waitUntil { "Ihre Merkliste" !in it.visibleTexts() }
    }

    @Test
    fun aRetargetingPushWithARelativeUrlLeavesTheHomeTabWithoutSuggestionsForYou() {
        runBlocking {
            // A URL with neither scheme nor host leaves the suggestions section out.
            NotificationRepository().saveNotification(mapOf("app_push_tag" to PushType.RETARGETING.tag, "url" to "/showcase?access-token=t&message-id=1"))
        }
        val app = home().waitFor("Baumeister WL-120").waitFor("Top-Kategorien")
        assertTrue("Empfehlungen für Sie" !in app.visibleTexts())
    }

    @Test
    fun instantSearchSuggestsSavesARecentSearchAndOpensTheSearchTab() {
        val app = home()
        searchTabStandIn(app)
        // The category suggestion for the typed word is tapped, and the search it opens is
        // filtered to category 311 alone.
        app.tap("Search").type("Search", "lathe").waitFor("CNC lathes")
        app.tap("CNC lathes")
        app.waitUntil { nav(it).currentDestination?.id == R.id.search_results }
        // The search reaches the results destination as a parcelable argument named search.
        val search = nav(app).currentBackStackEntry!!.arguments!!.getParcelable<UserSearch>("search")!!
        assertEquals(setOf(311L), search.searchFilter.categoryIds)
        // The recent search is stored asynchronously, so the test waits until one with the same
        // hash appears.
        app.waitUntil {
            runBlocking { MachineseekerApplication.localSearchDataSource.getRecentSearches() }
                .any { it.search.searchHash == search.hashString }
        }
        // the tabs still switch after it
        app.tap("Start").waitUntil { nav(it).currentDestination?.id == R.id.start_fragment }
    }

    @Test
    fun aStoredUserWithoutTokenIsAskedToRegisterOrLogIn() {
        val app = home(AppUser(token = null, customerId = "501")).waitFor("Kostenlos registrieren")
        // Showing the prompt records its time, so the stored value rises above the zero set by
        // home().
        app.waitUntil { runBlocking { MachineseekerApplication.preferencesDataStore.lastRegisterLoginPromptShown.first() } > 0 }
    }

    @Test
    fun theSponsorCardOpensTheSponsorsPage() {
        val app = home().waitFor("wird unterstützt von")
        // The sponsor card opens the sponsors web view, which must load the sponsorsLink held by
        // the info repository.
        app.tap("Machine Market wird unterstützt von:")
        app.waitUntil { nav(it).currentDestination?.id == R.id.sponsors_web_view }
        val link = MachineseekerApplication.infoRepository.info.value.sponsorsLink
        app.waitUntil { shadowOf(it.activity.findViewById<WebView>(R.id.fragment_ms_web_view)).lastLoadedUrl == link }
    }

    @Test
    fun browsingCategoriesOpensSubcategoriesAndShowsAllListingsOfOne() {
        // the category tree the background fetch (job 14) keeps in memory
        CategoryCache.initialize(runBlocking { MachineseekerApplication.retrofit.generalDataSource().categories() }
            .getOrThrow().filterNotNull().map { it.toDomainModel() })
        // The cache is filled before launch so that the categories tab has its tree.
        val app = home()
        searchTabStandIn(app)
        app.tap("Kategorien").waitFor("Woodworking machines")
        // Category 2 has the children Saws and Planers, and its id travels as the
        // CategoryFragment_Category argument.
        app.tap("Woodworking machines").waitFor("Saws").waitFor("Planers")
        assertEquals(2L, nav(app).currentBackStackEntry!!.arguments!!.getLong("CategoryFragment_Category"))
        // Showing all listings opens the results with a search limited to that category's id.
        app.tap("Alle Angebote anzeigen")
        app.waitUntil { nav(it).currentDestination?.id == R.id.search_results }
        val search = nav(app).currentBackStackEntry!!.arguments!!.getParcelable<UserSearch>("search")!!
        assertEquals(setOf(2L), search.searchFilter.categoryIds)
    }

    @Test
    fun theAdCardShowsTheServedAdBetweenTheTopCategoriesAndTheNewListings() {
        // the home tab's own loader asks the Mobile Ads stand-in, which fills each load with its test ad
        val app = home().waitFor("Baumeister WL-120").waitFor("Testanzeige")
        val texts = app.visibleTexts()
        // The card's four texts must follow one another from the first "Anzeige". The card must
        // sit after the last top category and directly before the new-listings heading.
        val card = listOf("Anzeige", "Testanzeige", "Dies ist eine Testanzeige: hier wird keine echte Anzeige ausgeliefert.", "Zur Testanzeige")
        val at = texts.indexOf("Anzeige")
        assertEquals(card, texts.subList(at, at + card.size))
        assertTrue(texts.indexOf("Construction machinery") < at && at + card.size == texts.indexOf("Neue Angebote"))
    }
}

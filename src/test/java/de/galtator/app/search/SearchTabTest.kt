package de.galtator.app.search

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.categories.Category.Companion.toDomainModel
import de.galtator.app.common.CategoryCache
import de.galtator.backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import de.galtator.app.R

/** Jobs 29 to 35: the search tab and the location map, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = AppDriver.startBackend()

    @Before
    fun start() = runBlocking {
        // no permission popup was dismissed yet
        MachineseekerApplication.localNotificationDataSource.run {
            getPushPermissionFlow().first().forEach { deletePushPermissionRequest(it) }
        }
        MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
        // the home screen's login prompt was just shown, so it stays away
        MachineseekerApplication.preferencesDataStore.setLastRegisterLoginPromptShown(System.currentTimeMillis())
    }

    @After
    fun stopBackend() = AppDriver.stop(backend)

    private fun home(): AppDriver = AppDriver(compose).launch().waitFor("Neue Angebote")

    private fun searchTab(): AppDriver = home().tap("Suche").waitFor("Sortieren")

    /** All listings of the lathes, opened from the categories tab. */
    private fun lathes(): AppDriver {
        // the category tree the background fetch (job 14) keeps in memory
        CategoryCache.initialize(runBlocking { MachineseekerApplication.retrofit.generalDataSource().categories() }
            .getOrThrow().filterNotNull().map { it.toDomainModel() })
        return home().tap("Kategorien").waitFor("Metalworking machines").tap("Metalworking machines")
            .waitFor("Lathes").tap("Lathes").waitFor("Alle Angebote anzeigen").tap("Alle Angebote anzeigen")
            .waitFor("Sortieren")
    }

    @Test
    fun theSearchTabShowsListingsAndScrollingLoadsTheNextPage() {
        val app = searchTab()
        app.waitUntil(message = { "no listing: ${app.visibleTexts()}" }) { "Wheel loader" in it.visibleTexts() }
        // the oldest of the 34 listings is on page 2
        app.waitUntil(message = { "no second page: ${app.visibleTexts()}" }) {
            it.scrollDown()
            "Milling machine" in it.visibleTexts()
        }
    }

    @Test
    fun similarListingsFollowTheLastPageOfResults() {
        val app = lathes()
        app.waitUntil(message = { "no result: ${app.visibleTexts()}" }) { "lathe" in it.visibleTexts().joinToString() }
        app.waitUntil(message = { "no similar listings: ${app.visibleTexts()}" }) {
            it.scrollDown()
            // past the four lathes: other metalworking machines
            it.visibleTexts().any { text -> text == "Milling machine" || text == "Press brake" }
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1800dp") // the first card with a phone button on screen
    fun aResultsPhoneButtonDialsTheSellerAndOffersACallback() {
        val app = searchTab().waitFor("Wheel loader")
        // the fourth card (the milling machine) has the first phone button
        app.waitFor("Standort verwenden?").tap("Nicht jetzt").scrollDown(toRow = 3).waitFor("Telefon").tap("Telefon")
        app.waitFor("der Verkäufer ruft Sie zurück")
        val dial = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data?.scheme)
    }

    @Test
    @Config(qualifiers = "w400dp-h1800dp") // every filter screen's row on screen
    fun aConditionFromTheFilterScreensNarrowsTheResultsToItsCount() {
        val app = searchTab().waitFor("Wheel loader")
        app.tap("Filter").waitFor("Zustand").tap("Zustand").waitFor("Refurbished")
        // the stand-in counts two refurbished listings, and the button follows the choice
        app.tap("Refurbished").waitFor("2 Ergebnisse anzeigen").tap("2 Ergebnisse anzeigen")
        app.waitUntil(message = { "not narrowed: ${app.visibleTexts()}" }) {
            // the two refurbished listings first; the similar listings ("Weitere Ergebnisse") may follow them
            val texts = it.visibleTexts()
            val lathe = texts.indexOf("Conventional lathe")
            lathe > 0 && "Band saw" in texts.subList(0, lathe) && "Wheel loader" !in texts.subList(0, lathe)
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1800dp")
    fun aPlaceAndRadiusFromTheLocationScreenNarrowTheResultsToItsSurroundings() {
        val app = searchTab().waitFor("Wheel loader")
        app.waitFor("Standort verwenden?").tap("Nicht jetzt")
        app.tap("Filter").waitFor("Standort").tap("Standort").waitFor("Ort oder PLZ suchen")
        // the place search's suggestion for a Hamburg street, then 10 km around it
        app.tap("Ort oder PLZ suchen").type("Ort oder PLZ suchen", "Hafen").waitFor("Hafenstraße 12").tap("Hafenstraße 12")
        app.type("Beliebig", "10").done()
        // the four Hamburg listings that are online
        app.waitFor("4 Ergebnisse anzeigen").tap("4 Ergebnisse anzeigen")
        app.waitUntil(message = { "not narrowed: ${app.visibleTexts()}" }) {
            val texts = it.visibleTexts()
            "Vega BS-310" in texts && "Baumeister WL-120" !in texts
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1800dp")
    fun aListingsLocationOpensOnTheMap() {
        val app = home().waitFor("Baumeister WL-120").scrollTo("Holzprofi BS-400", along = "Baumeister WL-120")
            .tap("Holzprofi BS-400").waitFor("Band saw Holzprofi BS-400")
        // the band saw's own position (Berlin) goes to the map; only a failed lookup shows the error
        app.tap("Berlin DE").waitFor("Standort")
        assertEquals(R.id.listing_location_map, app.activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertFalse(app.visibleTexts().contains(app.activity.getString(R.string.kein_standort)))
    }

    @Test
    fun sortingByPriceShowsTheCheapestListingFirst() {
        val app = searchTab().waitFor("Wheel loader")
        app.tap("Sortieren").waitFor("Preis aufsteigend", 5).tap("Preis aufsteigend")
        app.waitUntil(message = { "not sorted: ${app.visibleTexts()}" }) {
            // the first card: the cheapest listing
            "Titan UF-1" in it.visibleTexts()
        }
    }

    @Test
    fun savingASearchStoresItWithItsSearchAgent() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val app = lathes()
        app.tap("Suche speichern").waitUntil(message = { "not saved: ${app.visibleTexts()}" }) {
            val saved = runBlocking { MachineseekerApplication.localSearchDataSource.getSavedSearchesFlow().first() }
            saved.any { it?.search?.searchFilter?.selectedCategoryIds == setOf(31L) && it.searchAgentHash != null }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text of its real width
    fun withoutPushPermissionTheResultsAskForItInAPopup() {
        val app = searchTab().waitFor("Wheel loader")
        // the row before the card opens the popup
        app.scrollDown(toRow = 5).waitUntil(message = { "no popup: ${app.visibleTexts()}" }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // "Vielleicht später" shows whole, inside the popup
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_discard)!!.left >= 0)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_activate)!!.performClick()
        app.waitUntil(message = { "no permission request" }) {
            shadowOf(it.activity).lastRequestedPermission?.requestedPermissions?.toList() == listOf(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    @Test
    fun theLocationPopupOverTheResultsStaysAwayOnceDismissed() {
        val app = searchTab().waitFor("Standort verwenden?")
        app.tap("Nicht jetzt").waitUntil { "Standort verwenden?" !in it.visibleTexts() }
        app.tap("Start").waitFor("Neue Angebote").tap("Suche").waitFor("Wheel loader")
        assertTrue("Standort verwenden?" !in app.visibleTexts())
    }
}

package de.galtator.app.search

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import de.galtator.app.AppDriver
import de.galtator.app.FakeAndroidKeyStore
import de.galtator.app.MachineseekerApplication
import de.galtator.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 29: the search tab's results with paging. */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = AppDriver.startBackend()

    init {
        FakeAndroidKeyStore.install()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun searchTab(): AppDriver {
        runBlocking { MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true) }
        return AppDriver(compose).launch().waitFor("Neue Angebote").tap("Suche")
    }

    @Test
    fun theSearchTabShowsListingsAndScrollingLoadsTheNextPage() {
        val app = searchTab().waitFor("Sortieren")
        app.waitUntil(message = { "no listing: ${app.visibleTexts()}" }) { "Wheel loader" in it.visibleTexts() }
        // the oldest of the 34 listings is on page 2
        app.waitUntil(message = { "no second page: ${app.visibleTexts()}" }) {
            it.scrollDown()
            "Milling machine" in it.visibleTexts()
        }
    }
}

/*
 * Launches the app with onboarding marked incomplete against a per-test backend and steps through
 * the three onboarding pages, finding each by its German heading and tapping its buttons. The
 * first test skips every page and then checks that navigation reached the start destination and
 * that the completed flag was stored. The second test feeds a network location to the
 * LocationManager shadow before launch, activates location on the second page, allows the
 * permission prompt and waits for the stored location. Each page waits for its heading before
 * tapping, so the order of the calls follows the order of the pages.
 */
package de.galtator.app.onboarding

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.findNavController
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: the onboarding flow on a first start (with job 12: the device location it stores). */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Started when the instance is built and stopped after each test.
     */
    private val backend: BackendServer = AppDriver.startBackend()

    @After
    fun stop() = AppDriver.stop(backend)

    @Test
    fun firstStartGoesThroughEveryTabAndEndsOnTheHomeTab() {
        // The flag must be false before launch, or the app skips the onboarding pages.
        runBlocking { MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(false) }
        val app = AppDriver(compose).launch()
        app.waitFor("Kostenlos registrieren").tap("Überspringen")
        app.waitFor("Angebote in Ihrer Nähe").tap("Überspringen")
        app.waitFor("Nichts mehr verpassen").tap("Überspringen")
        // Navigation after the last skip is asynchronous, so the test polls the nav controller
        // until the start fragment is current.
        app.waitUntil { it.activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.start_fragment }
        assertTrue(runBlocking { MachineseekerApplication.preferencesDataStore.onboardingCompleted.first() } == true)
    }

    @Test
    fun allowingLocationStoresTheDevicesLocationAndMovesOn() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The location is simulated before launch, so a fix is already present when the page asks.
        // Its time and elapsedRealtimeNanos are set to the current clocks so the fix carries a
        // fresh timestamp.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.5; longitude = 10.0; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        runBlocking { MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(false) }
        val app = AppDriver(compose).launch()
        app.waitFor("Kostenlos registrieren").tap("Überspringen")
        app.waitFor("Angebote in Ihrer Nähe").tap("Aktivieren").answerPermissions(allow = true)
        // A new AppPreferences reads the stored value, and polling repeats until it equals exactly
        // (48.5, 10.0).
        app.waitUntil { AppPreferences(context).getUserLocation() == AppPreferences.UserLocation(48.5, 10.0) }
        app.waitFor("Nichts mehr verpassen")
    }
}

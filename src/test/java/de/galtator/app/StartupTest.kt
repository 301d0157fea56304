package de.galtator.app

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import androidx.navigation.findNavController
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
import java.io.File

/** Jobs 1 to 6: the app's start, from App through MainActivity and AppViewModel. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Nullable so a test can stop the server itself and set the field to null, which makes
     * stopBackend skip it.
     */
    private var backend: BackendServer? = AppDriver.startBackend()

    @After
    fun stopBackend() {
        backend?.let(AppDriver::stop)
    }

    // DataStore instances live as long as the JVM, so each test sets the flag it starts from.
    private fun onboardingDone(done: Boolean = true) = runBlocking {
        MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(done)
    }

    /**
     * ViewModelProvider on the activity with the same class returns the activity's existing
     * AppViewModel rather than a fresh one, so this reads the live startup state at the moment of
     * the call.
     */
    private fun appViewModelState(app: AppDriver) =
        (app.activity as MainActivity).let { androidx.lifecycle.ViewModelProvider(it, AppViewModel.Factory)[AppViewModel::class.java] }
            .appStartUpState.value

    /**
     * Home counts as shown only when startup has reached Done and the navigation host sits on
     * start_fragment; the state alone could be Done before navigation completes.
     */
    private fun homeShown(app: AppDriver) = appViewModelState(app) == AppStartUpState.Done &&
        app.activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.start_fragment

    private fun onboardingShown(app: AppDriver) =
        app.activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.onboarding

    @Test
    fun firstStartShowsOnboarding() {
        onboardingDone(false)
        val app = AppDriver(compose).launch()
        app.waitUntil(message = { "state ${appViewModelState(app)}, destination ${app.activity.findNavController(R.id.nav_host_fragment).currentDestination}" }) {
            appViewModelState(app) == AppStartUpState.Onboarding && onboardingShown(app)
        }
        // During onboarding the bottom navigation must stay hidden.
        assertTrue(!app.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.isShown)
    }

    @Test
    fun withOnboardingDoneTheHomeTabOpensWithBottomNavigation() {
        onboardingDone()
        val app = AppDriver(compose).launch().waitUntil { homeShown(it) }
        val bottom = app.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        assertTrue(bottom.isShown)
        assertEquals(R.id.home_tab, bottom.selectedItemId)
    }

    @Test
    fun infoAndLegalPagesAreLoaded() {
        onboardingDone()
        val app = AppDriver(compose).launch().waitUntil { homeShown(it) }
        // The legal pages are downloaded after start, so the test waits for terms.html before
        // reading the files.
        app.waitUntil { File(context.filesDir, "terms.html").exists() }
        listOf("imprint", "privacy", "terms").forEach {
            assertTrue("$it downloaded", File(context.filesDir, "$it.html").readText().contains("<html", ignoreCase = true))
        }
        val info = MachineseekerApplication.infoRepository
        assertEquals("support@localhost", info.info.value.supportEmail)
        assertTrue(info.statistics.value!!.offerCount > 0)
    }

    @Test
    fun noInternetScreenRetriesUntilTheBackendAnswers() {
        // With the backend stopped before launch, startup cannot reach it and ends in
        // NetworkError, which shows the try-again button.
        backend!!.stop()
        backend = null
        onboardingDone(false)
        val app = AppDriver(compose).launch()
        app.waitFor(context.getString(R.string.try_again))
        assertTrue(appViewModelState(app) is AppStartUpState.NetworkError)
        // A new backend is stored in the field so that @After stops it, then the retry lets
        // startup continue to onboarding.
        backend = AppDriver.startBackend()
        app.tap(context.getString(R.string.try_again))
        app.waitUntil(message = { "state ${appViewModelState(app)}, destination ${app.activity.findNavController(R.id.nav_host_fragment).currentDestination}" }) {
            appViewModelState(app) == AppStartUpState.Onboarding && onboardingShown(app)
        }
    }

    @Test
    fun highPriorityVersionInfoShowsTheUpdateRequiredScreen() {
        // Priority "high" marks the update as required, so startup stops at ImmediateAppUpdate
        // instead of reaching home.
        backend!!.setUpdate("high", "Bitte aktualisieren")
        onboardingDone()
        val app = AppDriver(compose).launch()
        app.waitFor(context.getString(R.string.title_update_required))
        assertEquals(AppStartUpState.ImmediateAppUpdate, appViewModelState(app))
    }

    @Test
    fun midPriorityVersionInfoPromptsTheFlexibleUpdate() {
        // Priority "mid" still lets the app reach home, and the flexible update then shows the
        // FakeAppUpdateManager's confirmation dialog.
        backend!!.setUpdate("mid", "Neue Version")
        onboardingDone()
        val app = AppDriver(compose).launch().waitUntil { homeShown(it) }
        val manager = MachineseekerApplication.appUpdateManager as FakeAppUpdateManager
        app.waitUntil { manager.isConfirmationDialogVisible }
    }

    @Test
    fun appTracksForegroundAndBackground() {
        onboardingDone()
        val app = AppDriver(compose).launch().waitUntil { homeShown(it) }
        assertTrue(App.isActivityVisible())
        // Pausing and then stopping the activity moves the app to the background. The stored time
        // defaults to 0 when the key is absent, so a value above 0 shows it was written.
        app.controller.pause().stop()
        assertTrue(!App.isActivityVisible())
        val since = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getLong("app_in_background_since", 0)
        assertTrue("background time stored", since > 0)
    }
}

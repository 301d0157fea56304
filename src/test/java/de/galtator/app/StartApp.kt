package de.galtator.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * The start command: starts the backend stand-in, launches the app (App, then MainActivity) in
 * Robolectric and performs the actions of the system property "actions" (separated by ';'),
 * printing what the screen shows after each; with the system property "link" the app is opened by
 * that link. Not a test (surefire runs *Test classes only).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The tests' tall screen: the driver taps what shows and does not scroll.
@Config(qualifiers = "w400dp-h1800dp")
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val backend = AppDriver.startBackend()
        println("backend stand-in at ${backend.baseUrl()}")
        // -Dupdate=PRIORITY[:INFO]: the version info the stand-in serves (low, mid: flexible update; high: update required).
        System.getProperty("update", "").takeIf { it.isNotBlank() }?.let { backend.setUpdate(it.substringBefore(':'), it.substringAfter(':', "").ifEmpty { null }) }
        try {
            // -Dlink=URL: the app is opened by that link (ACTION_VIEW) instead of the launcher.
            val link = System.getProperty("link", "")
            setDeviceLocation(System.getProperty("deviceLocation", ""))
            // -DplayUpdate=none: Play (its FakeAppUpdateManager) offers no update, as for an app not installed from Play.
            if (System.getProperty("playUpdate") == "none") (MachineseekerApplication.appUpdateManager as FakeAppUpdateManager).setUpdateNotAvailable()
            // -Dapps=PACKAGE[=TYPE],...: apps installed on the device (see AppDriver.installApps).
            val app = AppDriver(compose).also { it.asDevice = true }.installApps(System.getProperty("apps", "")).launch(
                if (link.isBlank()) AppDriver.launcherIntent()
                else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(ApplicationProvider.getApplicationContext(), MainActivity::class.java.name),
            )
            app.waitFor(System.getProperty("startText", ""), 30)
            println("== started: ${app.visibleTexts()}")
            printHandedToAndroid(app)
            System.getProperty("actions", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach {
                app.perform(it)
                println("== $it: ${app.visibleTexts()}")
                if (it == "print") println("   shortcuts: ${app.shortcutLabels()}")
                printHandedToAndroid(app)
            }
        } finally {
            backend.stop()
        }
    }

    /** What the app handed to Android since the last action: what a device would show outside the app. */
    private fun printHandedToAndroid(app: AppDriver) = app.handedToAndroid().forEach { println("   -> $it") }

    /** -DdeviceLocation=LAT,LNG: where the device is, as its location service (the network provider) reports it. */
    private fun setDeviceLocation(latLng: String) {
        val (latitude, longitude) = latLng.split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 } ?: return
        val locations = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(android.location.LocationManager::class.java)
        org.robolectric.Shadows.shadowOf(locations).simulateLocation(android.location.Location(android.location.LocationManager.NETWORK_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
            it.elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

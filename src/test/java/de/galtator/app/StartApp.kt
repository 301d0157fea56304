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
            // -DplayUpdate=none: Play (its FakeAppUpdateManager) offers no update, as for an app not installed from Play.
            if (System.getProperty("playUpdate") == "none") (MachineseekerApplication.appUpdateManager as FakeAppUpdateManager).setUpdateNotAvailable()
            // -Dapps=PACKAGE[=TYPE],...: apps installed on the device (see AppDriver.installApps).
            val app = AppDriver(compose).also { it.backend = backend }.installApps(System.getProperty("apps", "")).launch(
                if (link.isBlank()) AppDriver.launcherIntent()
                else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(ApplicationProvider.getApplicationContext(), MainActivity::class.java.name),
            )
            app.waitFor(System.getProperty("startText", ""), 30)
            println("== started: ${app.visibleTexts()}")
            System.getProperty("actions", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach {
                app.perform(it)
                println("== $it: ${app.visibleTexts()}")
            }
        } finally {
            backend.stop()
        }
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

package de.galtator.app.account

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.info.AgbActivity
import de.galtator.app.twoFactor.scan.TwoFactorSecretProvider
import de.galtator.backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Account tab jobs 50, 56, 68, 71 and 72, from the start through MainActivity. */
// A tall screen, so the login form and the settings below it are shown without scrolling.
@Config(qualifiers = "w400dp-h1800dp")
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppDriver.startBackend()
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            AppUserDataStore(context).resetAppUser()
        }
    }

    @After
    fun stop() {
        backend.stop()
    }

    /** Opens the account tab of a fresh start, logged out. */
    private fun accountTab(): AppDriver =
        AppDriver(compose).launch()
            // The bottom bar (Views) shows before its navigation is set up; the home screen after.
            .waitFor("Neue Angebote").tap("Konto").waitFor("Mein Konto")

    /** The last node showing [text] (a screen's button after a title of the same words). */
    private fun last(text: String): SemanticsNodeInteraction =
        compose.onAllNodesWithText(text).let { it[it.fetchSemanticsNodes().size - 1] }

    private fun login(app: AppDriver, email: String, password: String): AppDriver {
        app.type("E-Mail-Adresse", email).type("Passwort", password)
        last("Anmelden").performClick()
        return app.also { it.idle() }
    }

    private fun loggedIn(email: String, password: String, shows: String) =
        login(accountTab(), email, password).waitFor(shows)

    private fun startedIntent(): Intent? = shadowOf(context as android.app.Application).nextStartedActivity

    @Test
    fun job50_accountTabShowsLoginThenOverview() {
        val app = loggedIn("max@localhost", "Maschine123", "Acme Machines GmbH")
        app.waitFor("Meine Inserate").waitFor("100501")
    }

    @Test
    fun job68_registrationInformationTracksTheLead() {
        val app = loggedIn("anna@localhost", "Anna12345", "Kontaktdaten")
        app.tap("Inserat erstellen").waitFor("Warum registrieren?")
        app.waitUntil { backend.events("lead").isNotEmpty() }
        app.waitUntil { runBlocking { MachineseekerApplication.preferencesDataStore.leadId.first() } != null }
        app.tap("Preisliste anzeigen")
        assertTrue(startedIntent()!!.data.toString().endsWith("/tariffs/?utm_source=ms&utm_medium=app"))
    }

    @Test
    fun job71_legalPagesFromTheDownloadedFiles() {
        val app = accountTab()
        app.waitUntil { java.io.File(context.filesDir, "imprint.html").exists() }
        app.tap("Rechtliches").waitFor("Impressum").waitFor("Datenschutz")
        val web = app.activity.findViewById<WebView>(R.id.web_view)
        app.waitUntil { shadowOf(app.activity.findViewById<WebView>(R.id.web_view))?.lastLoadDataWithBaseURL != null }
        val page = shadowOf(app.activity.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data
        assertEquals(java.io.File(context.filesDir, "imprint.html").readText(), page)

        val agb = Robolectric.buildActivity(AgbActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, agb.findViewById<ViewPager2>(R.id.fragment_legal_pager)!!.currentItem)
    }

    @Test
    fun job56_verificationMailAgainAfterLogin() {
        val app = login(accountTab(), "neu@localhost", "Neu12345").waitFor("Willkommen!")
        app.tap("Nicht jetzt").waitFor("E-Mail gesendet")
        assertEquals("neu@localhost", backend.events("mail").single()["to"])
    }


    @Test
    fun job72_feedbackMail() {
        accountTab().tap("Feedback senden")
        val mail = startedIntent()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("feedback@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}

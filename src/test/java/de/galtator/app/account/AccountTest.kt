/*
 * Drives the account tab end to end from a fresh MainActivity start, using the Compose rule,
 * backend and helpers of AccountTestBase. Each test logs in or opens the tab, taps and waits for
 * visible texts, then checks the outcome through the backend's recorded events, the stored app
 * user, started intents or the views. Each test gets its own backend and begins logged out with
 * onboarding done, so tests share no session. Delete, mail and lead checks count backend events,
 * so these rely on a fresh backend per test.
 */
package de.galtator.app.account

import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.test.performClick
import androidx.viewpager2.widget.ViewPager2
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.info.AgbActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account tab jobs 50, 56, 62, 68, 71 and 72, from the start through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AccountTestBase() {
    @Test
    fun job50_accountTabShowsLoginThenOverview() {
        // loggedIn waits for the company name, so the overview checks below run only after the
        // login has gone through.
        val app = loggedIn("max@localhost", "Maschine123", "Acme Machines GmbH")
        // The overview shows the listings section and the customer number that the sign-in tests
        // read from the stored user.
        app.waitFor("Meine Inserate").waitFor("100501")
    }

    @Test
    fun job68_registrationInformationTracksTheLead() {
        // Her profile lacks a company: the app asks to complete it first.
        val app = loggedIn("anna@localhost", "Anna12345", "Profil vervollständigen").tap("Überspringen").waitFor("Kontoverwaltung")
        // Opening the create-listing flow shows the registration information, and that step
        // reports a lead to the backend.
        app.tap("Inserat erstellen").waitFor("Warum registrieren?")
        // The lead event and the stored lead id arrive asynchronously, so both are awaited instead
        // of asserted at once.
        app.waitUntil { backend.events("lead").isNotEmpty() }
        app.waitUntil { runBlocking { MachineseekerApplication.preferencesDataStore.leadId.first() } != null }
        app.tap("Preisliste anzeigen")
        // The price list opens as an external intent, and only the end of its URL, path plus
        // tracking parameters, is checked.
        assertTrue(startedIntent()!!.data.toString().endsWith("/tariffs/?utm_source=ms&utm_medium=app"))
    }

    @Test
    fun job71_legalPagesFromTheDownloadedFiles() {
        val app = accountTab()
        // The page is compared with the downloaded file's text, so the file must exist before the
        // screen is opened.
        app.waitUntil { java.io.File(context.filesDir, "imprint.html").exists() }
        app.tap("Rechtliches").waitFor("Impressum").waitFor("Datenschutz")
        val web = app.activity.findViewById<WebView>(R.id.web_view)
        // The WebView gets its HTML through loadDataWithBaseURL some time after the screen shows,
        // so the shadow is polled until it has recorded a call.
        app.waitUntil { shadowOf(app.activity.findViewById<WebView>(R.id.web_view))?.lastLoadDataWithBaseURL != null }
        val page = shadowOf(app.activity.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data
        assertEquals(java.io.File(context.filesDir, "imprint.html").readText(), page)

        // AgbActivity is built on its own, and the main looper is idled so the pager has reached
        // its start page before currentItem is read.
        val agb = Robolectric.buildActivity(AgbActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, agb.findViewById<ViewPager2>(R.id.fragment_legal_pager)!!.currentItem)
    }

    @Test
    fun job56_verificationMailAgainAfterLogin() {
        // This account's e-mail is not yet verified, so login leads to the welcome dialog.
        val app = login(accountTab(), "neu@localhost", "Neu12345").waitFor("Willkommen!")
        app.tap("OK").waitFor("E-Mail gesendet")
        // Exactly one mail event is expected: the verification mail sent by the dialog's OK.
        assertEquals("neu@localhost", backend.events("mail").single()["to"])
    }

    @Test
    fun job56_notNowSendsNoVerificationMail() {
        val app = login(accountTab(), "neu@localhost", "Neu12345").waitFor("Willkommen!").tap("Nicht jetzt")
        // The sleep gives a late request time to reach the backend, so an empty event list means
        // no mail was sent.
        app.waitUntil { "Willkommen!" !in it.visibleTexts() }.sleep(1000)
        assertFalse("E-Mail gesendet" in app.visibleTexts())
        assertTrue(backend.events("mail").isEmpty())
    }

    /** Account menu, more settings, "Konto löschen": the screen's button, then the dialog's confirmation. */
    private fun deleteFromTheMenu(app: AppDriver) {
        tapMenu(app, "Account", "Weitere Einstellungen").waitFor("Konto löschen").tap("Konto löschen")
        app.waitFor("Wenn Sie Ihr Konto löschen, werden Ihre Daten, Inserate und gespeicherten Suchen dauerhaft entfernt.")
        // The first click is on the screen's button; the confirmation dialog then shows a second
        // button with the same text.
        lastButton("Konto löschen").performClick()
        app.waitFor("Abbrechen")
        // The dialog's button comes last among clickable nodes with that text, so this click
        // confirms the deletion.
        lastButton("Konto löschen").performClick()
    }

    @Test
    fun job62_deleteTheAccount() {
        // Both dialogs of an unverified login are dismissed first, so the menu can be reached.
        val app = loggedIn("neu@localhost", "Neu12345", "Willkommen!").tap("OK").waitFor("E-Mail gesendet").tap("OK")
        deleteFromTheMenu(app)
        app.waitFor("E-Mail-Adresse")
        assertFalse(users.isUserLoggedIn())
        // After deletion the same credentials are refused by the server.
        login(app, "neu@localhost", "Neu12345").waitFor("Wrong e-mail or password")
    }

    @Test
    fun job62_aDealersAccountIsNotDeletedFromTheApp() {
        val app = loggedIn("max@localhost", "Maschine123", "Acme Machines GmbH")
        deleteFromTheMenu(app)
        // The server refuses the deletion for this account, the screen shows its message, and the
        // session stays.
        app.waitFor("Sie haben keine Berechtigung, dieses Konto zu löschen. Bitte wenden Sie sich an den Hauptnutzer Ihrer Firma.")
        assertTrue(users.isUserLoggedIn())
    }

    @Test
    fun job72_feedbackMail() {
        accountTab().tap("Feedback senden")
        val mail = startedIntent()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The feedback intent must carry exactly one recipient.
        assertEquals("feedback@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}

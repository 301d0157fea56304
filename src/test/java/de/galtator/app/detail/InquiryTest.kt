/*
 * Drives the app under Robolectric against a local backend to check the listing detail's inquiry
 * and callback forms and the feedback dialog that can follow a sent inquiry. While each test
 * instance is built, a backend starts and local data is cleared. openBandSaw then resets the guest
 * state, the saved form fields and the review flag, launches the app and opens listing 1001 from
 * the home tab. Inquiries are read back from the backend, skipping those it held before the test,
 * and the backend stops after every test.
 */
package de.galtator.app.detail

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.common.inquiry.model.InquiryFields
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.backend.BackendServer
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.edit
import de.galtator.app.store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 40 and 41: an inquiry or callback request from a listing's detail, then the feedback dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class InquiryTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit 4 builds a new instance for each test method, so every test gets its own backend,
     * which stopBackend shuts down afterwards.
     */
    private val backend: BackendServer = AppDriver.startBackend()

    init {
        // Runs while the instance is built, so each test starts with cleared local data before
        // anything is launched.
        AppDriver.clearLocalData()
    }

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /** A guest who has not been asked for a review yet, on the band saw's detail (listing 1001). */
    private fun openBandSaw(): AppDriver {
        runBlocking {
            // Onboarding is marked done so the launch can reach the home tab that the waits below
            // expect.
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            MachineseekerApplication.preferencesDataStore.setLastRegisterLoginPromptShown(0)
            // Storing a null app user makes the session a guest's.
            AppUserDataStore(ApplicationProvider.getApplicationContext()).updateAppUser(null)
            // a guest has no stored profile (an earlier test's login may have left one)
            ApplicationProvider.getApplicationContext<android.content.Context>().store.edit {
                it.remove(androidx.datastore.preferences.core.byteArrayPreferencesKey("profile"))
            }
            // the form's fields are kept from the last inquiry: start from empty ones
            ListingInquiryFieldDataStore(ApplicationProvider.getApplicationContext()).updateInquiryFields(InquiryFields("", "", "", "", "", false))
        }
        // The review flag lives in a separate preference object that is persisted with save().
        // Clearing it lets the feedback question appear after this test's first inquiry.
        MachineseekerApplication.preferences.setAppReviewDialogShown(false)
        MachineseekerApplication.preferences.save()
        // The band saw card is off screen, so it is scrolled along the row holding the first home
        // card before the tap. The detail's title confirms the navigation.
        return AppDriver(compose).launch().waitFor("Neue Angebote").waitFor("Baumeister WL-120")
            .scrollTo("Holzprofi BS-400", along = "Baumeister WL-120").tap("Holzprofi BS-400")
            .waitFor("Band saw Holzprofi BS-400")
    }

    /**
     * In the merged tree the button's text belongs to the button node itself. Requiring a click
     * action as well picks that button rather than a heading with the same text.
     */
    private fun sendButton(label: String) = compose.onNode(hasClickAction() and hasText(label), useUnmergedTree = false)

    /**
     * Declared after init, so it is read once the backend runs and local data is cleared. For
     * example, 3 seeded and 4 in total leaves sent() with 1.
     */
    private val seeded = backend.inquiries().size

    /** The inquiries the stand-in received in this test. */
    private fun sent() = backend.inquiries().drop(seeded)

    @Test
    fun anInquiryIsSentToTheSellerAndConfirmed() {
        val app = openBandSaw().tap("Anfrage senden").waitFor("Ihre Anfrage").waitFor("Name")
        app.type("Name", "Erika Muster").type("E-Mail-Adresse", "erika@example.com").type("Firma", "Muster GmbH")
        // The form's send button carries the same label as the detail button that opened the form.
        app.tap("Anfrage senden").waitFor("Ihre Anfrage wurde gesendet.")
        // single() fails on zero or several inquiries, so this also proves exactly one request
        // went out.
        val inquiry = sent().single()
        // The backend reports the listing id as the Double 1001.0, so the comparison uses that
        // type.
        assertEquals(1001.0, inquiry["adId"])
        assertEquals("Erika Muster", inquiry["name"])
        assertEquals("erika@example.com", inquiry["email"])
        assertEquals("Muster GmbH", inquiry["company"])
    }

    @Test
    fun theCallbackRequestNeedsAPhoneNumber() {
        val app = openBandSaw().tap("Telefon").waitFor("Rückruf anfordern").waitFor("Hinterlassen Sie Ihre Telefonnummer")
        app.type("Name", "Erika Muster").type("E-Mail-Adresse", "erika@example.com")
        // With only name and e-mail filled in, the request stays disabled; the required phone
        // field is what enables it.
        sendButton("Rückruf anfordern").assertIsNotEnabled()
        // The field is found by its label, including the asterisk that marks it as required.
        app.type("Telefon*", "+49 30 555123")
        sendButton("Rückruf anfordern").assertIsEnabled()
        app.tap("Rückruf anfordern").waitFor("Ihre Anfrage wurde gesendet.")
        assertEquals("+49 30 555123", sent().single()["phoneNumber"])
    }

    @Test
    fun theFeedbackDialogFollowsTheFirstInquiryOnly() {
        val app = openBandSaw()
        // Round 0 fills the emptied form and answers the feedback question with No. Round 1 sends
        // with the fields kept from round 0.
        repeat(2) { time ->
            app.tap("Anfrage senden").waitFor("Name")
            // the second form is filled in with what the first sent
            if (time == 0) app.type("Name", "Erika Muster").type("E-Mail-Adresse", "erika@example.com")
            // OK closes the sent confirmation; the feedback question, if it comes, appears only
            // after that.
            app.tap("Anfrage senden").waitFor("Ihre Anfrage wurde gesendet.").tap("OK")
            if (time == 0) app.waitFor("Gefällt Ihnen die App?").tap("Nein")
            app.waitFor("Band saw Holzprofi BS-400")
            // Checked in both rounds: after No the dialog is gone, and after the second inquiry it
            // never shows.
            assertEquals(false, app.visibleTexts().contains("Gefällt Ihnen die App?"))
        }
        // Both inquiries reached the backend, although the question was asked only once.
        assertEquals(2, sent().size)
    }

    @Test
    fun yesToTheFeedbackQuestionAsksForAReviewAndReturnsToTheListing() {
        val app = openBandSaw().tap("Anfrage senden").waitFor("Name")
        app.type("Name", "Erika Muster").type("E-Mail-Adresse", "erika@example.com")
        app.tap("Anfrage senden").waitFor("Ihre Anfrage wurde gesendet.").tap("OK")
        app.waitFor("Gefällt Ihnen die App?").tap("Ja").waitFor("Band saw Holzprofi BS-400")
        // The persisted flag may flip after the tap returns, so the test polls for it.
        app.waitUntil { MachineseekerApplication.preferences.getAppReviewDialogShown() }
        // Waits a second after the flag is set, then confirms the listing detail is still on
        // screen.
        Thread.sleep(1000)
        app.waitFor("Technische Details")
    }

    @Test
    fun anInvalidEmailAddressKeepsTheInquiryFromBeingSent() {
        val app = openBandSaw().tap("Anfrage senden").waitFor("Name")
        app.type("Name", "Erika Muster").type("E-Mail-Adresse", "erika@example")
        // An address without a top-level domain keeps the send button disabled.
        sendButton("Anfrage senden").assertIsNotEnabled()
        // Here the field is located by the address it currently shows.
        app.type("erika@example", "erika@example.com")
        sendButton("Anfrage senden").assertIsEnabled()
    }
}

package de.galtator.app.account

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import de.galtator.app.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account tab, profile side: jobs 53, 54, 55 and 60, from the start through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountProfileTest : AccountTestBase() {

    /** Types into the last field labelled [label] (a sheet's field above the login form's). */
    private fun typeInto(app: AppDriver, label: String, value: String): AppDriver {
        compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))
            .let { it[it.fetchSemanticsNodes().size - 1] }.apply { performTextClearance() }.performTextInput(value)
        return app.also { it.idle() }
    }

    @Test
    fun job53_registerWithMail() {
        val app = accountTab().tap("Mehr erfahren").waitFor("Weiter mit E-Mail").tap("Weiter mit E-Mail")
        typeInto(app, "E-Mail-Adresse", "max@localhost")
        typeInto(app, "Passwort", "Geheim123")
        last("Konto erstellen").performClick()
        app.waitFor("This e-mail address is already registered")

        typeInto(app, "E-Mail-Adresse", "lena@localhost")
        last("Konto erstellen").performClick()
        app.waitFor("Willkommen!").tap("OK").waitFor("Kontaktdaten")
        assertEquals("lena@localhost", backend.events("register").single()["email"])
    }

    @Test
    fun job54_completeTheProfileAfterLogin() {
        // A verified prospect without contact data is asked to complete the profile.
        backend.verifyEmail("neu@localhost")
        val app = loggedIn("neu@localhost", "Neu12345", "Profil vervollständigen")
        typeInto(app, "Vorname", "nora")
        typeInto(app, "Nachname", "Neumann")
        typeInto(app, "Firmenname", "Neumann Metall")
        typeInto(app, "Telefonnummer", "1701234567")
        last("Absenden").performClick()
        app.waitFor("Neumann Metall").waitFor("Kontaktdaten")
        // The screen shows the server's answer; the profile store is written after it.
        app.waitUntil(message = { "first name not stored" }) {
            runBlocking { de.galtator.app.utils.UserProfileDataStore(context).userProfile.first() }?.company?.firstname == "Nora"
        }
    }

    @Test
    fun job55_resetPassword() {
        val app = accountTab().tap("Favoriteicon").waitFor("Passwort zurücksetzen").tap("Passwort zurücksetzen")
        typeInto(app, "Ihre E-Mail-Adresse", "anna@localhost")
        last("Senden").performClick()
        app.waitFor("Wir haben Ihnen eine E-Mail zum Zurücksetzen Ihres Passworts gesendet.")
        assertEquals("anna@localhost", backend.events("mail").single { it["type"] == "reset-password" }["to"])
    }

    @Test
    fun job60_updateTheAddressFromTheAddressSearch() {
        val app = loggedIn("max@localhost", "Maschine123", "Acme Machines GmbH").tap("Kontaktdaten").waitFor("Hauptstraße 12")
        app.type("Adresse suchen", "Marienplatz").waitFor("80331 München, Deutschland")
        // The list of places slides open under the field: a tap while it moves would hit the field.
        compose.mainClock.advanceTimeBy(1000)
        app.tap("Marienplatz 1")
        app.waitFor("80331").tap("Speichern").waitFor("Ihre Daten wurden gespeichert.")
        // The screen stores the profile that the stand-in answers with after the change.
        val company = runBlocking { de.galtator.app.utils.UserProfileDataStore(context).userProfile.first() }!!.company
        assertEquals(listOf("Marienplatz 1", "80331", "München", "DE"), listOf(company.street, company.postalCode, company.city, company.country))
    }
}

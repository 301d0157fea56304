package de.galtator.app.account

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import de.galtator.app.CredentialServiceStandIn
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.twoFactor.scan.TwoFactorRepository
import de.galtator.app.twoFactor.scan.TwoFactorResult
import org.junit.Assert.assertTrue
import de.galtator.app.twoFactor.scan.TwoFactorSecretProvider
import de.galtator.backend.BackendServer
import de.galtator.app.utils.decodeBase32
import de.galtator.app.utils.hexEncodedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Account tab, sign-in side: jobs 51, 52, 57, 58, 59 and 61, from the start through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountSignInTest : AccountTestBase() {
    private val ottoSecret = "UDBIU3EKK5OS5FIDMU5WWCQOS3NNMY3Y"

    private fun secretOf(customerNumber: String) = TwoFactorSecretProvider(context, customerNumber)

    @Test
    fun job51_loginWithMailAndPassword() {
        val app = fill(accountTab(), "max@localhost", "")
        // An empty password leaves the button off; a wrong one gives the server's message.
        last("Anmelden").assertIsNotEnabled()
        login(app, "max@localhost", "falsch123").waitFor("Fehler").waitFor("Wrong e-mail or password")
        assertFalse(users.isUserLoggedIn())
        app.tap("OK")
        login(app, "max@localhost", "Maschine123").waitFor("Acme Machines GmbH")
        assertEquals("100501", users.getCurrentAppUser()!!.customerId)
    }

    @Test
    fun job51_aPasswordEndingInASpaceIsSentAsTyped() {
        HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI(backend.baseUrl() + "app/user/register"))
                .POST(HttpRequest.BodyPublishers.ofString("""{"email":"paul@localhost","password":"Geheim123 ","recaptcha":"r"}""")).build(),
            HttpResponse.BodyHandlers.ofString(),
        )
        backend.verifyEmail("paul@localhost")
        loggedIn("paul@localhost", "Geheim123 ", "Profil vervollständigen")
        assertTrue(users.isUserLoggedIn())
    }

    @Test
    fun job52_googleSignInShowsTheErrorWithoutACredentialProvider() {
        val app = accountTab().tap("Mit Google fortfahren")
        app.waitFor("Fehler")
        assertFalse(users.isUserLoggedIn())
    }

    @Test
    fun job52_googleSignInLogsInAKnownAccountAndRegistersANewOne() {
        System.setProperty(CredentialServiceStandIn.GOOGLE_ACCOUNT, "max@localhost")
        try {
            val app = accountTab().tap("Mit Google fortfahren").waitFor("Acme Machines GmbH")
            tapMenu(app, "Account", "Abmelden").waitFor("E-Mail-Adresse")
            System.setProperty(CredentialServiceStandIn.GOOGLE_ACCOUNT, "gina@localhost")
            app.tap("Mit Google fortfahren").waitFor("Profil vervollständigen")
            assertEquals("SSO", backend.events("register").single()["origin"])
            assertTrue(users.isUserLoggedIn())
        } finally {
            System.clearProperty(CredentialServiceStandIn.GOOGLE_ACCOUNT)
        }
    }

    @Test
    fun job57_secondFactorAtLogin() {
        secretOf("100502").resetSecret()
        val app = login(accountTab(), "otto@localhost", "Otto12345").waitFor("Senden")
        typeLast(app, BackendServer.totp(ottoSecret))
        last("Senden").performClick()
        app.waitFor("Brandt Maschinenhandel KG")
        assertEquals("100502", users.getCurrentAppUser()!!.customerId)
    }

    /** The scan screen's camera (CameraX, ML Kit) is a device that Robolectric lacks: the setup key is typed into the screen's dialog. */
    @Test
    fun job58_registerThisDeviceBySetupKey() {
        val maxSecret = "FZR6QAV2FVTU2C6PQLUAXK44MODYJXO6"
        secretOf("100501").resetSecret()
        val app = loggedIn("max@localhost", "Maschine123", "Zwei-Faktor-Authentifizierung")
        app.tap("Zwei-Faktor-Authentifizierung").waitFor("Weitere Optionen").tap("Weitere Optionen")
            .waitFor("QR-Code lässt sich nicht scannen?").tap("Einrichtungsschlüssel eingeben")
        // A key of the wrong length is refused by the screen, and the dialog stays for another try.
        typeLast(app, "ABC")
        last("Bestätigen").performClick()
        app.waitFor("Der Schlüssel ist ungültig.")
        lastField().performTextReplacement(maxSecret)
        last("Bestätigen").performClick()
        // The key's code confirms the device at the server, which hands back the secret kept for the user.
        app.waitUntil { secretOf("100501").getSecret() != null }
        assertEquals(maxSecret.decodeBase32().hexEncodedString(), secretOf("100501").getSecret())
    }

    /** The QR path below the camera and ML Kit: the scanned text of the account's QR code gives the code the server expects. */
    @Test
    fun job58_aScannedQrCodeGivesTheServersCode() {
        val repository = TwoFactorRepository(MachineseekerApplication.retrofit.userDataSource(), MachineseekerApplication.preferences, users, context)
        val scanned = "otpauth://totp/Konto%3Aotto%40localhost%3Fsecret%3D$ottoSecret"
        assertEquals(BackendServer.totp(ottoSecret), (repository.passwordFromQrCode(scanned) as TwoFactorResult.Success).value)
        // Parameters after the secret, such as the issuer, are not part of the key.
        val withIssuer = "otpauth://totp/Konto:otto%40localhost?secret=$ottoSecret&issuer=Konto"
        assertEquals(BackendServer.totp(ottoSecret), (repository.passwordFromQrCode(withIssuer) as TwoFactorResult.Success).value)
        // Any other QR code is refused before the server is asked.
        assertEquals(TwoFactorResult.Error.InvalidQrCode, repository.passwordFromQrCode("https://example.org/?secret=$ottoSecret"))
    }

    @Test
    fun job59_showCopyAndDeleteTheCode() {
        secretOf("100502").updateSecret(ottoSecret.decodeBase32().hexEncodedString())
        val app = loggedIn("otto@localhost", "Otto12345", "Brandt Maschinenhandel KG")
        app.tap("Zwei-Faktor-Authentifizierung").waitFor("Kopieren")
        // The code changes every 30 s: it is compared with the server's code of the moment.
        app.waitUntil { (0..5).joinToString("") { digit(app, it) } == BackendServer.totp(ottoSecret) }
        val shown = (0..5).joinToString("") { digit(app, it) }
        app.tap("Kopieren")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString() in setOf(shown, BackendServer.totp(ottoSecret)))

        app.tap("Löschen")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitFor("Brandt Maschinenhandel KG")
        assertNull(secretOf("100502").getSecret())
    }

    private fun digit(app: de.galtator.app.AppDriver, i: Int): String {
        val ids = listOf(R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4, R.id.number5)
        return app.activity.findViewById<TextView>(ids[i])?.text?.toString() ?: ""
    }

    @Test
    fun job61_logoutFromTheMenuAndForcedOnA401() {
        val app = loggedIn("max@localhost", "Maschine123", "Acme Machines GmbH")
        tapMenu(app, "Account", "Abmelden").waitFor("E-Mail-Adresse")
        assertFalse(users.isUserLoggedIn())

        login(app, "max@localhost", "Maschine123").waitFor("Acme Machines GmbH")
        // The session ends at the server; the next call with its token gets a 401.
        val token = users.getCurrentAppUser()!!.token
        HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI(backend.baseUrl() + "app/user/logout")).header("Authorization", "Bearer $token")
                .POST(HttpRequest.BodyPublishers.noBody()).build(),
            HttpResponse.BodyHandlers.ofString(),
        )
        app.waitFor("Anfragen").tap("Anfragen")
        var restart: Intent? = null
        app.waitUntil { restart = restart ?: generateSequence { startedIntent() }.firstOrNull { it.hasExtra("reset_user_data") }; restart != null }
        // MainActivity is singleTask: Android hands it the intent, and it logs the user out.
        app.controller.newIntent(restart)
        app.waitUntil(message = { "still logged in" }) { !users.isUserLoggedIn() }
        app.tap("Konto").waitFor("E-Mail-Adresse")
    }
}

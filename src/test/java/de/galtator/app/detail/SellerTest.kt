package de.galtator.app.detail

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.FakeAndroidKeyStore
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.backend.BackendServer
import de.galtator.network.api.model.user.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 42 and 46: the seller of a listing (profile page, WhatsApp). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SellerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = AppDriver.startBackend()

    init {
        AppDriver.clearLocalData()
        FakeAndroidKeyStore.install()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Logged in as [email] (with the profile the app keeps after login), the band saw's detail from the home tab. */
    private fun openBandSaw(email: String, password: String): AppDriver {
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            MachineseekerApplication.preferencesDataStore.setLastRegisterLoginPromptShown(0)
            val login = MachineseekerApplication.retrofit.userDataSource().login(LoginRequest(email, password)).getOrThrow()
            AppUserDataStore(ApplicationProvider.getApplicationContext()).updateAppUser(AppUser(login.token, login.customerNumber.toString()))
            val profile = MachineseekerApplication.retrofit.userDataSource().getUserProfile().getOrThrow()
            UserProfileDataStore(ApplicationProvider.getApplicationContext()).updateSavedUserProfile(profile)
        }
        val app = AppDriver(compose).launch().waitFor("Neue Angebote").waitFor("Baumeister WL-120")
        return app.scrollTo("Holzprofi BS-400", along = "Baumeister WL-120").tap("Holzprofi BS-400").waitFor("Band saw Holzprofi BS-400")
    }

    @Test
    fun theSellerOpensTheirProfileWithTheirCurrentListings() {
        val app = openBandSaw("anna@localhost", "Anna12345").waitFor("Acme Machines GmbH").tap("Acme Machines GmbH")
        app.waitFor("Aktuelle Inserate").waitFor("Vega EB-20")
        val texts = app.visibleTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Acme Machines GmbH hat 9 Inserate auf Machine Market.", "Herr Max Muster", "Impressum")))
    }
}

/*
 * Runs the dealer's account features end to end under Robolectric: inquiries from push alerts,
 * listing management, and creating and editing a listing. dealer logs in directly at the backend
 * and stores the token before launch, while loggedInDealer logs in through the account tab. Each
 * test acts through AppDriver and checks the result both on screen and in the backend's data, read
 * back with own(). useUpTheQuota fills the free listing slots through the legacy API so that quota
 * messages can be provoked. Confirmation dialogs are answered through ShadowDialog's latest
 * dialog.
 */
package de.galtator.app.mylist

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.backend.BackendServer
import de.galtator.network.api.model.user.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Jobs 63 to 67: received inquiries and their detail, my listings, creating and editing a listing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MyListTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started per test instance and stopped after each test.
     */
    private val backend: BackendServer = AppDriver.startBackend()

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /** Starts the app on the home tab with a dealer (max@localhost by default) logged in at the stand-in. */
    private fun dealer(email: String = "max@localhost", password: String = "Maschine123"): AppDriver {
        // The token and the customer number, as a string, are stored before launch, so the app
        // starts logged in.
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            val login = MachineseekerApplication.retrofit.userDataSource()
                .login(LoginRequest(email, password)).getOrThrow()
            AppUserDataStore(context).updateAppUser(AppUser(login.token, login.customerNumber.toString()))
        }
        return AppDriver(compose).launch().waitFor("Neue Angebote")
    }

    private fun nav(app: AppDriver): NavController = app.activity.findNavController(R.id.nav_host_fragment)

    /** The "new inquiry" alert of an inquiry push, answered with yes: the deep link to the inquiries. */
    private fun openInquiries(app: AppDriver, pushId: Int, shows: String = "Jan de Vries"): AppDriver {
        // An inquiry push raises an alert whose positive button opens the inquiries; each test
        // passes its own appPushId.
        app.push(mapOf("app_push_tag" to "listing_inquiry", "title" to "Neue Anfrage", "body" to "Hallo", "appPushId" to "$pushId"))
        // button1 is the positive button of the latest dialog, the yes answer.
        ShadowDialog.getLatestDialog().findViewById<android.widget.Button>(android.R.id.button1)!!.performClick()
        return app.waitFor(shows)
    }

    @Test
    fun job63_theInquiryAlertOpensTheReceivedInquiries() {
        val app = openInquiries(dealer(), 6301)
        assertEquals(R.id.account_fragment_inquiries, nav(app).currentDestination?.id)
        assertTrue(app.visibleTexts().any { it.contains("Erika Beispiel") })
        app.waitFor("Lukas Weber")
        // a new inquiry while the inquiries show offers to reload them
        app.push(mapOf("app_push_tag" to "listing_inquiry", "title" to "Neue Anfrage", "body" to "Noch da?", "appPushId" to "6303"))
        // A second inquiry push while the inquiries are shown raises a dialog offering to reload
        // them instead.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(context.getString(R.string.neue_anfrage_reload), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(context.getString(R.string.neu_laden), dialog.findViewById<android.widget.Button>(android.R.id.button1)!!.text.toString())
    }

    @Test
    fun job64_anInquirysDetailRepliesByMail() {
        val app = openInquiries(dealer(), 6401)
        app.tap("Erika Beispiel").waitFor("Is the band saw still available?")
        assertEquals(R.id.account_fragment_inquiry_detail, nav(app).currentDestination?.id)
        app.tap("Antworten").idle()
        // Replying starts a chooser. The mail intent inside it as EXTRA_INTENT is a SENDTO with
        // exactly one recipient, and its text quotes the inquiry.
        val chooser = shadowOf(app.activity).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("erika@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Is the band saw still available?"))
    }

    @Test
    fun job64_anInquiryOpensFromTheAccountOverviewsInquiries() {
        // The same detail is reached through the account overview's inquiries entry after a login
        // through the UI.
        val app = loggedInDealer().tap(context.getString(R.string.anfragen)).waitFor("Erika Beispiel")
        app.tap("Erika Beispiel").waitFor("Is the band saw still available?")
        assertEquals(R.id.account_fragment_inquiry_detail, nav(app).currentDestination?.id)
    }

    @Test
    fun inquiriesOfAnUnverifiedDeviceStayBehindTheVerificationGate() {
        // otto@localhost has a second factor; this device was never confirmed, so the stand-in answers verified=false
        val app = openInquiries(dealer("otto@localhost", "Otto12345"), 6302, shows = context.getString(R.string.verify_mail))
        // The verification screen shows its check-again action and no inquiries behind it.
        assertTrue(app.visibleTexts().contains(context.getString(R.string.check_again)))
        assertTrue(app.visibleTexts().none { it.contains("Erika Beispiel") })
    }

    /** The dealer's own listings as the stand-in holds them. */
    private fun own() = runBlocking { MachineseekerApplication.retrofit.listingDataSource().getOwnAds(1).getOrThrow().listings }

    /**
     * Presses the positive button of the latest dialog, as the delete, create and edit
     * confirmations need.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<android.widget.Button>(android.R.id.button1)!!.performClick()

    /** A fresh start, logged out; then max logs in on the account tab and sees his account overview. */
    private fun loggedInDealer(): AppDriver {
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            // Clears any stored login so the app starts logged out.
            AppUserDataStore(context).resetAppUser()
        }
        val app = AppDriver(compose).launch().waitFor("Neue Angebote").tap("Konto").waitFor("Mein Konto")
            .type("E-Mail-Adresse", "max@localhost").type("Passwort", "Maschine123")
        // Several nodes read "Anmelden"; the last one found is the one tapped.
        compose.onAllNodesWithText("Anmelden").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        return app.waitFor(context.getString(R.string.meine_inserate))
    }

    /** "Meine Inserate" of the account overview: the newest listing (Mobile crane, 1026) comes first. */
    private fun myListings(): AppDriver =
        loggedInDealer().tap(context.getString(R.string.meine_inserate)).waitFor("Mobile crane")

    @Test
    fun job65_anOwnFirstLookListingOpensAndBackShowsMyListingsWithTheirTitle() {
        // Opening an own first-look listing shows its detail, and back returns to my listings with
        // their title and a navigation icon in the results toolbar.
        val app = myListings().tap("Titan MC-40").waitFor("Mobile crane Titan MC-40")
        app.back().waitFor("Holzprofi DH-630")
        val toolbar = app.activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_search_results)!!
        assertEquals(context.getString(R.string.meine_inserate), toolbar.title)
        assertTrue(toolbar.navigationIcon != null)
    }

    @Test
    fun job65_myListingsArePausedAndDeletedAtTheStandIn() {
        val app = myListings()
        // Pausing is checked at the backend. Deleting needs the confirm dialog, after which the
        // listing leaves both the backend and the screen.
        app.tap("Pausieren").waitFor("Pausiert")
        assertTrue(own().single { it.id == 1026L }.paused)
        app.tap(context.getString(R.string.delete))
        confirmDialog()
        app.waitUntil { own().none { it.id == 1026L } }
        app.waitUntil { !it.visibleTexts().contains("Mobile crane") }
    }

    @Test
    fun job65_aFailedRefreshKeepsMyListingsShown() {
        // With the network off a pull-to-refresh fails, and three seconds later the listings
        // already shown remain without the empty-list text.
        val app = myListings().setOnline(false).pull().sleep(3000)
        assertTrue(app.visibleTexts().contains("Mobile crane"))
        assertFalse(app.visibleTexts().contains("Keine Inserate"))
    }

    /** "Inserat erstellen" on the account overview: the create screen, once its categories have loaded. */
    private fun createListing(): AppDriver =
        loggedInDealer().tap(context.getString(R.string.create_listing)).followStartedActivity().waitFor("Noch keine Bilder ausgewählt")

    /** Steps 2 to 4 of the create screen, filled as a user would; [description] goes into step 3. */
    private fun fillSteps(app: AppDriver, description: String): AppDriver = app
        .tap("Weiter").choose("Woodworking machines").choose("Saws").choose("Band saws")
        .type("Hersteller", "Holzprofi").type("Modell", "BS-800")
        .tap("Weiter").type("Maschinentyp", "Band saw").type("Beschreibung", description)
        .tap("Weiter").type("Preis", "9900").choose("Used").tap("Ich akzeptiere die AGB.")

    @Test
    fun job66_aListingIsCreatedThroughAllSteps() {
        // A 40 × 30 PNG is written to a temp file and picked from the gallery, giving one of fifty
        // images.
        val photo = java.io.File.createTempFile("photo", ".png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        val app = createListing().tap("Galerie").pick(photo.path).waitFor("1 / 50 Bilder")
        // Choosing $ sets the currency, which the backend then reports as USD.
        fillSteps(app, "Solide Bandsäge, kaum benutzt.").choose("$").tap("Speichern")
        app.waitFor(context.getString(R.string.create_listing_message))
        confirmDialog()
        // After confirmation the create activity ends and MainActivity is current again.
        app.waitUntil { it.activity is de.galtator.app.MainActivity }
        val created = own().single { it.model == "BS-800" }
        // The backend holds the machine type, band saws' leaf category 211 and one image.
        assertEquals(Triple("Band saw", 211L, 1), Triple(created.machineType, created.categoryId, created.images.size))
        assertEquals("USD", created.price?.currency)
    }

    @Test
    fun job67_aListingsGeneralDataIsEditedAtTheStandIn() {
        // Finishing the street entry shows the full address, and the YouTube link counts only once
        // its thumbnail has loaded. The backend then holds the new model, the city and the video
        // id taken from the link.
        val app = myListings().tap("Bearbeiten").followStartedActivity().waitFor("MC-40")
        app.type("MC-40", "MC-45").type(context.getString(R.string.example_description), "Mobilkran, 40 t Tragkraft")
            .type("Berlin", "Hafenstraße").done().waitFor("Hafenstraße 12, 20359 Hamburg, Deutschland")
            .type("YouTube-Link", "https://www.youtube.com/watch?v=M7lc1UVf-VE")
            .waitUntil { it.activity.findViewById<android.widget.ImageView>(R.id.youtube_thumb)!!.drawable != null }
            .tap(context.getString(R.string.listing_save))
        app.waitFor(context.getString(R.string.edit_listing_message))
        confirmDialog()
        app.waitUntil { it.activity is de.galtator.app.MainActivity }
        val edited = own().single { it.id == 1026L }
        assertEquals(Triple("MC-45", "Hamburg", listOf("M7lc1UVf-VE")), Triple(edited.model, edited.machineLocation?.city, edited.videos))
    }

    @Test
    fun job67_aListingsImagesAreRotatedAndRemovedAtTheStandIn() {
        val app = myListings().tap("Bearbeiten").followStartedActivity().waitFor("MC-40")
            .tap("Bilder bearbeiten").followStartedActivity().waitFor("Rechts drehen")
        // The first image's nds URL is kept before editing, so the rotated file can be read back
        // from the same URL.
        val first = own().single { it.id == 1026L }.images.first().nds
        val edited = { it: AppDriver -> it.activity.findViewById<android.view.View>(R.id.image_edit_progress)!!.visibility == android.view.View.GONE }
        // An edit is finished once the progress view is gone.
        app.tap("Rechts drehen").waitUntil(condition = edited)
        val rotated = javax.imageio.ImageIO.read(java.net.URL(first))
        // Rotated right, the image reads 48 wide by 64 high, its two sides swapped.
        assertEquals(48 to 64, rotated.width to rotated.height)
        // The image is deleted, then back leaves the image editor, and the description is typed
        // again before saving.
        app.tap(context.getString(R.string.delete)).waitUntil(condition = edited).back()
            .type(context.getString(R.string.example_description), "Mobilkran, 40 t Tragkraft").tap(context.getString(R.string.listing_save))
        app.waitFor(context.getString(R.string.edit_listing_message))
        confirmDialog()
        // One image remains, whose URL is the first's with orange replaced by yellow.
        assertEquals(listOf(first.replace("orange", "yellow")), own().single { it.id == 1026L }.images.map { it.nds })
    }

    /** New active listings at the stand-in until all of max's listing slots are in use. */
    private fun useUpTheQuota() {
        // Reads adLimit and activeAds from the statistics JSON and pushes one listing per free
        // slot, each of which must answer success true.
        val statistics = org.json.JSONObject(MachineseekerApplication.legacyApi.statistics().execute().body()!!.string())
        // With adLimit 10 and activeAds 7, three listings, BS-0 to BS-2, are pushed.
        repeat(statistics.getInt("adLimit") - statistics.getInt("activeAds")) {
            val ad = de.galtator.app.mylistings.model.NewAd().apply {
                categoryLeafId = 211L
                setMachineTypeForLanguage("de", "Band saw")
                manufacturer = "Holzprofi"
                model = "BS-$it"
            }
            assertTrue(MachineseekerApplication.legacyApi.pushNewListing(ad).execute().body()!!.string().contains("\"success\":true"))
        }
    }

    @Test
    fun activatingAPausedListingBeyondTheQuotaShowsTheQuotaMessage() {
        // The listing is paused first and the slots filled afterwards, so activating it from the
        // inactive list exceeds the quota. The backend keeps it paused.
        val app = myListings().tap("Pausieren").waitFor("Pausiert").also { useUpTheQuota() }
            .tap(context.getString(R.string.not_active)).waitFor("Mobile crane").tap("Pausieren")
        app.waitFor(context.getString(R.string.kontingent_erschoepft))
        assertTrue(own().single { it.id == 1026L }.paused)
    }

    @Test
    fun savingWithATooShortDescriptionReturnsToItsStepWithTheMessage() {
        // A four-letter description fails on save, and the pager returns to step 3 at index 2 with
        // the length error on the field. Nothing reaches the backend.
        val app = fillSteps(createListing(), "kurz").tap("Speichern")
        val pager = app.activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.create_listing_pager)!!
        assertEquals(2, pager.currentItem)
        val description = app.activity.findViewById<android.widget.EditText>(R.id.description_create)!!
        assertEquals(context.getString(R.string.validation_description_length), description.error.toString())
        assertTrue(own().none { it.model == "BS-800" })
    }

    @Test
    fun creatingAListingWithoutAFreeSlotShowsTheQuotaMessage() {
        // The slots are filled after the create screen opens, so the quota is only met at save
        // time.
        val app = createListing().also { useUpTheQuota() }
        fillSteps(app, "Solide Bandsäge, kaum benutzt.").tap("Speichern")
            .waitFor(context.getString(R.string.error_create_listing_quota_message))
        assertTrue(own().none { it.model == "BS-800" })
    }
}

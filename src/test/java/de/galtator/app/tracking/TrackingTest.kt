/*
 * Checks UTM tracking. A session started from a link and referrer is sent with the next phone
 * click, and retargeting events go out only with a stored push token and notification permission.
 * A session ends after more than 30 minutes in the background, and its parameters become query
 * parameters, encoded JSON and a header. Before each test the FCM token is emptied, the app user
 * is reset and listing 1001 becomes the only bookmark, so callFromBookmarks finds that listing's
 * phone button. The manager getter builds a new manager and provider on every use, so the tests
 * rely on a session or background time set through one being read through the next.
 */
package de.galtator.app.tracking

import android.Manifest
import android.app.Application
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.utils.repositories.PermissionRepository
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.app.tracking.utm.TrackingSession
import de.galtator.app.tracking.utm.TrackingSessionManager
import de.galtator.app.tracking.utm.TrackingSessionProvider
import de.galtator.app.tracking.utm.parameter_types.UTMParameterType
import de.galtator.app.tracking.utm.parameter_types.UTMParameters
import de.galtator.backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import kotlin.time.Duration.Companion.minutes

/** Jobs 15 and 16: UTM tracking sessions and retargeting events, then the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = AppDriver.startBackend()
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Three UTM parameters plus gclid; all four come back as query parameters below.
     */
    private val link = Uri.parse("https://localhost/?utm_source=news&utm_medium=mail&utm_campaign=spring&gclid=g1")
    private val manager get() = TrackingSessionManager(TrackingSessionProvider(context = context))

    @Before
    fun start() = runBlocking {
        MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
        MachineseekerApplication.preferencesDataStore.setFcmToken("")
        manager.start(null)
        AppUserDataStore(context).resetAppUser()
        val repository = BookmarkedListingRepository(AppUserDataStore(context))
        repository.deleteAllBookmarks()
        // Bookmarked from the backend's own listing data, so the retargeting event's listingId is
        // 1001.
        val listing = MachineseekerApplication.retrofit.searchDataSource().getListing(1001).getOrThrow()
        repository.createOrUpdateBookmarkListing(listing.asDomainModel())
    }

    @After
    fun stop() = AppDriver.stop(backend)

    private fun startSessionFromLink() = runBlocking {
        manager.start(object : UTMParameterType {
            override fun toUTMParameters() = UTMParameters(link)
        }, "https://referrer.localhost/")
    }

    /**
     * Launches a new app unless one is passed in, as the link test does to keep the activity that
     * its link started.
     */
    private fun callFromBookmarks(app: AppDriver = AppDriver(compose).launch()) =
        app.waitFor("Neue Angebote").tap("Favoriten").waitFor("BS-400").tap("Telefon")

    @Test
    fun aLinkSessionIsCarriedOnTheNextPhoneClick() {
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, link)
            .putExtra(android.content.Intent.EXTRA_REFERRER_NAME, "https://referrer.localhost/")
            .setClassName(context, de.galtator.app.MainActivity::class.java.name)
        // Waits until the session carries the link's source before calling, so the click cannot
        // race it.
        val app = AppDriver(compose).launch(intent)
            .waitUntil { runBlocking { manager.trackingSession.first()?.utmParameters?.source } == "news" }
        callFromBookmarks(app).waitUntil { backend.events("phone-click").isNotEmpty() }
        val click = backend.events("phone-click").last()
        assertEquals("news", click["utm_source"])
        assertEquals("spring", click["utm_campaign"])
        // The event spells the key referer; the request header checked below is Referer.
        assertEquals("https://referrer.localhost/", click["referer"])
    }

    @Test
    fun aCallIsSentAsRetargetingEventWithTokenAndNotificationPermission() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // the device's token from the FCM stand-in, registered as after a login
        runBlocking { PushTokenUseCase(PushTokenRepository(context), PermissionRepository(context)).managePushNotificationToken(forceRegister = true) }
        callFromBookmarks().waitUntil { backend.events("retargeting").isNotEmpty() }
        assertEquals("LISTING_PHONE_BUTTON", backend.events("retargeting").last()["event"])
        // The recorded id reads back as the Double 1001.0, so comparing it with an Int or Long
        // would fail.
        assertEquals(1001.0, backend.events("retargeting").last()["listingId"])
    }

    @Test
    fun retargetingEventsNeedAStoredToken() = runBlocking {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        TrackingRepository(applicationContext = context)
            .trackRetargetingEvent(de.galtator.app.common.data.RetargetingEvent.LISTING_VISITED, 1001)
        // Permission is granted, but the token is still empty from start, so nothing is sent.
        assertEquals(0, backend.events("retargeting").size)
    }

    @Test
    fun aSessionExpiresAfterThirtyMinutesInTheBackground() = runBlocking {
        startSessionFromLink()
        // 10 minutes is under the limit, so the session survives becoming active.
        manager.provider.inBackgroundSince = Clock.System.now() - 10.minutes
        manager.applicationDidBecomeActive()
        assertEquals("news", manager.trackingSession.first()?.utmParameters?.source)
        // 31 minutes exceeds 30, so the session's parameters are gone and the background time is
        // cleared.
        manager.provider.inBackgroundSince = Clock.System.now() - 31.minutes
        manager.applicationDidBecomeActive()
        assertNull(manager.trackingSession.first()?.utmParameters?.source)
        assertNull(manager.provider.inBackgroundSince)
    }

    @Test
    fun utmParametersAreReadFromALinkAndSentAsEncodedJson() {
        val session = TrackingSession(UTMParameters(link), "https://referrer.localhost/")
        assertEquals(
            mapOf("utm_source" to "news", "utm_medium" to "mail", "utm_campaign" to "spring", "gclid" to "g1"),
            session.additionalQueryParameters(),
        )
        // The encoded string is URL-encoded JSON; decoding and parsing it gives each UTM parameter
        // by name.
        val json = org.json.JSONObject(URLDecoder.decode(session.utmParameterEncodedString(), "utf-8"))
        assertEquals("mail", json.getString("utm_medium"))
        assertEquals(mapOf("Referer" to "https://referrer.localhost/"), session.additionalRequestHeaders())
        // A link without UTM parameters gives no encoded string at all, not an empty one.
        assertNull(TrackingSession(UTMParameters(Uri.parse("https://localhost/")), null).utmParameterEncodedString())
    }
}

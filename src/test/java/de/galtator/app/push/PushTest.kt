/*
 * Runs the push features end to end: the app is launched through AppDriver against a per-test
 * backend, pushes arrive through the driver or the backend's sender, and the results are checked
 * on the notification manager shadow, the nav controller, the local notification store and the
 * events the backend records. setUp marks onboarding done so home() lands on the start
 * destination. It then installs a synchronous WorkManager, grants notification permission,
 * registers the device token and empties the store, in that order. Where a tap leads to a screen
 * the graph lacks, placeholder() adds a plain destination and action so the navigation can still
 * be checked.
 */
package de.galtator.app.push

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.FirebaseMessaging
import de.galtator.app.AppDriver
import de.galtator.app.FirebaseMessagingStandIn
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import de.galtator.app.tracking.utm.TrackingSessionManager
import de.galtator.app.tracking.utm.TrackingSessionProvider
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.notifications.NotificationRepository
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import de.galtator.app.fcm.PushDeliveryTrackingWorker
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.fcm.UpdateNotificationChannelUseCase
import de.galtator.app.utils.repositories.PermissionRepository
import de.galtator.backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 17 to 22, 69, 70: push tokens, receiving, tracking, the inquiry alert, opening, channels, the list, the showcase. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val backend: BackendServer = AppDriver.startBackend()
    /**
     * A getter, so every read asks the shadow for the current notifications.
     */
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() = runBlocking {
        MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // the device's token from the FCM stand-in, registered as after a login
        PushTokenUseCase(PushTokenRepository(context), PermissionRepository(context)).managePushNotificationToken(forceRegister = true)
        val stored = MachineseekerApplication.INSTANCE.localNotificationDataSource
        // Rows from earlier tests are deleted so single() and the empty-list checks see only this
        // test's pushes.
        stored.getNotifications().forEach { stored.deleteNotification(it.id) }
    }

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /**
     * Each call launches a new activity and waits for the start destination, so tests that call
     * home() twice get a fresh screen the second time.
     */
    private fun home() = AppDriver(compose).launch().waitUntil { nav(it).currentDestination?.id == R.id.start_fragment }
    private fun nav(app: AppDriver): NavController = app.activity.findNavController(R.id.nav_host_fragment)
    /**
     * Takes only the first emission of the flow, so each call reads the store once.
     */
    private fun stored() = runBlocking { NotificationRepository().allNotificationsFlow.first() }

    /**
     * appPushId 42 is the id the backend must record for delivery and interaction, and listingId
     * 1001 is the listing that opening the push must show.
     */
    private val priceAlert = mapOf(
        "app_push_tag" to "price_alert", "title" to "Preis gesenkt", "body" to "Bagger jetzt günstiger",
        "listingId" to "1001", "appPushId" to "42",
    )

    private fun storedToken() = runBlocking { MachineseekerApplication.preferencesDataStore.fcmToken.first() }

    @Test
    fun job17_aRevokedTokenIsReplacedByTheNextThroughOnNewTokenButNotWithoutPermission() = runBlocking {
        // setUp already registered this token, so it must equal the stored one.
        val first = FirebaseMessaging.getInstance().token.await()
        assertEquals(first, storedToken())
        val app = home()
        // Deleting the token makes the next token() call return a new one, which reaches the app
        // through onNewToken and is stored once the backend takes it.
        FirebaseMessaging.getInstance().deleteToken()
        val next = FirebaseMessaging.getInstance().token.await()
        assertNotEquals(first, next)
        // the backend took the replacement, so the app keeps the new token
        app.waitUntil(message = { "token not replaced" }) { storedToken() == next }
        // With the permission denied, a second deletion must leave the stored token at next. The
        // 500 ms pause gives any update time to land before the check.
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        FirebaseMessaging.getInstance().deleteToken()
        app.perform("sleep:500")
        assertEquals(next, storedToken())
    }

    @Test
    fun job18_aPushIsShownAndStored() {
        home().push(priceAlert)
        val shown = notifications.allNotifications.single()
        assertEquals("Preis gesenkt", shown.extras.getString("android.title"))
        assertEquals("price_alert", shown.channelId)
        // Storing is asynchronous, so the test polls the store for the title.
        home().waitUntil { stored().any { it.data["title"] == "Preis gesenkt" } }
    }

    @Test
    fun job19_deliveryIsTrackedAtTheBackend() {
        home().push(priceAlert)
        // Exactly one tracking job must be enqueued. The test driver marks its constraints and
        // initial delay as met, so it runs on the synchronous executor and posts the delivery
        // event.
        val work = WorkManager.getInstance(context).getWorkInfosByTag(PushDeliveryTrackingWorker::class.java.name).get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.run { setAllConstraintsMet(work.id); setInitialDelayMet(work.id) }
        home().waitUntil { backend.events("delivery").isNotEmpty() }
        assertEquals("42", backend.events("delivery").single()["id"].toString())
    }

    @Test
    fun job20_anInquiryWhileTheAppIsVisibleAsksToOpenTheInquiries() {
        val app = home()
        // While the app is visible, an inquiry opens a dialog with the app's own message instead
        // of a notification.
        app.push(mapOf("app_push_tag" to "listing_inquiry", "title" to "Neue Anfrage", "body" to "Hallo", "appPushId" to "7"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.neue_anfrage_change), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun job21_tappingAPushMarksItTracksItAndOpensItsListing() {
        val app = home().push(priceAlert)
        // The target is added before the tap, so navigating to the listing has a destination to
        // reach.
        val placeholder = placeholder(app, R.id.nav_listing_detail, R.id.action_to_listing_detail)
        app.openNotification("Preis gesenkt")
        app.waitUntil { nav(it).currentDestination?.id == placeholder }
        // The push's listingId 1001 must arrive as a Long argument of the opened screen.
        assertEquals(1001L, nav(app).currentBackStackEntry!!.arguments!!.getLong("fragment_listing_detail_listing_id"))
        app.waitUntil(message = { "push not marked opened" }) { stored().single().opened }
        app.waitUntil(message = { "interaction not tracked" }) { backend.events("interaction").isNotEmpty() }
        assertEquals("42", backend.events("interaction").single()["id"].toString())
        // the opened push starts a tracking session with the price alert's parameters
        val session = TrackingSessionManager(TrackingSessionProvider(context = context)).trackingSession
        app.waitUntil { runBlocking { session.first()?.utmParameters?.campaign } == "ms_price_alert" }
        assertEquals("1001", runBlocking { session.first()?.utmParameters?.term })
    }

    @Test
    fun job21_aTappedSearchAgentPushShowsItsSavedSearchsResults() {
        val saw = UserSearch(SearchFilter(searchWord = "saw"))
        // The search is saved under the hash that the push's agentHash names, so opening the push
        // finds its results.
        runBlocking { LocalUserSearchRepository(CoroutineScope(Dispatchers.IO)).saveSearch(saw, "ab12cd") }
        val app = home().push(mapOf("app_push_tag" to "search_agent", "title" to "Neue Angebote", "body" to "saw",
            "agentHash" to "ab12cd", "listingCount" to "3", "appPushId" to "44"))
        // "neue Treffer" is the app's notification text, not the push title.
        app.openNotification("neue Treffer").waitUntil { nav(it).currentDestination?.id == R.id.account_search_results }
        app.waitFor("Holzprofi BS-400")
        // The saved search is deleted again by its hashString.
        runBlocking { MachineseekerApplication.localSearchDataSource.deleteSearch(saw.hashString) }
    }

    @Test
    fun job70_aTappedRetargetingPushShowsTheShowcaseOfItsMessage() {
        val app = home()
        // A recorded listing visit gives the backend a listing to push about, and the retargeting
        // run must send exactly 1 push.
        runBlocking { TrackingRepository(applicationContext = context).trackRetargetingEvent(RetargetingEvent.LISTING_VISITED, 1001) }
        // the backend's retargeting run pushes through the FCM stand-in
        assertEquals(1, backend.sendRetargetingPushes { to, data -> FirebaseMessagingStandIn.send(to, data) })
        app.waitUntil { notifications.allNotifications.isNotEmpty() }.openNotification("Neue Maschinen")
        app.waitUntil { nav(it).currentDestination?.id == R.id.account_tab_showcase }
        val args = nav(app).currentBackStackEntry!!.arguments!!
        // The push url carries message-id and then access-token, and they must equal the showcase
        // arguments the screen was opened with.
        assertTrue(backend.events("retargeting-push").single()["url"].toString()
            .contains("message-id=${args.getString("showcase_id")}&access-token=${args.getString("showcase_token")}"))
        // the visited listing first
        app.waitFor(context.getString(R.string.showcase_title)).waitFor("Holzprofi BS-400").tap("Holzprofi BS-400")
        app.waitUntil { nav(it).currentDestination?.id == R.id.listing_detail }
    }

    @Test
    fun job22_theFirstLookChannelExistsOnlyWithThePermission() = runBlocking {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // With the ACCESS_FIRST_LOOK permission the channel set is exactly these five. With an
        // empty permission list the next run removes first_look.
        DataStoreCustomerPermissionRepository.updatePermissions(listOf("ACCESS_FIRST_LOOK"), context)
        UpdateNotificationChannelUseCase(context)()
        assertEquals(setOf("inquiries", "suggestions", "search_agent", "price_alert", "first_look"), manager.notificationChannels.map { it.id }.toSet())
        DataStoreCustomerPermissionRepository.updatePermissions(emptyList(), context)
        UpdateNotificationChannelUseCase(context)()
        assertFalse(manager.notificationChannels.any { it.id == "first_look" })
    }

    @Test
    fun job69_theNotificationsListShowsStoredPushesAndOpensThem() {
        val app = home().push(priceAlert)
        // Navigates straight to the notification list instead of tapping through the account
        // screens.
        nav(app).navigate(R.id.account_notification)
        app.waitFor("Preis gesenkt")
        val placeholder = placeholder(app, R.id.nav_listing_detail, R.id.action_to_listing_detail)
        app.tap("Preis gesenkt").waitUntil { nav(it).currentDestination?.id == placeholder }
        app.waitUntil { stored().single().opened }
    }

    @Test
    fun theNotificationsListLeavesOutAStoredPushOfATypeItDoesNotKnow() {
        // A row with an unknown tag is written straight to the store. Waiting for the known push's
        // title first makes sure the list has loaded before the absence is checked.
        runBlocking { MachineseekerApplication.INSTANCE.localNotificationDataSource.saveNewNotification(mapOf("app_push_tag" to "auction_end", "title" to "Auktion endet")) }
        val app = home().push(priceAlert)
        nav(app).navigate(R.id.account_notification)
        app.waitFor("Preis gesenkt")
        assertFalse("Auktion endet" in app.visibleTexts())
    }

    @Test
    fun withoutPushesOrPermissionTheNotificationsListAsksToActivateThem() {
        // With the permission denied and the store emptied in setUp, the list shows its activation
        // hint.
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val app = home()
        nav(app).navigate(R.id.account_notification)
        app.waitFor("Hier finden Sie Ihre Benachrichtigungen. Aktivieren Sie Push-Benachrichtigungen, um nichts zu verpassen.")
    }

    /** The target screen of another area, when not yet in the graph: a plain destination for [id]. */
    private fun placeholder(app: AppDriver, id: Int, action: Int): Int {
        // A missing node is added as a FragmentNavigator destination with a plain Fragment class,
        // and the action is added only if absent, so repeated calls change nothing. If the id
        // already names a nested graph, navigation ends at that graph's start destination, so that
        // id is returned to wait for instead of the graph's own.
        val graph = nav(app).graph
        if (graph.findNode(id) == null) {
            graph.addDestination(
                FragmentNavigator.Destination(nav(app).navigatorProvider.getNavigator(FragmentNavigator::class.java))
                    .apply { this.id = id; setClassName(Fragment::class.java.name) },
            )
        }
        if (graph.getAction(action) == null) graph.putAction(action, NavAction(id))
        // a nested graph opens at its start destination
        return (graph.findNode(id) as? androidx.navigation.NavGraph)?.startDestinationId ?: id
    }
}

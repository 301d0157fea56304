/*
 * Feeds data messages straight into the messaging service and checks, through the notification
 * manager shadow and the app's local notification store, which pushes are shown and which are
 * stored. setUp installs a synchronous WorkManager, grants notification permission and empties the
 * store, so each count starts at zero. receive() builds a fresh service for each message and waits
 * afterwards, because storing and showing complete after onMessageReceived returns. The tracking
 * test looks for enqueued work by the worker's class name, and the last test writes and reads the
 * store at the same time.
 */
package de.galtator.app.push

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import de.galtator.app.MachineseekerApplication
import de.galtator.app.fcm.FirebaseCloudMessagingService
import de.galtator.app.fcm.PushDeliveryTracking
import de.galtator.app.fcm.PushDeliveryTrackingWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The rules under jobs 18 and 19: which pushes are shown and stored, and when delivery is tracked. */
@RunWith(RobolectricTestRunner::class)
class PushRulesTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every read asks the shadow for the current notifications.
     */
    private val shown get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    /**
     * The same store instance the service writes to, so counts read here see the service's writes.
     */
    private val stored = MachineseekerApplication.INSTANCE.localNotificationDataSource

    @Before
    fun setUp() = runBlocking {
        // The synchronous executor runs enqueued work inline on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Granting the permission means an empty shown list comes from the push rules and not from
        // a missing permission.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Earlier tests' rows are deleted one by one so storedCount() starts at 0.
        stored.getNotifications().forEach { stored.deleteNotification(it.id) }
    }

    /**
     * Only the data map matters here. Each pair becomes one entry, and a repeated key keeps its
     * last value.
     */
    private fun receive(vararg data: Pair<String, String>) {
        Robolectric.setupService(FirebaseCloudMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())
        // A fixed 300 ms pause lets background storing finish, and idling the main looper then
        // runs the tasks it posted.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
    }

    private fun storedCount() = runBlocking { stored.getNotifications().size }

    @Test
    fun anUnknownOrMissingPushTagDropsThePush() {
        // Both an unknown tag and a missing tag leave nothing stored and nothing shown.
        receive("app_push_tag" to "weather", "title" to "t", "body" to "b")
        receive("title" to "t", "body" to "b")
        assertEquals(0, storedCount())
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aRetargetingPushWithoutShowcaseUrlIsStoredButNotShown() {
        // Without a url the push is still stored but no notification appears.
        receive("app_push_tag" to "retargeting", "title" to "Für Sie", "body" to "Neue Maschinen", "appPushId" to "5")
        assertEquals(1, storedCount())
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aRetargetingPushWithARelativeUrlIsStoredButNotShown() {
        // A path-only url is treated like a missing one: stored but not shown.
        receive("app_push_tag" to "retargeting", "title" to "Für Sie", "body" to "Neue Maschinen", "appPushId" to "6",
            "url" to "/showcase?access-token=t&message-id=1")
        assertEquals(1, storedCount())
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aSearchAgentPushShowsTheCountOfNewListings() {
        // Exactly one notification must appear, on the search_agent channel, with the body text in
        // its text extra.
        receive("app_push_tag" to "search_agent", "title" to "t", "body" to "Bagger", "listingCount" to "3", "agentHash" to "h1")
        val notification = shown.single()
        assertEquals("search_agent", notification.channelId)
        assertTrue(notification.extras.getCharSequence("android.text").toString().contains("Bagger"))
    }

    @Test
    fun deliveryIsNotTrackedWithoutAStoredToken() = runBlocking {
        // With an empty stored token, execute() enqueues no work under the worker's class-name
        // tag.
        MachineseekerApplication.preferencesDataStore.setFcmToken("")
        PushDeliveryTracking(context, "9").execute()
        assertTrue(WorkManager.getInstance(context).getWorkInfosByTag(PushDeliveryTrackingWorker::class.java.name).get().isEmpty())
    }

    /** Jobs 18 and 69: pushes stored in quick succession while the list is read; each read sees every row with its data. */
    @Test
    fun pushesStoredWhileTheListIsReadAreReadWholeWithTheirData() = runBlocking {
        // One hundred writes run on the IO dispatcher while this coroutine keeps reading until the
        // writer finishes. Any read that threw would fail the test. The final count needs every
        // row to have kept its title in data.
        val writes = launch(Dispatchers.IO) { repeat(100) { stored.saveNewNotification(mapOf("title" to "Push $it")) } }
        while (writes.isActive) stored.getNotifications()
        assertEquals(100, stored.getNotifications().count { it.data.containsKey("title") })
    }
}

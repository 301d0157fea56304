/*
 * Receives Firebase Cloud Messaging data messages and turns them into system notifications.
 * onMessageReceived maps the app_push_tag value to a PushType, stores the payload in the
 * background, and then either sends an in-app inquiry broadcast or hands off to
 * createPushNotification. That method checks the notification permission, records delivery, makes
 * sure the test and first-look channels exist and picks a large icon for the current night mode.
 * For each type it then builds a MainActivity intent and a builder, with a downloaded picture
 * where one is given, and showNotification adds the shared styling and posts the result.
 * onNewToken passes token changes to PushTokenUseCase off the main thread.
 */
package de.galtator.app.fcm

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.galtator.app.App
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.account.notifications.NotificationRepository
import de.galtator.app.utils.convertToPushIntent
import de.galtator.app.utils.parseQueryParams
import de.galtator.app.utils.repositories.PermissionRepository

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class FirebaseCloudMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Builds the high-importance first-look channel, with blue light and full lock-screen
         * content, but does not register it; createPushNotification registers it only when no
         * channel with that id exists yet.
         */
        fun firstLookChannel(context: Context): NotificationChannel {
            return NotificationChannel(
                PushType.FIRST_LOOK.channelId,
                context.getString(R.string.notification_channel_first_look),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                lightColor = context.resources.getColor(R.color.blue_light, null)
                enableLights(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
        }
    }

    /**
     * The token argument is not passed on: a PushTokenUseCase is built from fresh repositories on
     * the application context and run in a new IO scope with no parent job, so nothing cancels it
     * when the service stops.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CoroutineScope(Dispatchers.IO).launch {
            val pushTokenUseCase = PushTokenUseCase(
                pushTokenRepository = PushTokenRepository(applicationContext),
                permissionRepository = PermissionRepository(applicationContext),
            )
            pushTokenUseCase.managePushNotificationTokenSilent()
        }
    }

    /**
     * Only the data map is read; a message whose data map is empty does nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Received FCM message: ${remoteMessage.data.entries.joinToString(",") { "${it.key}=${it.value}" }}")

        val message = remoteMessage.data
        if (message.isNotEmpty()) {
            // Finds the type by comparing the app_push_tag value with each PushType tag; when
            // nothing matches, the push is dropped before it is stored or shown.
            val type = PushType.entries.find { it.tag == message["app_push_tag"] } ?: return

            // Push Nachricht in Datenbank speichern, under its appPushId: a tap on the notification
            // marks that id as opened.
            CoroutineScope(Dispatchers.IO).launch {
                val notificationRepository = NotificationRepository()
                notificationRepository.saveNotification(message, message["appPushId"]?.toLongOrNull())
            }

            // Anfrage Push
            if (PushType.INQUIRY == type && App.isActivityVisible()) {
                val intent = Intent("inquiry")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                return
            }

            createPushNotification(type, message)
        }
    }

    private fun createPushNotification(type: PushType, message: Map<String, String>) {
        // Nothing is posted unless the device is below Android 13, which has no runtime
        // notification permission, or POST_NOTIFICATIONS has been granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // title and body are required for every type, including SEARCH_AGENT, whose shown text
            // comes from elsewhere; a payload without either key throws a NullPointerException
            // here.
            val titleStr = message["title"]!!
            val bodyStr = message["body"]!!
            val pushId = message["appPushId"]

            // Delivery is reported and logged to Analytics only when appPushId is present. This
            // runs before the type branches, so a RETARGETING push that is later dropped is still
            // counted as delivered.
            pushId?.let {
                PushDeliveryTracking(applicationContext, it).execute()
                FirebaseAnalytics.getInstance(applicationContext).logEvent("push_notification_delivered", null)
            }

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // The test channel is created again on every test push, with default importance and a
            // red light.
            if (PushType.TEST == type) {
                val channel =
                    NotificationChannel(PushType.TEST.channelId, "test", NotificationManager.IMPORTANCE_DEFAULT).apply {
                        lightColor = resources.getColor(R.color.red, null)
                        enableLights(true)
                        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    }
                notificationManager.createNotificationChannel(channel)
            }

            if (PushType.FIRST_LOOK == type) {
                val exists = notificationManager.notificationChannels.find { it.id == PushType.FIRST_LOOK.channelId }
                if (exists == null) {
                    notificationManager.createNotificationChannel(firstLookChannel(applicationContext))
                }
            }

            // Picks the fallback large icon from the night-mode bits of uiMode: the dark logo at
            // night and the light logo by day. When the mode is undefined there is no drawable, so
            // a notification without a downloaded picture gets no large icon.
            val darkModeDrawable = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> AppCompatResources.getDrawable(this, R.drawable.notification_extra_logo_dark)
                Configuration.UI_MODE_NIGHT_NO -> AppCompatResources.getDrawable(this, R.drawable.notification_extra_logo)
                else -> null
            }

            val bitmap = darkModeDrawable?.toBitmap()

            when (type) {
                PushType.PRICE_ALERT, PushType.FIRST_LOOK -> {
                    // toLongOrNull turns a missing or non-numeric listingId, such as "abc", into
                    // null.
                    val listingId = message["listingId"]?.toLongOrNull()
                    val pictureUrl = message["image"]
                    // The download blocks this thread, which Firebase runs off the main thread; a
                    // failed load yields null, and the branch then falls back to the logo.
                    val image = pictureUrl?.let { ImageLoader(it).load() }

                    // NEW_TASK is required to start an activity from a service. CLEAR_TOP closes
                    // any activities above an existing MainActivity, and NO_HISTORY keeps it off
                    // the back stack once the user leaves it.
                    val intent = Intent(this, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        putExtra("push_type", type.name)
                        putExtra("push_id", pushId)
                        putExtra("lising_id", listingId)

                        // The first-look token extra is added only when the payload carries one.
                        message["firstLookToken"]?.let {
                            putExtra("first_look_token", it)
                        }
                    }

                    val notificationBuilder =
                        NotificationCompat.Builder(this, type.channelId).setLargeIcon(image ?: bitmap).apply {
                            // With a picture, the expanded view shows it in BigPictureStyle, and
                            // bigLargeIcon(null) hides the large icon there; the cast selects the
                            // Bitmap overload.
                            image?.run {
                                setStyle(NotificationCompat.BigPictureStyle().bigPicture(image).bigLargeIcon(null as Bitmap?))
                            }
                        }
                    // The id is the current millisecond time truncated to its low 32 bits, so
                    // 4294967297 becomes 1. Two pushes in the same millisecond share an id, and
                    // the later one replaces the earlier.
                    showNotification(
                        notificationId = System.currentTimeMillis().toInt(),
                        notificationBuilder = notificationBuilder,
                        intent = intent,
                        title = titleStr,
                        body = bodyStr
                    )
                }

                PushType.SEARCH_AGENT -> {
                    // Title, body and search hash come from SearchAgentPushNotificationBuilder
                    // reading the payload, not from the raw title and body keys.
                    val notification = SearchAgentPushNotificationBuilder(message)
                    val pictureUrl = message["image"]
                    val image = pictureUrl?.let { ImageLoader(it).load() }

                    val intent = Intent(this, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        putExtra("push_type", type.name)
                        putExtra("agent_hash", notification.getSearchHash())
                        putExtra("push_id", pushId)
                    }

                    val notificationBuilder =
                        NotificationCompat.Builder(this, type.channelId).setLargeIcon(image ?: bitmap).apply {
                            image?.run {
                                setStyle(NotificationCompat.BigPictureStyle().bigPicture(image).bigLargeIcon(null as Bitmap?))
                            }
                        }
                    showNotification(
                        notificationId = System.currentTimeMillis().toInt(),
                        notificationBuilder = notificationBuilder,
                        intent = intent,
                        title = notification.getTitle().asString(applicationContext),
                        body = notification.getBody().asString(applicationContext)
                    )
                }

                PushType.TEST -> {
                    val intent = Intent(this, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        putExtra("push_type", type.name)
                    }

                    // Test pushes never download a picture and use only the night-mode logo.
                    val notificationBuilder = NotificationCompat.Builder(this, type.channelId).setLargeIcon(bitmap)

                    showNotification(
                        notificationId = System.currentTimeMillis().toInt(),
                        notificationBuilder = notificationBuilder,
                        intent = intent,
                        title = titleStr,
                        body = bodyStr
                    )
                }

                PushType.INQUIRY -> {
                    // This branch is reached only when no activity is visible. The body travels in
                    // the intent as push_message, and BigTextStyle lets a long body expand in
                    // full.
                    val intent = Intent(this, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        putExtra("push_message", bodyStr)
                        putExtra("push_type", type.name)
                        putExtra("push_id", pushId)
                    }

                    val notificationBuilder =
                        NotificationCompat.Builder(
                            this,
                            type.channelId,
                        ).setLargeIcon(bitmap).setStyle(NotificationCompat.BigTextStyle().bigText(bodyStr).setBigContentTitle(titleStr))

                    showNotification(
                        notificationId = System.currentTimeMillis().toInt(),
                        notificationBuilder = notificationBuilder,
                        intent = intent,
                        title = titleStr,
                        body = bodyStr
                    )
                }

                PushType.RETARGETING -> {
                    // The push is dropped silently if the url is missing or malformed, or if either
                    // query parameter or appPushId is missing.
                    val url = message["url"] ?: return
                    val params = runCatching { URL(url).parseQueryParams() }.getOrNull() ?: return
                    val accessToken = params["access-token"] ?: return
                    val messageId = params["message-id"] ?: return

                    pushId ?: return

                    val pictureUrl = message["image"]
                    val image = pictureUrl?.let { ImageLoader(it).load() }

                    // Unlike the other branches, NEW_TASK with CLEAR_TASK clears the existing task
                    // before MainActivity starts, and NO_HISTORY is not set.
                    val intent = Intent(this, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        putExtra("showcase_token", accessToken)
                        putExtra("showcase_id", messageId)
                        putExtra("push_id", pushId)
                        putExtra("push_type", type.name)
                    }

                    val notificationBuilder =
                        NotificationCompat.Builder(this, type.channelId).setLargeIcon(image ?: bitmap).apply {
                            image?.run {
                                setStyle(NotificationCompat.BigPictureStyle().bigPicture(image).bigLargeIcon(null as Bitmap?))
                            }
                        }
                    showNotification(
                        notificationId = System.currentTimeMillis().toInt(),
                        notificationBuilder = notificationBuilder,
                        intent = intent,
                        title = titleStr,
                        body = bodyStr
                    )
                }
            }
        }
    }

    /**
     * Applies the styling shared by every type to a prepared builder and posts it.
     * convertToPushIntent turns the intent into the content intent, and auto-cancel removes the
     * notification when it is tapped.
     */
    private fun showNotification(
        notificationId: Int,
        notificationBuilder: NotificationCompat.Builder,
        intent: Intent,
        title: String,
        body: String,
    ) {
        val pendingIntent = intent.convertToPushIntent(this)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val colorEnabled = ResourcesCompat.getColor(resources, R.color.blue_light, null)

        val builder: NotificationCompat.Builder = notificationBuilder.apply {
            setSmallIcon(R.drawable.notification_icon)
            setContentTitle(title)
            setContentText(body)
            setAutoCancel(true)
            setColorized(true)
            setColor(colorEnabled)
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)
            // The shown time is the moment of posting, not the time the message was sent.
            setWhen(System.currentTimeMillis())
            setShowWhen(true)
        }

        with(NotificationManagerCompat.from(this)) {
            // notificationId is a unique int for each notification that you must define.
            if (ActivityCompat.checkSelfPermission(
                    this@FirebaseCloudMessagingService,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notify(notificationId, builder.build())
            }
        }
    }
}

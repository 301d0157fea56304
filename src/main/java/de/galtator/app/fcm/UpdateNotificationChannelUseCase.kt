/*
 * Brings the app's notification channels in line with a wanted list: four default channels, plus a
 * high-importance first-look channel when the customer has that permission. invoke builds the list
 * and applies a shared light color and public lock-screen visibility. It then walks the existing
 * channels, deleting those that are not wanted and recreating the ones that match. Finally it
 * creates whatever is still left in the list.
 */
package de.galtator.app.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import de.galtator.app.R
import de.galtator.app.customer_permission.CustomerPermission
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import kotlinx.coroutines.flow.first

class UpdateNotificationChannelUseCase(
    context: Context,
) {
    private val permissionRepository = DataStoreCustomerPermissionRepository(context)

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Built lazily, so the channel objects and their strings are created on the first invoke and
     * then reused; each run mutates these same objects.
     */
    private val defaultChannels by lazy {
        listOf(
            NotificationChannel(
                PushType.INQUIRY.channelId,
                context.getString(R.string.notification_channel_inquiries),
                NotificationManager.IMPORTANCE_DEFAULT
            ),
            NotificationChannel(
                PushType.RETARGETING.channelId,
                context.getString(R.string.notification_channel_suggestions),
                NotificationManager.IMPORTANCE_DEFAULT
            ),
            NotificationChannel(
                PushType.SEARCH_AGENT.channelId,
                context.getString(R.string.notification_channel_search_agent),
                NotificationManager.IMPORTANCE_DEFAULT
            ),
            NotificationChannel(
                PushType.PRICE_ALERT.channelId,
                context.getString(R.string.notification_channel_price_alert),
                NotificationManager.IMPORTANCE_DEFAULT
            ),
        )
    }

    private val firstLookChannel by lazy {
        NotificationChannel(
            PushType.FIRST_LOOK.channelId,
            context.getString(R.string.notification_channel_first_look),
            NotificationManager.IMPORTANCE_HIGH
        )
    }

    /**
     * Resolved once when the use case is built, then applied to every channel in invoke.
     */
    private val color = context.getColor(R.color.blue_light)

    suspend operator fun invoke() {
        val notificationChannels = this.defaultChannels.toMutableList()

        // Check if user has permission for first look
        if (this.permissionRepository.hasPermission(CustomerPermission.ACCESS_FIRST_LOOK).first()) {
            notificationChannels.add(this.firstLookChannel)
        }

        // Apply the same props to all channels
        notificationChannels.forEach {
            it.setLightColor(this.color)
            it.enableLights(true)
            it.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        // first delete all not needed existing channels
        this.notificationManager.notificationChannels.forEach {
            // Channels are matched by id only.
            val updatedChannel = notificationChannels.firstOrNull { newChannel ->
                newChannel.id == it.id
            }

            if (updatedChannel == null) {
                // this channel is not needed anymore
                this.notificationManager.deleteNotificationChannel(it.id)
                // Example: when the first-look permission is revoked, the existing "first_look"
                // channel reaches this branch and is deleted.
                return@forEach
            }

            // this channel is already created - just override the settings
            this.notificationManager.createNotificationChannel(updatedChannel)
            // this channel is no longer new - remove it from new channel list
            notificationChannels.remove(updatedChannel)
        }

        // create remaining not created channels
        notificationChannels.forEach {
            // Only channels with no existing counterpart remain here, such as "first_look" right
            // after the permission is granted.
            this.notificationManager.createNotificationChannel(it)
        }
    }
}

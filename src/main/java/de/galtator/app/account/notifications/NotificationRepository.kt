/*
 * Stores, reads and prunes saved push notifications through a local data source. A notification's
 * kind comes from the "app_push_tag" entry of its data map, compared with PushType tags. Bulk
 * deletions read a one-off snapshot, then delete each matching id separately, while the flows
 * re-emit whenever stored data changes.
 */
package de.galtator.app.account.notifications

import de.galtator.api.LocalNotificationDataSource
import de.galtator.api.model.DbPushNotification
import de.galtator.app.MachineseekerApplication
import de.galtator.app.fcm.PushType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus

/**
 * Defaults to the application singleton's data source, and a different source can be passed in
 * instead.
 */
class NotificationRepository(
    private val ds: LocalNotificationDataSource = MachineseekerApplication.INSTANCE.localNotificationDataSource,
) {
    companion object {
        /**
         * Number of days after which a notification is considered outdated
         * and removed by [cleanupDeadlineEntries].
         */
        const val NOTIFICATION_DAYS_THRESHOLD = 60
    }

    /** Saved notifications as flow. */
    val allNotificationsFlow: Flow<List<DbPushNotification>>
        get() = ds.getNotificationsFlow()

    suspend fun saveNotification(data: Map<String, String>, id: Long? = null): DbPushNotification {
        return ds.saveNewNotification(data, id)
    }

    suspend fun markAsOpened(notificationId: Long) {
        ds.markAsOpened(notificationId)
    }

    suspend fun deleteAllDealerDependentNotifications() {
        // Works on a snapshot, so inquiry notifications saved after this read are not removed.
        val notifications = ds.getNotifications().filter {
            it.data["app_push_tag"] == PushType.INQUIRY.tag
        }
        for (notification in notifications) {
            ds.deleteNotification(notification.id)
        }
    }

    val latestRetargetingPush: Flow<List<DbPushNotification>>
        get() {
            // Recomputed on each emission; untagged entries are dropped and the rest are ordered
            // newest first.
            return ds.getNotificationsFlow().map { list ->
                list
                    .filter {
                        it.data["app_push_tag"] == PushType.RETARGETING.tag
                    }
                    .sortedByDescending { it.timestamp }
            }
        }

    suspend fun cleanupDeadlineEntries() {
        val deadline = Clock.System.now().minus(NOTIFICATION_DAYS_THRESHOLD, DateTimeUnit.DAY, TimeZone.currentSystemDefault())
        // Keeps only entries strictly older than 60 days before now in the system time zone, so
        // one stamped exactly at the deadline stays.
        val toBeDeleted = ds.getNotifications().filter {
            it.timestamp < deadline
        }
        toBeDeleted.forEach {
            ds.deleteNotification(it.id)
        }
    }
}

/*
 * Builds a UI model from a stored notification: the numeric id becomes a string, and title and
 * body come from the data map, with empty text when they are absent.
 */
package de.galtator.app.account.notifications

import de.galtator.api.model.DbPushNotification
import de.galtator.app.fcm.PushType
import de.galtator.core.ui.utils.UiText
import kotlinx.datetime.Instant

data class SavedPushNotification(
    val id: String,
    val type: PushType,
    val title: UiText,
    val body: UiText,
    val opened: Boolean,
    val timestamp: Instant,
    /** Raw data map of the original notification */
    val data: Map<String, String>,
) {
    internal constructor(notification: DbPushNotification): this (
        id = notification.id.toString(),
        type = PushType.entries.first { it.tag == notification.data["app_push_tag"] },
        title = UiText.DynamicString(notification.data["title"] ?: ""),
        body = UiText.DynamicString(notification.data["body"] ?: ""),
        opened = notification.opened,
        timestamp = notification.timestamp,
        data = notification.data,
    )
}

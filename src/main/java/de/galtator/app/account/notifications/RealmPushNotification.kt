package de.galtator.app.account.notifications

import de.galtator.app.fcm.PushType
import de.galtator.app.fcm.SearchAgentPushNotificationBuilder
import de.galtator.app.utils.models.UiText

/** maps a [RealmPushNotification] to a [SavedPushNotification] */
fun RealmPushNotification.toSavedPushNotification() : SavedPushNotification {
  // Throws NoSuchElementException when no PushType tag equals the "app_push_tag" value.
  val type = PushType.values().first { it.tag == data["app_push_tag"] }
  return when (type) {
    PushType.SEARCH_AGENT -> {
      // Search-agent pushes take their title and body from the builder instead of the raw keys.
      val builder = SearchAgentPushNotificationBuilder(data.toMap())
      SavedPushNotification(
          id = id,
          type = type,
          title = builder.title,
          body = builder.body,
          seen = opened,
          timeStamp = timestamp,
          data = data.toMap(),
      )
    }
    else -> {
      // A missing or null "title" or "body" becomes empty text. A non-string value throws
      // ClassCastException.
      SavedPushNotification(
          id = id,
          type = type,
          title = UiText.DynamicString(data["title"] as String? ?: ""),
          body = UiText.DynamicString(data["body"] as String? ?: ""),
          seen = opened,
          timeStamp = timestamp,
          data = data.toMap(),
      )
    }
  }
}

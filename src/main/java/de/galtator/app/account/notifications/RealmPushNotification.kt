/*
 * Stores push notifications in Realm and maps stored records to SavedPushNotification. A record
 * holds an id, an opened flag, a timestamp persisted as a RealmInstant and a string dictionary
 * payload. The mapping picks the push type from the app_push_tag entry, then builds title and body
 * either through SearchAgentPushNotificationBuilder or from the raw title and body entries.
 */
package de.galtator.app.account.notifications

import de.galtator.app.fcm.PushType
import de.galtator.app.fcm.SearchAgentPushNotificationBuilder
import de.galtator.core.ui.utils.UiText
import de.galtator.app.utils.extensions.toInstant
import de.galtator.app.utils.extensions.toRealmInstant
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Instant

/** maps a [RealmPushNotification] to a [SavedPushNotification] */
fun RealmPushNotification.toSavedPushNotification() : SavedPushNotification {
  // Throws if no PushType has a tag equal to the stored app_push_tag value.
  val type = PushType.values().first { it.tag == data["app_push_tag"] }
  return when (type) {
    PushType.SEARCH_AGENT -> {
      val builder = SearchAgentPushNotificationBuilder(data.toMap())
      SavedPushNotification(
          id = id,
          type = type,
          title = builder.getTitle(),
          body = builder.getBody(),
          opened = opened,
          timestamp = timestamp,
          data = data.toMap(),
      )
    }
    else -> {
      // Missing title or body entries become empty text.
      SavedPushNotification(
          id = id,
          type = type,
          title = UiText.DynamicString(data["title"] ?: ""),
          body = UiText.DynamicString(data["body"] ?: ""),
          opened = opened,
          timestamp = timestamp,
          data = data.toMap(),
      )
    }
  }
}

open class RealmPushNotification: RealmObject {

    @PrimaryKey
    var id: String = ""

    var data = realmDictionaryOf<String>()

    private var _timestamp = RealmInstant.from(0, 0) // Persisted backing value for timestamp

    var opened: Boolean = false

    var timestamp: Instant
        get() = _timestamp.toInstant()
        set(value) { _timestamp = value.toRealmInstant() }

    /**
     * Starts from a fresh dictionary, so keys not in newData are dropped rather than kept.
     */
    fun setData(newData: Map<String, String>) {
        data = realmDictionaryOf()
        newData.forEach { (key, value) ->
            data[key] = value
        }
    }
}

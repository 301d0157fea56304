/*
 * Stores push notifications and push permission request events in Realm and converts them to and
 * from the api's Db models. Suspending writes run realm.write transactions, most of them switched
 * onto the injected dispatcher. Reads come either as one-shot lists or as flows that emit again
 * whenever the stored objects change.
 */
package de.galtator.realm

import de.galtator.api.LocalNotificationDataSource
import de.galtator.api.model.DbPushNotification
import de.galtator.api.model.DbPushPermissionRequestEvent
import de.galtator.realm.model.RealmPushNotification
import de.galtator.realm.model.RealmPushPermissionRequestEvent
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.types.RealmInstant
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RealmNotificationDataSource(
    internal val realm: Realm,
    private val dispatcher: CoroutineDispatcher
) : LocalNotificationDataSource {

    override suspend fun saveNewNotification(
        data: Map<String, String>,
        id: Long?,
        timestamp: Long?,
        opened: Boolean
    ): DbPushNotification = withContext(dispatcher) {
        // The returned model comes from this unmanaged object, not from the managed copy that
        // copyToRealm produces, which is discarded.
        RealmPushNotification()
            .apply {
                // A missing id gets a random Long.
                this.id = id ?: Random.nextLong()
                // Copies the map into a Realm dictionary so it can be persisted with the object.
                this.data = data.toRealmDictionary()
                // With a null timestamp the field keeps whatever value RealmPushNotification
                // starts with.
                if (timestamp != null) {
                    // Realm instants are built from epoch seconds
                    this.timestamp = RealmInstant.from(timestamp / 1000, 0)
                }
                // UpdatePolicy.ALL in the write below overwrites an existing object with the same
                // primary key instead of failing.
                this.opened = opened
            }
            .also { realm.write { copyToRealm(it, UpdatePolicy.ALL) } }
            .toDbPushNotification()
    }

    override suspend fun deleteNotification(id: Long) {
        withContext(dispatcher) {
            realm.write {
                // Deletes every match; an unknown id deletes nothing.
                delete(query<RealmPushNotification>("id == $0", id))
            }
        }
    }

    /**
     * Results are mapped inside the dispatcher, so callers get plain models rather than live Realm
     * objects.
     */
    override suspend fun getNotifications(): List<DbPushNotification> = withContext(dispatcher) {
        realm.query<RealmPushNotification>()
            .find()
            .map { it.toDbPushNotification() }
    }

    /**
     * asFlow emits the current results first, then a new list after each change.
     */
    override fun getNotificationsFlow(): Flow<List<DbPushNotification>> =
        realm.query<RealmPushNotification>()
            .asFlow()
            .map { change -> change.list.map { it.toDbPushNotification() } }

    override suspend fun markAsOpened(id: Long) {
        // The safe call makes a missing id a no-op.
        realm.write {
            query<RealmPushNotification>("id == $0", id).first().find()?.opened = true
        }
    }

    override fun getPushPermissionFlow(): Flow<List<DbPushPermissionRequestEvent>> =
        realm.query<RealmPushPermissionRequestEvent>()
            .asFlow()
            .map { change ->
                change.list.map {
                    it.toDbPushPermissionRequestEvent()
                }
            }

    override suspend fun savePushPermissionRequest(event: DbPushPermissionRequestEvent) {
        withContext(dispatcher) {
            realm.write {
                // UpdatePolicy.ALL replaces an event with the same primary key.
                copyToRealm(
                    RealmPushPermissionRequestEvent(event),
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }
    }

    override suspend fun deletePushPermissionRequest(event: DbPushPermissionRequestEvent) {
        withContext(dispatcher) {
            // Matches on the event's type value only.
            realm.write {
                delete(
                    query<RealmPushPermissionRequestEvent>(
                        "type == $0",
                        event.type.type,
                        event.lastTimeDismissed
                    )
                )
            }
        }
    }

}

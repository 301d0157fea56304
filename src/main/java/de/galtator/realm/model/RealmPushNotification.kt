/*
 * Holds a push notification in Realm, keyed by id, and maps it to the API type DbPushNotification.
 */
package de.galtator.realm.model

import de.galtator.api.model.DbPushNotification
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Instant

class RealmPushNotification : RealmObject {

    @PrimaryKey
    var id: Long = 0

    var data: RealmDictionary<String> = realmDictionaryOf()

    /**
     * Stored as column _timestamp; defaults to the object's creation time.
     */
    @PersistedName("_timestamp")
    var timestamp = RealmInstant.now()

    var opened: Boolean = false

    /**
     * Nanoseconds are dropped because only epochSeconds reaches Instant, so 12.9 s becomes 12 s.
     */
    fun toDbPushNotification() = DbPushNotification(
        id,
        data.toMap(),
        opened,
        Instant.fromEpochSeconds(timestamp.epochSeconds),
    )

}

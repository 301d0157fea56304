package de.galtator.app.account.notifications

import de.galtator.app.utils.extensions.toInstant
import de.galtator.app.utils.extensions.toRealmInstant
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Instant

open class RealmPushNotification: RealmObject {

    @PrimaryKey
    var id: String = ""

    var data = realmDictionaryOf<String>()

    private var _timestamp = RealmInstant.from(0, 0) // Persisted backing value for timestamp

    var opened: Boolean = false

    /**
     * No backing field; stored only through _timestamp, so an unset value reads as the epoch.
     */
    var timestamp: Instant
        get() = _timestamp.toInstant()
        set(value) { _timestamp = value.toRealmInstant() }

    /**
     * Builds a fresh dictionary, so keys absent from newData are dropped, not kept.
     */
    fun setData(newData: Map<String, String>) {
        data = realmDictionaryOf()
        newData.forEach { (key, value) ->
            data[key] = value
        }
    }
}

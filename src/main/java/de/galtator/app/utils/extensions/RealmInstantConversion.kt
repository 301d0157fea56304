/*
 * Wraps a RealmInstant field behind an Instant property, converting on each read and write.
 */
package de.galtator.app.utils.extensions

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import kotlinx.datetime.Instant

// Keeps an Instant in Realm as a RealmInstant.
class RealmInstantConversion : RealmObject {
    /**
     * Starts at the epoch, zero seconds and zero nanoseconds, until timestamp is assigned.
     */
    private var _timestamp: RealmInstant = RealmInstant.from(0L, 0)

    var timestamp: Instant
        get() = _timestamp.toInstant()
        set(value) {
            _timestamp = value.toRealmInstant()
        }
}

// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.types

import java.util.UUID

class RealmUUID private constructor(private val uuid: UUID) {
    override fun toString(): String = uuid.toString()

    companion object {
        fun random(): RealmUUID = RealmUUID(UUID.randomUUID())
    }
}

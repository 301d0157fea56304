/*
 * Models the result of a Realm-to-Room migration as three sealed states, where Migrated and Failed
 * also carry an app version with a default value.
 */
package de.galtator.app.persistent_storage

sealed class RealmRoomMigrationState {
    data object NoAttempt : RealmRoomMigrationState() {
        override fun toString(): String = "No attempt"
    }

    data class Migrated(val appVersion: Int = 26010601) : RealmRoomMigrationState() {
        override fun toString(): String = "Migrated; Version: $appVersion"
    }

    data class Failed(val appVersion: Int = 26010601) : RealmRoomMigrationState() {
        override fun toString(): String = "Failed; Version: $appVersion"
    }
}

// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin

import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass

class RealmConfiguration private constructor(
    internal val name: String,
    internal val schema: Set<KClass<out BaseRealmObject>>,
    internal val schemaVersion: Long,
    internal val migration: AutomaticSchemaMigration?,
) {
    class Builder(private val schema: Set<KClass<out BaseRealmObject>>) {
        private var schemaVersion = 0L
        private var migration: AutomaticSchemaMigration? = null

        fun schemaVersion(schemaVersion: Long): Builder = apply { this.schemaVersion = schemaVersion }

        fun migration(migration: AutomaticSchemaMigration): Builder = apply { this.migration = migration }

        /**
         * Always default.realm, naming an in-process store, where the library opens a file on
         * disk.
         */
        fun build(): RealmConfiguration = RealmConfiguration("default.realm", schema, schemaVersion, migration)
    }
}

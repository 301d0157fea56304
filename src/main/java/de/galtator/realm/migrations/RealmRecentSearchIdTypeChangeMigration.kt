/*
 * Gives each RealmRecentSearch a new Long _id during a migration, numbered from 1 in enumeration
 * order; old _id values are never read. It runs only when the old schema contains the class.
 */
package de.galtator.realm.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

/**
 * Before this migration
 * ```RealmRecentSearch
 * --- _id
 * ---------------------------------------
 * After this migration
 * RealmRecentSearch
 * --- _id: Long
 * ``` */
class RealmRecentSearchIdTypeChangeMigration(private val migrationContext: AutomaticSchemaMigration.MigrationContext) {
    private companion object {
        const val CLASS_NAME = "RealmRecentSearch"
        const val ID_FIELD = "_id"
    }

    fun execute() {
        for (rc in this.migrationContext.oldRealm.schema().classes) {
            if (rc.name == CLASS_NAME) {
                // The lambda captures this counter; it only increases after a write, so ids stay
                // unique and gapless across the written objects.
                var id = 1L

                this.migrationContext.enumerate(CLASS_NAME) { _: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
                    if (newObject == null) return@enumerate
                    newObject.set(ID_FIELD to id)
                    id++
                }
                break
            }
        }
    }
}

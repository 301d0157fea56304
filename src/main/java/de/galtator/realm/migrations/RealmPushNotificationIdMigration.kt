/*
 * Assigns sequential Long ids to each RealmPushNotification in the new realm during a migration,
 * as sketched on the class. Numbering starts at 1 and follows enumeration order, so three
 * notifications get 1, 2 and 3. Old id values are never read.
 */
package de.galtator.realm.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

/**
 * Before this migration
 * ```RealmPushNotification
 * --- ...
 * --- id
 * ---------------------------------------
 * After this migration
 * RealmPushNotification
 * --- ...
 * --- id: Long
 * ``` */
class RealmPushNotificationIdMigration(private val migrationContext: AutomaticSchemaMigration.MigrationContext) {

    private companion object {
        const val CLASS_NAME = "RealmPushNotification"
        const val ID_FIELD = "id"
    }

    fun execute() {
        for (rc in this.migrationContext.oldRealm.schema().classes) {
            if (rc.name == CLASS_NAME) {
                // The lambda shares this counter across all objects, and it advances only after a
                // write, so skipped null objects leave no gaps.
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

/*
 * Reduces RealmPushPermissionRequestEvent to one object per type during a migration, keeping the
 * event with the largest lastTimeDismissed. It returns early when the old schema lacks the class.
 * During enumeration, a map tracks, for each type, the best timestamp seen so far and its object
 * in the new realm. A newer event deletes the tracked object and takes its place, while an older
 * or equal one is deleted as soon as it is reached.
 */
package de.galtator.realm.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

/**
 * Before this migration
 * ```RealmPushPermissionRequestEvent
 * --- type: String
 * --- lastTimeDismissed: Long
 * ---------------------------------------
 * After this migration
 * RealmPushPermissionRequestEvent
 * --- type: String
 * --- lastTimeDismissed: Long
 * Only the latest event of a type is kept
 * ``` */
class RealmPushPermissionRequestEventPKMigration(private val migrationContext: AutomaticSchemaMigration.MigrationContext) {

    private companion object {
        const val CLASS_NAME = "RealmPushPermissionRequestEvent"
        const val TYPE_FIELD = "type"
        const val LAST_TIME_FIELD = "lastTimeDismissed"
    }

    fun execute() {
        if (migrationContext.oldRealm.schema().classes.none { it.name == CLASS_NAME }) {
            return
        }
        // Holds the new-realm object rather than the old one, so that a later, newer event can
        // delete it from the new realm.
        val lastEventPerType = mutableMapOf<String, Pair<Long, DynamicMutableRealmObject>>()

        migrationContext.enumerate(CLASS_NAME) { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            newObject ?: return@enumerate
            // getValue expects type and lastTimeDismissed to be non-null in the old realm.
            val type = oldObject.getValue(TYPE_FIELD, String::class)
            val lastTimeDismissed = oldObject.getValue(LAST_TIME_FIELD, Long::class)

            val existingEntry = lastEventPerType[type]
            val deleteObject: DynamicMutableRealmObject
            if (existingEntry == null) {
                lastEventPerType[type] = Pair(lastTimeDismissed, newObject)
            } else if (lastTimeDismissed > existingEntry.first) {
                deleteObject = existingEntry.second
                migrationContext.newRealm.delete(deleteObject)
                lastEventPerType[type] = Pair(lastTimeDismissed, newObject)
            } else {
                migrationContext.newRealm.delete(newObject)
            }
        }
    }
}

/*
 * Makes RealmRecentSearch.created required during a migration by giving null values the current
 * time, as sketched on the class. It returns early when the old schema lacks the class. Timestamps
 * that are already set are left as migrated.
 */
package de.galtator.realm.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.types.RealmInstant

/**
 * Before this migration
 * ```RealmRecentSearch
 * --- created: RealmInstant?
 * ---------------------------------------
 * After this migration
 * RealmRecentSearch
 * --- created: RealmInstant
 * ``` */
class RealmRecentSearchCreatedNowRequiredMigration(private val migrationContext: AutomaticSchemaMigration.MigrationContext) {

    private companion object {
        const val CLASS_NAME = "RealmRecentSearch"
        const val CREATED_FIELD = "created"
    }

    fun execute() {
        if (migrationContext.oldRealm.schema().classes.none { it.name == CLASS_NAME }) {
            return
        }

        migrationContext.enumerate(CLASS_NAME) { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            newObject ?: return@enumerate

            val created = oldObject.getNullableValue(CREATED_FIELD, RealmInstant::class)
            if (created == null) {
                // now() is read separately for each object, so backfilled objects can carry
                // slightly different times within a single migration.
                newObject.set(CREATED_FIELD to RealmInstant.now())
            }
        }
    }
}

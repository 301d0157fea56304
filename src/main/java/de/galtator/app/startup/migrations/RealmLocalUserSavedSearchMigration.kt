/*
 * Prunes RealmLocalUserSavedSearch entries during a Realm schema migration. Each entry without a
 * linked _search object is deleted. Each remaining entry is kept, with its searchHash copied over,
 * only when no other old entry has the same hash.
 */
package de.galtator.app.startup.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

class RealmLocalUserSavedSearchMigration(val migrationContext: AutomaticSchemaMigration.MigrationContext) {
    object Constants {
        const val CLASS_NAME = "RealmLocalUserSavedSearch"
        const val SEARCH_HASH_FIELD_NAME = "searchHash"
        const val SEARCH_FIELD_NAME = "_search"
    }

    fun execute() {
        migrationContext.enumerate(Constants.CLASS_NAME) { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            val search = oldObject.getObject(Constants.SEARCH_FIELD_NAME)

            if (search != null) {
                // keep the entry only if its search hash occurs exactly once in the old realm
                val nullableSearchHash =
                    oldObject.getNullableValue<String>(Constants.SEARCH_HASH_FIELD_NAME)
                // The count comes from the old realm, so every member of a duplicate group sees at
                // least 2. With two entries sharing a hash, both are deleted and neither is kept.
                val searchSchemaMigrationCount =
                    migrationContext.oldRealm.query(Constants.CLASS_NAME, "${Constants.SEARCH_HASH_FIELD_NAME} == $0", nullableSearchHash).find().size
                if (searchSchemaMigrationCount == 1) {
                    newObject?.set(Constants.SEARCH_HASH_FIELD_NAME, nullableSearchHash)
                } else {
                    newObject?.let {
                        migrationContext.newRealm.delete(it)
                    }
                }
            } else {
                newObject?.let {
                    migrationContext.newRealm.delete(it)
                }
            }
        }
    }
}

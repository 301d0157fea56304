/*
 * Filters RealmLocalUserSavedSearch objects during a migration. An object is kept only if it has a
 * _search object and a searchHash that occurs once in the old realm. Kept objects get their
 * searchHash copied to the new object, and all others are deleted from the new realm. The
 * uniqueness check queries the old realm once for each object.
 */
package de.galtator.realm.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

class RealmLocalUserSavedSearchMigration(val migrationContext: AutomaticSchemaMigration.MigrationContext) {

    object Constants {
        const val CLASS_NAME = "RealmLocalUserSavedSearch"
        const val SEARCH_FIELD_NAME = "_search"
        const val SEARCH_HASH_FIELD_NAME = "searchHash"
    }

    fun execute() {
        for (rc in this.migrationContext.oldRealm.schema().classes) {
            if (rc.name == Constants.CLASS_NAME) {
                this.migrationContext.enumerate(Constants.CLASS_NAME) { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
                    val search = oldObject.getObject(Constants.SEARCH_FIELD_NAME)
                    // A saved search without its _search object is deleted from the new realm
                    // outright.
                    if (search != null) {
                        // Only keep the saved search when its hash is unique in the old realm
                        val count = this.migrationContext.oldRealm.query(Constants.CLASS_NAME)
                            .query("searchHash == $0", oldObject.getNullableValue(Constants.SEARCH_HASH_FIELD_NAME, String::class))
                            .find().size
                        // Every object sharing a hash counts at least 2, so all copies of a
                        // duplicated hash are deleted, not all but one; e.g. two searches with the
                        // same hash both disappear.
                        if (count == 1) {
                            val searchHashString = oldObject.getNullableValue(Constants.SEARCH_HASH_FIELD_NAME, String::class)
                            newObject?.set(Constants.SEARCH_HASH_FIELD_NAME to searchHashString)
                        } else if (newObject != null) {
                            // Deletion targets the new realm, leaving the old realm unchanged for
                            // the counts of later objects.
                            migrationContext.newRealm.delete(newObject)
                        }
                    } else if (newObject != null) {
                        migrationContext.newRealm.delete(newObject)
                    }
                }
                break
            }
        }
    }
}

/*
 * Copies each RealmLocalUserSavedSearch's searchHash into its linked search object during a
 * migration. Unlike the other migrations here, it reads from the new object. It therefore depends
 * on the automatic migration having already carried searchHash over.
 */
package de.galtator.realm.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

class RealmSearchPersistHashStringMigration(val migrationContext: AutomaticSchemaMigration.MigrationContext) {

    private companion object {
        const val CLASS_NAME = "RealmLocalUserSavedSearch"

        const val SEARCH_PROPERTY = "search"
        const val SEARCH_HASH_PROPERTY = "searchHash"
    }

    fun execute() {
        for (rc in this.migrationContext.oldRealm.schema().classes) {
            if (rc.name == CLASS_NAME) {
                this.migrationContext.enumerate(CLASS_NAME) { _, newObject: DynamicMutableRealmObject? ->
                    if (newObject != null) {
                        // DynamicMutableRealmObject extends DynamicRealmObject, so this cast
                        // succeeds and lets the typed getter read the new object's value.
                        val searchHash = (newObject as DynamicRealmObject).getNullableValue(
                            SEARCH_HASH_PROPERTY,
                            String::class,
                        )
                        // Null hashes are skipped, and the safe call below skips missing search
                        // objects; nothing is created.
                        if (searchHash != null) {
                            val search = newObject.getObject(SEARCH_PROPERTY)
                            search?.set(SEARCH_HASH_PROPERTY, searchHash)
                        }
                    }
                }
                break
            }
        }
    }
}

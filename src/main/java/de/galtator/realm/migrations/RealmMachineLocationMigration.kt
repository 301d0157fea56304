/*
 * Copies each RealmListing's top-level location string into the location field of its
 * machineLocation object during a migration, as sketched on the class. It runs only when the old
 * schema has RealmListing. It reads from the old object and writes through the new one.
 */
package de.galtator.realm.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

/**
 * Before this migration
 * ```RealmListing
 * --- location: String?
 * --- machineLocation: RealmMachineLocation?
 * ---------------------------------------
 * After this migration
 * RealmListing
 * --- location: String?
 * --- machineLocation: RealmMachineLocation?
 * ------ location: String?
 * ``` */
class RealmMachineLocationMigration(private val migrationContext: AutomaticSchemaMigration.MigrationContext) {

    private companion object {
        const val CLASS_NAME = "RealmListing"
        const val LOCATION_FIELD = "location"
        const val MACHINE_LOCATION_FIELD = "machineLocation"
    }

    fun execute() {
        for (rc in this.migrationContext.oldRealm.schema().classes) {
            if (rc.name == CLASS_NAME) {
                this.migrationContext.enumerate(CLASS_NAME) { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
                    if (newObject == null) return@enumerate

                    val location = oldObject.getNullableValue(LOCATION_FIELD, String::class)
                    // Null or empty locations are not copied, so the nested field keeps whatever
                    // the automatic migration gave it.
                    if (location != null && location.isNotEmpty()) {
                        // The safe call skips listings that have no machineLocation object; none
                        // is created.
                        newObject.getObject(MACHINE_LOCATION_FIELD)?.set(LOCATION_FIELD to location)
                    }
                }
                break
            }
        }
    }
}

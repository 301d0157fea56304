/*
 * Runs three helper migrations into the given preferences in a fixed order, passing each one the
 * application context.
 */
package de.galtator.app.persistent_storage.migrations

import android.content.Context

import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.persistent_storage.migrations.datastore.DataStoreMigrationHelper

class DataStoreMigrationCommand(
    val applicationContext: Context,
    val preferences: AppPreferences
) {
    /**
     * The calls run one after another, so an exception from one skips every migration after it.
     */
    suspend fun execute() {
        val migrationHelper = DataStoreMigrationHelper(preferences)
        migrationHelper.migrateAppUserData(applicationContext)
        migrationHelper.migrateUserProfileDataStore(applicationContext)
        migrationHelper.migrateInquiryFieldsUserData(applicationContext)
    }
}

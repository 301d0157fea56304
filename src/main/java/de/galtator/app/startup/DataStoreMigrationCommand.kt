/*
 * Loads app preferences and then migrates stored user data, profile data and inquiry fields into
 * them, blocking the calling thread until all steps finish.
 */
package de.galtator.app.startup

import android.content.Context

import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.persistent_storage.migrations.datastore.DataStoreMigrationHelper

import kotlinx.coroutines.runBlocking

class DataStoreMigrationCommand(
	val applicationContext: Context,
	val preferences: AppPreferences
): StartupCommand {
	
	override fun execute() { runBlocking {
		// Loading comes first so the helper works on preferences that already hold their stored
		// values; the three migrations then run one after another.
		preferences.load()
		DataStoreMigrationHelper(appPreferences = preferences).run {
			migrateAppUserData(applicationContext)
			migrateUserProfileDataStore(applicationContext)
			migrateInquiryFieldsUserData(applicationContext)
		}
	}}
}

package de.galtator.app.persistent_storage.migrations

import android.content.Context

import de.galtator.app.persistent_storage.AppPreferencesDataStore

import kotlinx.coroutines.flow.first

internal suspend fun populateOnboardingDone(context: Context) {
    val appPreferences = AppPreferencesDataStore(context)
    val value = appPreferences.onboardingCompleted.first()
    // Only an unset value is populated; an existing true or false is kept.
    if (value != null) return

    // Check for old Realm or Room files to determine if it is a new install
    val realmFile = context.filesDir.resolve("default.realm")
    val roomFile = context.filesDir.resolve("databases/default.room")
    // No old database file means a new install, so onboarding is not done.
    if (!realmFile.exists() && !roomFile.exists()) {
        appPreferences.setOnboardingCompleted(false)
        return
    }

    // It may happen that the value is set during the time this routine is checking
    // if the Realm or Room file exist, so we check again
    if (appPreferences.onboardingCompleted.first() != null) return

    // Old files exist, so this is an upgrade and onboarding counts as done.
    appPreferences.setOnboardingCompleted(true)
}

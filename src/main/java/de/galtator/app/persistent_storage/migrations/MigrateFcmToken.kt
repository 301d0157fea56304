/*
 * Moves a stored token from the default shared preferences into the app's data store.
 */
package de.galtator.app.persistent_storage.migrations

import android.content.Context

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import de.galtator.app.persistent_storage.AppPreferencesDataStore

private const val PREF_KEY_FCM_TOKEN = "fcm_deviceToken"
suspend fun migrateFcmToken(
    context: Context,
    appPreferences: AppPreferencesDataStore
) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    val token = preferences.getString(PREF_KEY_FCM_TOKEN, "") ?: ""
    // A missing or empty token leaves both stores unchanged; the old key is removed only after
    // setFcmToken returns, so if that call throws, the old entry stays.
    if (token.isNotEmpty()) {
        appPreferences.setFcmToken(token)

        preferences.edit {
            remove(PREF_KEY_FCM_TOKEN)
        }
    }
}

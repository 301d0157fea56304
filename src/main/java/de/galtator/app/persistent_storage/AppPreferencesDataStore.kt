/*
 * Exposes app settings kept in a Preferences DataStore as Flows, each paired with a suspend setter
 * that writes through edit(). Most flows map a missing key to a default or to null. The DataStore
 * comes from a top-level preferencesDataStore delegate, so every AppPreferencesDataStore instance
 * shares the same file. The flows with an empty catch stop without emitting on a read error, while
 * realmRoomMigrationState has no catch and passes errors on to its collector.
 */
package de.galtator.app.persistent_storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import de.galtator.app.debug.DebugRecaptchaMode
import de.galtator.app.utils.isRelease
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Must stay a single top-level delegate: DataStore allows only one active instance per file, and a
 * second one for the same name fails at runtime.
 */
private val Context.keyValueStore: DataStore<Preferences>
        by preferencesDataStore(
            name = "app_preferences_data_store"
        )


/**
 * App preferences stored in DataStore.
 */
class AppPreferencesDataStore(context: Context) {
    private val store = context.keyValueStore

    // Keys
    companion object {
        private val ONBOARDING_COMPLETED_KEY = booleanPreferencesKey("onboarding_completed")
        private val LAST_REGISTER_LOGIN_PROMPT = longPreferencesKey("last_register_login_prompt")
        private val FCM_TOKEN_KEY = stringPreferencesKey("fcm_token")
        private val LEAD_ID = longPreferencesKey("lead_id")
        private val DEBUG_RECAPTCHA_MODE = stringPreferencesKey("debug_recaptcha_mode")
        /**
         * Holds a signed int that encodes the migration state, decoded in realmRoomMigrationState.
         */
        private val REALM_ROOM_MIGRATION_STATE = intPreferencesKey("realm_room_migration_state")
    }

    // Onboarding completed flag
    val onboardingCompleted: Flow<Boolean?> = store.data
        .map { it[ONBOARDING_COMPLETED_KEY] }
        .catch { }

    // Last register/login prompt timestamp
    val lastRegisterLoginPromptShown: Flow<Long> = store.data
        .map { it[LAST_REGISTER_LOGIN_PROMPT] ?: 0L }
        .catch { }

    // FCM token
    val fcmToken: Flow<String> = store.data
        .map { it[FCM_TOKEN_KEY] ?: "" }
        .catch { }

    suspend fun setOnboardingCompleted(value: Boolean) {
        store.edit { it[ONBOARDING_COMPLETED_KEY] = value }
    }

    suspend fun setLastRegisterLoginPromptShown(value: Long) {
        store.edit { it[LAST_REGISTER_LOGIN_PROMPT] = value }
    }

    suspend fun setFcmToken(value: String) {
        store.edit { it[FCM_TOKEN_KEY] = value }
    }

    val leadId: Flow<Long?> = store.data
        .map { it[LEAD_ID] }
        .catch { }

    suspend fun setLeadId(value: Long?) {
        // Passing null removes the key, so leadId emits null again instead of a placeholder
        // number.
        store.edit { if (value == null) it.remove(LEAD_ID) else it[LEAD_ID] = value }
    }

    // valueOf throws for a stored name that matches no DebugRecaptchaMode constant, and the empty
    // catch then ends the flow without a value.
    val debugRecaptchaMode: Flow<DebugRecaptchaMode> = store.data
        .map { it[DEBUG_RECAPTCHA_MODE]?.let { DebugRecaptchaMode.valueOf(it) } ?: DebugRecaptchaMode.DISABLED }
        .catch { }

    suspend fun setDebugRecaptchaMode(value: DebugRecaptchaMode) {
        // In release builds the write is skipped, so the flow keeps showing the stored mode or
        // DISABLED.
        if (!isRelease()) {
            store.edit { it[DEBUG_RECAPTCHA_MODE] = value.name }
        }
    }

    val realmRoomMigrationState: Flow<RealmRoomMigrationState> = store.data
        .map {
            // Worked example: a stored 57 gives Migrated(57), -57 gives Failed(57), and a missing
            // key reads as 0, giving NoAttempt.
            val intValue = it[REALM_ROOM_MIGRATION_STATE] ?: 0
            when {
                intValue == 0 -> RealmRoomMigrationState.NoAttempt
                intValue > 0 -> RealmRoomMigrationState.Migrated(appVersion = intValue)
                else -> RealmRoomMigrationState.Failed(appVersion = -intValue)
            }
        }

    suspend fun setRealmRoomMigrationState(state: RealmRoomMigrationState) {
        // +N = migrated at version N, -N = permanently failed at version N, 0 = never attempted.
        val intValue = when (state) {
            is RealmRoomMigrationState.NoAttempt -> 0
            is RealmRoomMigrationState.Migrated -> state.appVersion
            is RealmRoomMigrationState.Failed -> -state.appVersion
        }
        // Migrated or Failed with appVersion 0 is stored as 0 and reads back as NoAttempt, so only
        // positive versions round-trip.
        store.edit { it[REALM_ROOM_MIGRATION_STATE] = intValue }
    }
}

/*
 * Persists the user profile as an encrypted JSON byte array in the app's preferences DataStore and
 * exposes it as a flow. Writes serialize the data-store form of a NetworkUserProfile to JSON,
 * encode it as bytes and encrypt it. Reads decrypt, parse a DataUserProfile and convert it to
 * UserProfile.
 */
package de.galtator.app.utils

import android.content.Context

import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.edit

import de.galtator.app.store
import de.galtator.app.common.data.UserProfile
import de.galtator.app.common.data.UserProfile.Companion.toUserProfile
import de.galtator.network.api.model.user.DataUserProfile
import de.galtator.network.api.model.user.NetworkUserProfile

import java.nio.charset.Charset

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Stores the user profile encrypted in the preferences data store.
 */
class UserProfileDataStore(
    val context: Context,
) {
    companion object {
        /**
         * Unknown JSON fields are ignored when decoding, and null properties are left out when
         * encoding.
         */
        private val json: Json by lazy {
            Json {
                ignoreUnknownKeys = true
                explicitNulls = false
            }
        }

        @Deprecated("Only used for migration off of preferences data store")
        const val KEY = "profile"
    }

    /**
     * Emits null while nothing is stored under KEY and emits again on every store change; an
     * exception from decryption or decoding reaches the collector.
     */
    val userProfile: Flow<UserProfile?> = context.store.data
        .map { preferences ->
            preferences[byteArrayPreferencesKey(KEY)]?.let {
                val decrypted = SecurityUtil.decrypt(it)
                json.decodeFromString<DataUserProfile>(decrypted.toString(Charset.defaultCharset()))
                    .toUserProfile()
            }
        }

    /**
     * Replaces any stored profile within one edit call; the new profile is written whole, not
     * merged with the old one.
     */
    suspend fun updateSavedUserProfile(newUserProfile: NetworkUserProfile) {
        context.store.edit { preferences ->
            preferences[byteArrayPreferencesKey(KEY)] = SecurityUtil.encrypt(
                json.encodeToString(newUserProfile.toDataStoreUserProfile()).encodeToByteArray()
            )
        }
    }
}

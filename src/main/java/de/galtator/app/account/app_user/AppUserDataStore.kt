/*
 * Keeps one AppUser in a preferences DataStore under a single byte-array key, stored as Gson JSON
 * encrypted by SecurityUtil and decrypted on read. Callers observe changes through the appUser
 * flow or read the current value synchronously, which blocks the calling thread until the store's
 * first emission.
 */
package de.galtator.app.account.app_user

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.edit

import com.google.gson.Gson

import de.galtator.app.store
import de.galtator.app.utils.SecurityUtil

import java.nio.charset.Charset

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class AppUserDataStore(context: Context) {
    private companion object {
        const val KEY = "appUser"
    }

    private val store: DataStore<Preferences> = context.store

    val appUser: Flow<AppUser?> = store.data.map { preferences ->
        preferences[byteArrayPreferencesKey(KEY)]?.let {
            // A missing key maps to null; otherwise the bytes are decrypted, decoded with the
            // platform default charset and parsed.
            Gson().fromJson(
                String(SecurityUtil.decrypt(it), Charset.defaultCharset()),
                AppUser::class.java
            )
        }
    }

    suspend fun updateAppUser(appUser: AppUser?) {
        store.edit { preferences ->
            preferences[byteArrayPreferencesKey(KEY)] =
                SecurityUtil.encrypt(Gson().toJson(appUser).toByteArray())
        }
    }

    /**
     * The key is overwritten with an encrypted AppUser(null, null) rather than removed, so later
     * reads return that empty user, not null.
     */
    suspend fun resetAppUser() {
        store.edit { preferences ->
            preferences[byteArrayPreferencesKey(KEY)] =
                SecurityUtil.encrypt(Gson().toJson(AppUser(null, null)).toByteArray())
        }
    }

    fun getCurrentAppUser(): AppUser? {
        return runBlocking {
            val data = store.data.first()[byteArrayPreferencesKey(KEY)]
            if (data != null) {
                return@runBlocking Gson().fromJson(
                    String(SecurityUtil.decrypt(data), Charset.defaultCharset()),
                    AppUser::class.java
                )
            }
            return@runBlocking null
        }
    }

    /**
     * Applies AppUser's companion extension to the current user, which may be null.
     */
    fun isUserLoggedIn() = with(AppUser) { getCurrentAppUser().isUserLoggedIn() }
}

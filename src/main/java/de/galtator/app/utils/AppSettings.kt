/*
 * Opens an encrypted SharedPreferences file named "secret", encrypting preference keys with
 * AES256-SIV and values with AES256-GCM under an AES256-GCM master key.
 */
package de.galtator.app.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object AppSettings {

    fun getEncryptedSharedPreferences(context: Context): SharedPreferences {
        // Each call builds a new master key handle and preferences instance, so callers needing
        // one shared handle must keep the returned object.
        return EncryptedSharedPreferences.create(
            context,
            "secret",
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }
}

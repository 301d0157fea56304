/*
 * Keeps a per-customer one-time-password secret in encrypted shared preferences under the key
 * "<customerNumber>_secret" and turns it into the current one-time password. With a null customer
 * number, reads give null or an empty password and writes do nothing.
 */
package de.galtator.app.twoFactor.scan

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import de.galtator.app.utils.TwoFactorAuthUtils

class TwoFactorSecretProvider(val context: Context, val customerNumber: String?) {

    /**
     * The AES256-GCM master key protects the "TwoFactorSecret" preferences file.
     */
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Key names use deterministic SIV encryption so the same name can be looked up again; values
     * use GCM.
     */
    private val encryptedSharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "TwoFactorSecret",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun getSecret(): String? {
        return customerNumber?.let { encryptedSharedPreferences.getString(it + "_secret", null) }
    }

    /**
     * The current timestamp is passed as a hex string, with "6" as the digit count. An empty
     * string is returned when no secret is stored or when the generator yields null.
     */
    fun getCurrentPassword(): String {
        val secret = getSecret()
        return if (secret != null) {
            TwoFactorAuthUtils.generateOneTimePassword(
                secret,
                java.lang.Long.toHexString(TwoFactorAuthUtils.getCurrentTimeStamp()),
                "6"
            ) ?: ""

        } else {
            ""
        }
    }

    /**
     * apply() writes asynchronously, so the new secret is visible in memory at once but saved to
     * disk later.
     */
    fun updateSecret(newSecret: String) {
        if (customerNumber != null) {
            encryptedSharedPreferences.edit().apply {
                putString(customerNumber + "_secret", newSecret)
                apply()
            }
        }
    }

    /**
     * Putting null removes the entry, so getSecret returns null afterwards.
     */
    fun resetSecret() {
        if (customerNumber != null) {
            encryptedSharedPreferences.edit().apply {
                putString(customerNumber + "_secret", null)
                apply()
            }
        }
    }

}

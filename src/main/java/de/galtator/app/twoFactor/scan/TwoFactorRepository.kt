/*
 * Connects the two-factor screens to local secret storage, the user store and the server. Most
 * calls build a fresh TwoFactorSecretProvider keyed by the current app user's customerId, which is
 * null when there is no user; checkLogin keys it by the userId passed in instead. Passwords come
 * either from scanned or typed input through TwoFactorAuthUtils or from the stored secret, and
 * server checks send them with the device id from AppPreferences.
 */
package de.galtator.app.twoFactor.scan

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.utils.TwoFactorAuthUtils
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.TwoFactorRequest
import de.galtator.network.api.model.user.TwoFactorVerifyDeviceRequest

import java.net.URLDecoder

class TwoFactorRepository(
    private val userDataSource : RemoteUserDataSource,
    val preferences: AppPreferences,
    val appUserDataStore: AppUserDataStore,
    val context: Context
) {

    /**
     * If the system service is not a ClipboardManager, the safe cast gives null and nothing is
     * copied, though the password is still computed.
     */
    fun setPasswordToClipboard() {
        val provider = TwoFactorSecretProvider(context, appUserDataStore.getCurrentAppUser()?.customerId)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("label", provider.getCurrentPassword())
        clipboard?.setPrimaryClip(clip)
    }

    fun hasSecret(): Boolean {
        val provider = TwoFactorSecretProvider(context, appUserDataStore.getCurrentAppUser()?.customerId)
        return provider.getSecret() != null
    }

    fun isLoggedIn(): Boolean {
        return appUserDataStore.isUserLoggedIn()
    }

    fun removeSecret() {
        val provider = TwoFactorSecretProvider(context, appUserDataStore.getCurrentAppUser()?.customerId)
        provider.resetSecret()
    }

    /**
     * URLDecoder turns plus signs into spaces and percent escapes into characters before parsing,
     * and throws IllegalArgumentException on a malformed escape.
     */
    fun passwordFromQrCode(qrcode : String) : TwoFactorResult<String> {
        val value = URLDecoder.decode(qrcode, "UTF-8")
        return TwoFactorAuthUtils.generateOneTimePassword(value)
    }

    fun passwordFromSetupKey(setupKey : String) : TwoFactorResult<String> {
        return TwoFactorAuthUtils.generateOneTimePasswordWithSetupKey(setupKey)
    }

    fun getCurrentPassword() : String {
        val provider = TwoFactorSecretProvider(context, appUserDataStore.getCurrentAppUser()?.customerId)
        return provider.getCurrentPassword()
    }

    /**
     * Without multi, the outcome depends only on whether a secret is stored locally; with multi, a
     * stored secret must also yield a password the server accepts, otherwise SECOND_FACTOR_NEEDED
     * is returned.
     */
    suspend fun checkLogin(multi : Boolean, userId : String?) : TwoFactorLoginState {
        val provider = TwoFactorSecretProvider(context, userId)
        if (!multi) {
            return if (provider.getSecret() == null) {
                TwoFactorLoginState.SUCCESS_REMOVE_SECRET
            } else {
                TwoFactorLoginState.SUCCESS
            }
        } else {
            if (provider.getSecret() == null) {
                return TwoFactorLoginState.SECOND_FACTOR_NEEDED
            }
            // Verify the locally generated password against the server
            val totp = provider.getCurrentPassword()
            if (!isValidTotp(totp)) {
                return TwoFactorLoginState.SECOND_FACTOR_NEEDED
            } else {
                return TwoFactorLoginState.SUCCESS
            }
        }
    }

    suspend fun isValidTotp(totp: String): Boolean {
        // Unlike verifyDevice, a missing device id does not end the check here and is put into the
        // request as it is.
        val deviceId = preferences.getDeviceId()
        val request = TwoFactorRequest(
            totp = totp,
            deviceId = deviceId
        )
        val result = userDataSource.verifySecondFactor(request)
        // A failed call and a response whose isSuccess is null both count as invalid, so a network
        // error reads the same as a rejected code.
        return if (result.isSuccess) {
            result.getOrThrow().isSuccess ?: false
        } else {
            false
        }
    }

    suspend fun verifyDevice(totp: String): Boolean {
        val deviceId = preferences.getDeviceId() ?: return false
        val request = TwoFactorVerifyDeviceRequest(
            deviceId = deviceId,
            totp = totp
        )
        val result = userDataSource.verifyDevice(request)
        if (result.isSuccess) {
            val response = result.getOrThrow()
            if (response.success) {
                // The returned secret is stored for the current app user, not for any userId given
                // to checkLogin.
                val provider = TwoFactorSecretProvider(context, appUserDataStore.getCurrentAppUser()?.customerId)
                provider.updateSecret(response.secret)
                return true
            }
        }
        return false
    }
}

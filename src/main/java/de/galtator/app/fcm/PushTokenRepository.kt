/*
 * Keeps the FCM token in app preferences and registers or replaces it on the server through the
 * messaging data source. Each network call is reduced to a success flag. Saving the token is a
 * separate call, made by the caller.
 */
package de.galtator.app.fcm

import android.content.Context
import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.network.api.RemoteMessagingDataSource
import de.galtator.network.api.model.fcm.PushTokenBody
import de.galtator.network.api.model.fcm.ReplacePushTokenRequest
import kotlinx.coroutines.flow.first

class PushTokenRepository(
    val applicationContext: Context,
    val messagingDataSource: RemoteMessagingDataSource = MachineseekerApplication.retrofit.messagingDataSource(),
    val appPreferences: AppPreferencesDataStore = MachineseekerApplication.preferencesDataStore) {

    /**
     * Suspends until the preferences flow emits its first value.
     */
    suspend fun getCurrentDatabaseToken(): String {
        return appPreferences.fcmToken.first()
    }
    suspend fun registerToken(token: String): Boolean {
        val body = PushTokenBody(token)
        val result = messagingDataSource.registerPushToken(body)
        return result.isSuccess
    }

    suspend fun swapToken(newToken: String, oldToken: String): Boolean {
        // ReplacePushTokenRequest takes the old token first, which is the reverse of swapToken's
        // parameter order.
        val body = ReplacePushTokenRequest(oldToken, newToken)
        val result = messagingDataSource.replaceToken(body)
        return result.isSuccess
    }

    suspend fun saveCurrentDatabaseToken(newToken: String) {
        appPreferences.setFcmToken(newToken)
    }
}

/*
 * Signs the user out or deletes their account. It first detaches the device's push token from the
 * customer number on the server, then clears local session data. logout runs both server steps
 * (push reset, bearer token reset) before any local clearing. If either step throws
 * LogoutErrorException, local state stays intact. deleteUser skips the bearer token reset and
 * clears local data only after the server confirms the deletion. logoutUser holds the local
 * teardown that both paths share.
 */
package de.galtator.app.account.logout

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.login.workers.ClearWatchlistWorker
import de.galtator.app.account.notifications.NotificationRepository
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.UpdateNotificationChannelUseCase
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.network.api.RemoteMessagingDataSource
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.GenericApiResponse
import de.galtator.network.api.model.fcm.PushTokenBody
import timber.log.Timber

/**
 * The data source and preferences defaults read singletons on MachineseekerApplication, so those
 * must be initialized before the defaults are used.
 */
class LogoutUseCase(
    private val pushTokenRepository: PushTokenRepository,
    val applicationContext: Context,
    private val notificationRepository: NotificationRepository,
    val appUserDataStore: AppUserDataStore,
    val userDataSource: RemoteUserDataSource = MachineseekerApplication.retrofit.userDataSource(),
    val messagingDataSource: RemoteMessagingDataSource = MachineseekerApplication.retrofit.messagingDataSource(),
    val appPreferencesDataStore: AppPreferencesDataStore = MachineseekerApplication.preferencesDataStore,
    private val updateNotificationChannelUseCase: UpdateNotificationChannelUseCase,
    private val permissionRepository: DataStoreCustomerPermissionRepository,
) {
    private suspend fun logoutUser() {
        // The watchlist clearing is only enqueued as background work, so it may finish after
        // logout returns.
        val clearWatchlistRequest = OneTimeWorkRequest.Builder(ClearWatchlistWorker::class.java).build()
        WorkManager.getInstance(applicationContext)
            .enqueue(clearWatchlistRequest)

        // Clears the credential state that Credential Manager holds for this app.
        val cancelFirebaseMessagingRequest = ClearCredentialStateRequest()
        val credentialManager = CredentialManager.create(applicationContext)
        credentialManager.clearCredentialState(cancelFirebaseMessagingRequest)

        // A null user ID stops later analytics events from being attributed to the former user.
        FirebaseAnalytics.getInstance(applicationContext).setUserId(null)
        MachineseekerApplication.preferences.logout(applicationContext)

        // todo handle failure
        notificationRepository.deleteAllDealerDependentNotifications()

        permissionRepository.clearPermissions()

        // Runs last, after the preferences, notifications and permissions have been cleared.
        updateNotificationChannelUseCase.invoke()
    }

    @Throws(LogoutErrorException::class)
    suspend fun logout() {
        // The order matters: a failure in either server call aborts the logout before anything
        // local is removed.
        resetPushRegistrationCustomerNumber()
        resetBearerToken()
        logoutUser()
        appUserDataStore.resetAppUser()

        val currentTime = System.currentTimeMillis()
        appPreferencesDataStore.setLastRegisterLoginPromptShown(currentTime)
        // Only logout clears the lead ID; deleteUser leaves it.
        appPreferencesDataStore.setLeadId(null)
    }

    suspend fun deleteUser(): Result<GenericApiResponse> {
        // This can throw LogoutErrorException, even though deleteUser does not declare it.
        resetPushRegistrationCustomerNumber()

        val deleteAccountResponse = userDataSource.deleteAccount()

        // Both checks are needed, because a successful Result can still carry a body whose success
        // flag is false. In that case local data is kept, and the response is returned unchanged.
        if (deleteAccountResponse.isSuccess && deleteAccountResponse.getOrThrow().success) {
            logoutUser()
            appUserDataStore.resetAppUser()

            val currentTime = System.currentTimeMillis()
            appPreferencesDataStore.setLastRegisterLoginPromptShown(currentTime)
        }

        return deleteAccountResponse
    }


    private suspend fun resetPushRegistrationCustomerNumber() {
        val databaseToken = pushTokenRepository.getCurrentDatabaseToken()
        // With no stored token, there is nothing to detach on the server, so the method returns
        // without a network call.
        if (databaseToken.isNullOrEmpty()) {
            return
        }

        val result = messagingDataSource.resetCustomerNumber(PushTokenBody(databaseToken))
        // Only a failed Result counts as an error; the body of a successful result is not
        // inspected.
        if (result.exceptionOrNull() != null) {
            throw LogoutErrorException(LogoutError.RESET_CUSTOMER_NUMBER_FAILED)
        }
    }

    @Throws(LogoutErrorException::class)
    private suspend fun resetBearerToken() {
        // The catch also receives the exception thrown just above, logs it, and rethrows the same
        // error kind.
        try {
            val resetBearerTokenResponse = userDataSource.logout()

            if (resetBearerTokenResponse.isFailure) {
                throw LogoutErrorException(LogoutError.RESET_BEARER_TOKEN_FAILED)
            }
        } catch (e: Exception) {
            Timber.e(e)
            throw LogoutErrorException(LogoutError.RESET_BEARER_TOKEN_FAILED)
        }
    }


    /**
     * There is one constant for each server step that can abort logout.
     */
    enum class LogoutError {
        RESET_CUSTOMER_NUMBER_FAILED, RESET_BEARER_TOKEN_FAILED
    }

    class LogoutErrorException(val error: LogoutError) : Exception()
}

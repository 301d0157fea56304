package de.galtator.app.fcm

import android.content.pm.PackageManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import de.galtator.app.fcm.workers.PushTokenUpdateWorker
import de.galtator.app.utils.repositories.PermissionRepository
import kotlinx.coroutines.tasks.await
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the Firebase push token and the stored database token in sync, registering or swapping it
 * on the server.
 */
class PushTokenUseCase(
    private val pushTokenRepository: PushTokenRepository,
    private val permissionRepository: PermissionRepository,
) {
    /**
     * Prevents concurrent runs of managePushNotificationTokenSilent.
     */
    val isRunning = AtomicBoolean(false)

    /**
     * Retrieve the actual Firebase push token and compare with saved push token in database
     * If not equals swap to the actual token.
     *
     * @param forceRegister per default only swap to the new token. If this flag is true always register the token
     *
     * @return TRUE when token was changed
     */
    suspend fun managePushNotificationToken(
        forceRegister: Boolean = false,
    ): Boolean {
        val hasNotificationPermission =
            this.permissionRepository.checkNotificationPermission() == PackageManager.PERMISSION_GRANTED
        if (!hasNotificationPermission) {
            // can not register notification token when user does not grant permission
            return false
        }

        // await() throws if Firebase cannot deliver a token; only the silent variant catches this.
        val firebaseToken = FirebaseMessaging.getInstance().token.await()
        val databaseToken = this.pushTokenRepository.getCurrentDatabaseToken()

        // Forced mode skips the comparison and registers even when both tokens already match.
        if (forceRegister) {
            // register the current token in database
            if (!this.pushTokenRepository.registerToken(firebaseToken!!)) {
                // The stored token is left unchanged on failure, so a later non-forced run still
                // sees a difference and retries.
                return false
            }
            this.pushTokenRepository.saveCurrentDatabaseToken(firebaseToken)
            return true
        } else {
            // Check if we have to replace the database token
            if (databaseToken == firebaseToken) {
                return false
            }

            // Actual token differs from token saved in database
            if (!this.pushTokenRepository.swapToken(firebaseToken!!, databaseToken)) {
                return false
            }

            this.pushTokenRepository.saveCurrentDatabaseToken(firebaseToken)
            return true
        }
    }

    suspend fun managePushNotificationTokenSilent(): Boolean {
        // Returns false both while another run is active and when no token changed.
        if (!this.isRunning.compareAndSet(false, true)) {
            return false
        }

        val pushTokenRegistered = try {
            this.managePushNotificationToken(forceRegister = false)
        } catch (e: Exception) {
            // The flag is reset before returning so that one failure does not block later runs.
            this.isRunning.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }

        this.isRunning.set(false)

        return pushTokenRegistered
    }

    /**
     * Runs only on a connected network; each call enqueues a separate request.
     */
    fun enqueuePushTokenUpdateWorker() {
        val workerConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequestBuilder<PushTokenUpdateWorker>()
            .setConstraints(workerConstraints)
            .build()

        WorkManager
            .getInstance(this.pushTokenRepository.applicationContext)
            .enqueue(request)
    }
}

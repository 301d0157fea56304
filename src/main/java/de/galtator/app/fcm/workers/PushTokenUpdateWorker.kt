/*
 * A WorkManager job that, on the IO dispatcher, builds the permission and push-token repositories,
 * hands both to PushTokenUseCase and turns its boolean outcome into success or failure. HTTP and
 * I/O errors are reported to Crashlytics, and only socket timeouts ask WorkManager to retry.
 */
package de.galtator.app.fcm.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.PushTokenUseCase
import de.galtator.app.utils.repositories.PermissionRepository
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PushTokenUpdateWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    /**
     * Switching to Dispatchers.IO keeps the repository and network work inside the use case off
     * the worker's default dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val repository = PermissionRepository(applicationContext)
            val tokenRepository = PushTokenRepository(applicationContext)
            val ptuc = PushTokenUseCase(tokenRepository, repository)

            // A false result becomes a final failure, so WorkManager does not run this job again.
            if (ptuc.managePushNotificationToken(true))
                Result.success() else Result.failure()
        } catch (httpException: HttpException) {
            // HTTP errors are recorded and end the job without a retry.
            Firebase.crashlytics.recordException(httpException)
            Result.failure()
        } catch (ioException: IOException) {
            Firebase.crashlytics.recordException(ioException)
            // Only timeouts are worth another attempt
            if (ioException is SocketTimeoutException) Result.retry() else Result.failure()
        }
    }
}

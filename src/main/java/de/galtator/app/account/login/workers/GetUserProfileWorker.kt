/*
 * Background job that refreshes the user's profile through UpdateProfileUseCase. The use case gets
 * a remote user data source, permission and profile stores, a notification channel updater and
 * analytics. doWork maps the use case's outcome onto a WorkManager result: success on success,
 * retry on a socket timeout, and failure for any other error. Every error is logged and recorded
 * to Crashlytics, whichever result follows.
 */
package de.galtator.app.account.login.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.login.useCase.UpdateProfileUseCase
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import de.galtator.app.fcm.UpdateNotificationChannelUseCase
import de.galtator.app.utils.UserProfileDataStore
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetUserProfileWorker (
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Built once per worker instance, when the worker is constructed, using the application-wide
     * retrofit user data source.
     */
    private val updateProfileUseCase = UpdateProfileUseCase(
        userDataSource = MachineseekerApplication.retrofit.userDataSource(),
        permissionRepository = DataStoreCustomerPermissionRepository(appContext),
        profileDataStore = UserProfileDataStore(appContext),
        updateNotificationChannelUseCase = UpdateNotificationChannelUseCase(appContext),
        analytics = Firebase.analytics
    )

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // Starts as failure and is overwritten only by a success or a timeout below.
        var result = Result.failure()
        val userProfileResult = updateProfileUseCase()
        if(userProfileResult.isSuccess) {
            result = Result.success()
        }
        // Each error is logged and reported before the retry decision, so retried timeouts also
        // reach Crashlytics. For example, a SocketTimeoutException gives retry, while an
        // IOException gives failure.
        userProfileResult.exceptionOrNull()?.let { throwable ->
            Timber.e(throwable)
            Firebase.crashlytics.recordException(throwable)
            // Timeouts are transient, so let WorkManager try again
            if (throwable is SocketTimeoutException)
                result = Result.retry()
        }
        return@withContext result
    }
}

/*
 * Sends the delivery report that PushDeliveryTracking enqueued, using the push id and token from
 * its input data. A failed request returns retry, so WorkManager runs the work again later. Once
 * runAttemptCount exceeds RETRY_LIMIT, the work fails without sending anything.
 */
package de.galtator.app.fcm

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.galtator.app.MachineseekerApplication
import de.galtator.network.api.RemoteTrackingDataSource
import de.galtator.network.api.model.fcm.RetargetingTrackPushRequest

class PushDeliveryTrackingWorker (context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private val trackingDataSource: RemoteTrackingDataSource = MachineseekerApplication.retrofit.trackingDataSource()

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so attempts 0 through 10 send the request. Attempt 11 only
        // logs WorkerTooOftenFailedError and fails.
        if(runAttemptCount > RETRY_LIMIT) {
            FirebaseCrashlytics.getInstance().recordException(WorkerTooOftenFailedError())
            return Result.failure()
        }

        // The !! throws if a key is missing, but execute always sets both keys.
        val pushId = inputData.getString(PushDeliveryTracking.INPUT_DATA_KEY_PUSH_ID)!!
        val token = inputData.getString(PushDeliveryTracking.INPUT_DATA_KEY_TOKEN)!!

        val body = RetargetingTrackPushRequest(pushId, token)
        val result = trackingDataSource.trackPushDelivery(body)


        return result.fold(
            onSuccess  = { Result.success() },
            onFailure  = { exception ->
                if(runAttemptCount == RETRY_LIMIT) { FirebaseCrashlytics.getInstance().recordException(exception) }
                Result.retry()
            }
        )
    }

    companion object {
        const val RETRY_LIMIT = 10
    }
}

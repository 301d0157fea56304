/*
 * Schedules a background report that a push was delivered. execute reads the stored FCM token,
 * puts it with the push id into work input data, and enqueues a one-time
 * PushDeliveryTrackingWorker. The worker runs only when a network connection exists, and no
 * earlier than three seconds after it is enqueued. Any exception is recorded in Crashlytics and
 * not rethrown, so this includes a missing token.
 */
package de.galtator.app.fcm

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PushDeliveryTracking(
    val context: Context,
    val pushId: String,
    private val preferences: AppPreferencesDataStore = MachineseekerApplication.preferencesDataStore
) {
    fun execute() {
        try {
            // runBlocking blocks the calling thread until the preferences flow emits its first
            // token.
            val token = runBlocking { preferences.fcmToken.first() }
            // An empty token stops here, before any work is enqueued.
            if(token.isEmpty()) throw IllegalStateException("No saved fcm token")

            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = OneTimeWorkRequestBuilder<PushDeliveryTrackingWorker>()
                .setConstraints(constraints)
                .setInputData(workDataOf(
                    INPUT_DATA_KEY_TOKEN to token,
                    INPUT_DATA_KEY_PUSH_ID to pushId,
                ))
                .setInitialDelay(3, TimeUnit.SECONDS)
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    companion object {
        /**
         * Both keys are read back by PushDeliveryTrackingWorker, so they must stay in sync with
         * it.
         */
        const val INPUT_DATA_KEY_TOKEN = "token"
        const val INPUT_DATA_KEY_PUSH_ID = "push_id"
    }
}

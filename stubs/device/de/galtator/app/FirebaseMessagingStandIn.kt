// Stand-in for Firebase Cloud Messaging's token service on this device (a Robolectric shadow of FirebaseMessaging):
// FCM's servers can't be reached here, so getToken failed with MISSING_INSTANCEID_SERVICE.
package de.galtator.app

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID

/**
 * FirebaseMessaging's token calls: [getToken] gives this device's push token, made on first request and handed to the
 * app's messaging service (`onNewToken`) as FCM does; [deleteToken] revokes it and makes the next one, which the
 * service is handed too. [send] delivers a message for a token to the service (`onMessageReceived`), as FCM's
 * servers would: the backend stand-in's retargeting pushes reach the app this way. Registered in
 * src/test/resources/robolectric.properties (com.google.firebase.messaging is an instrumented package).
 */
@Implements(FirebaseMessaging::class)
class FirebaseMessagingStandIn {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(deviceToken())

    @Implementation
    fun deleteToken(): Task<Void?> {
        synchronized(FirebaseMessagingStandIn) { token = null }
        deviceToken()
        return Tasks.forResult(null)
    }

    companion object {
        /** The device's current push token; null once revoked, until the next is made. */
        private var token: String? = null

        private fun deviceToken(): String = synchronized(FirebaseMessagingStandIn) {
            token ?: "${UUID.randomUUID()}:fcm".also { token = it; toService { onNewToken(it) } }
        }

        /** Delivers a message with [data] to the app if [to] is this device's token; false for another token. */
        @JvmStatic
        fun send(to: String, data: Map<String, String>): Boolean {
            if (to != synchronized(FirebaseMessagingStandIn) { token }) return false
            toService { onMessageReceived(RemoteMessage.Builder("$to@fcm.googleapis.com").setData(data).build()) }
            return true
        }

        /** Runs [call] on the app's messaging service (the one declared for MESSAGING_EVENT), on the main thread. */
        private fun toService(call: FirebaseMessagingService.() -> Unit) {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val declared = context.packageManager
                .queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
                .single().serviceInfo.name
            Handler(Looper.getMainLooper()).post {
                @Suppress("UNCHECKED_CAST")
                (Robolectric.setupService(Class.forName(declared) as Class<Service>) as FirebaseMessagingService).call()
            }
        }
    }
}

package de.galtator.app

import android.content.Context
import android.credentials.ClearCredentialStateException
import android.credentials.ClearCredentialStateRequest
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Base64
import java.util.concurrent.Executor

/**
 * Android's credential service (android.credentials.CredentialManager, behind Jetpack's
 * CredentialManager), which Robolectric answers with a service that never calls back. With the
 * system property [GOOGLE_ACCOUNT] set, the device's Google account of that address answers a
 * credential request with its Google ID credential (an unsigned ID token that the backend stand-in
 * reads); without it the device has no credential provider, so a request fails with the library's
 * own GetCredentialException (no credential). Clearing the credential state succeeds. No real
 * Google sign-in happens. Registered in src/test/resources/robolectric.properties.
 */
@Implements(value = android.credentials.CredentialManager::class, minSdk = 34)
class CredentialServiceStandIn {
    @Implementation
    fun getCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        val account = System.getProperty(GOOGLE_ACCOUNT)
        executor.execute {
            if (account.isNullOrBlank()) {
                callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credential provider on this device"))
            } else {
                callback.onResult(GetCredentialResponse(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, googleId(account))))
            }
        }
    }

    @Implementation
    fun clearCredentialState(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<Void, ClearCredentialStateException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        /** The system property with the address of the device's Google account. */
        const val GOOGLE_ACCOUNT = "googleAccount"

        /** The credential's data: the address as id, and an ID token whose claims give the address and a name. */
        private fun googleId(email: String) = Bundle().apply {
            val claims = JSONObject().put("email", email).put("given_name", email.substringBefore('@')).put("family_name", "Google")
            val token = listOf("""{"alg":"none"}""", claims.toString(), "unsigned")
                .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
            putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", email)
            putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", token)
        }
    }
}

package de.galtator.app

import android.content.Context
import android.credentials.ClearCredentialStateException
import android.credentials.ClearCredentialStateRequest
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * Android's credential service (android.credentials.CredentialManager, behind Jetpack's
 * CredentialManager), which Robolectric answers with a service that never calls back: here the
 * device has no credential provider, so a credential request fails with the library's own
 * GetCredentialException (no credential) and clearing the credential state succeeds. No real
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
        executor.execute { callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credential provider on this device")) }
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
}

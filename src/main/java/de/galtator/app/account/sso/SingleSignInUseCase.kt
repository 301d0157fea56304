/*
 * Runs Google sign-in through Credential Manager and reports the outcome as a stream of events for
 * a caller to collect. signIn first asks only for accounts already authorized for the app. If
 * there are none, it falls through to register, which offers every Google account. Either path
 * passes the returned credential to handleSignIn, which checks that it is a Google ID token, sends
 * the token with the device id to the backend, and maps the backend's state string to a login,
 * register or error event. Each attempt starts with a loading event, and results reach the caller
 * only through events.
 */
package de.galtator.app.account.sso

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import de.galtator.app.MachineseekerApplication
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.LoginResponse
import de.galtator.network.api.model.user.SingleSignOnBody
import de.galtator.network.api.model.user.SingleSignOnResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SingleSignInUseCase(
    val manager: CredentialManager,
    private val userDataSource: RemoteUserDataSource = MachineseekerApplication.retrofit.userDataSource()
) {

    companion object {
        const val SERVICE = "google"
    }

    /**
     * Filtering to authorized accounts with auto-select lets a returning user with one authorized
     * account sign in without picking an account.
     */
    private val googleLoginIdOption = GetGoogleIdOption.Builder()
        .setFilterByAuthorizedAccounts(true)
        .setAutoSelectEnabled(true)
        .setServerClientId ("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        .build ()

    /**
     * Shows all Google accounts on the device without auto-select, so the user always makes a
     * choice.
     */
    private val googleRegisterIdOption = GetGoogleIdOption.Builder()
        .setFilterByAuthorizedAccounts(false)
        .setServerClientId ("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        .build ()

    private val loginRequest = GetCredentialRequest.Builder()
        .addCredentialOption(googleLoginIdOption)
        .build()

    private val registerRequest = GetCredentialRequest.Builder()
        .addCredentialOption(googleRegisterIdOption)
        .build()

    /**
     * The flow has no replay and no buffer, so emit suspends until each current collector takes
     * the event, and events sent while nobody collects are lost; subscribe to events before
     * calling signIn or register.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    suspend fun signIn(context: Context, deviceId: String) {
        _events.emit(SingleSignInLoading())
        try {
            val result = manager.getCredential(context, loginRequest)
            handleSignIn(result, deviceId)
        } catch (e: androidx.credentials.exceptions.GetCredentialException) {
            when (e) {
                // No authorized account yet: let the user pick any Google account
                is androidx.credentials.exceptions.NoCredentialException -> {
                    // register emits its own loading event, so on this path the collector sees
                    // loading twice.
                    register(context, deviceId)
                }

                is androidx.credentials.exceptions.GetCredentialCancellationException -> {
                    _events.emit(SingleSignInCancellation())
                }

                else -> {
                    _events.emit(SingleSignInError(e))
                }
            }
        }
    }

    suspend fun register(context: Context, deviceId: String) {
        _events.emit(SingleSignInLoading())
        try {
            val result = manager.getCredential(context, registerRequest)
            handleSignIn(result, deviceId)
        } catch (e: androidx.credentials.exceptions.GetCredentialException) {
            when (e) {
                is androidx.credentials.exceptions.GetCredentialCancellationException -> {
                    _events.emit(SingleSignInCancellation())
                }
                else -> {
                    _events.emit(SingleSignInError(e))
                }
            }
        }
    }

    private suspend fun handleSignIn(result: GetCredentialResponse, deviceId: String) {

        val credential = result.credential
        // createFrom can parse only a CustomCredential of the Google ID token type; anything else
        // ends as an error event with no exception attached.
        if (credential !is CustomCredential) {
            _events.emit(SingleSignInError())
            return
        }

        if (credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            _events.emit(SingleSignInError())
            return
        }
        val googleId = GoogleIdTokenCredential.createFrom(credential.data)

        val body = SingleSignOnBody(
            credential = googleId.idToken,
            deviceId = deviceId,
            service = SERVICE
        )

        // The backend receives the ID token, not the account id, and service is always "google";
        // on failure the cause is not passed on in the error event.
        userDataSource.sso(body).onSuccess {
            handleSsoResponse(it, googleId)
        }.onFailure {
            _events.emit(SingleSignInError())
        }
    }

    private suspend fun handleSsoResponse(
        response: SingleSignOnResponse,
        googleId: GoogleIdTokenCredential
    ) {
        // The checks run in order and match substrings, so the first hit wins: a state of
        // "LOGIN_FAILED" yields an error, not a login. A state that contains none of the three
        // words emits nothing, which leaves the collector on the last loading event.
        if (response.state.contains("FAILED")) {
            _events.emit(SingleSignInError())
        } else if (response.state.contains("LOGIN")) {
            _events.emit(
                SingleSignInLoginResponse(
                    response = response.toLoginResponse()
                )
            )
        } else if (response.state.contains("REGISTER")) {
            // Carries the Google profile fields and the backend's customerNumber, which must be
            // non-null here or the !! throws.
            _events.emit(
                SingleSignInRegisterResponse(
                    response = response.toLoginResponse(),
                    userData = RegistrationUserData(
                        googleId.givenName,
                        googleId.familyName,
                        googleId.phoneNumber,
                        googleId.id,
                        response.customerNumber!!
                    )
                )
            )
        }
    }

    /**
     * Callers tell outcomes apart by type; only Credential Manager failures put an exception in
     * SingleSignInError, while credential-check and backend errors carry null.
     */
    sealed interface Event
    class SingleSignInLoading: Event
    class SingleSignInCancellation: Event
    class SingleSignInError(val e: Exception? = null): Event
    class SingleSignInLoginResponse(val response: LoginResponse): Event
    class SingleSignInRegisterResponse(val response: LoginResponse, val userData: RegistrationUserData): Event
}

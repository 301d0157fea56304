/*
 * Wraps each user-account call on Api in one shared pattern. It switches to the injected coroutine
 * context, runs the call, and turns any thrown Throwable into a failed Result. Every failure is
 * reported to the error callback before it is returned. Each method stands alone: the class keeps
 * no mutable state, and the shown code needs no call order.
 */
package de.galtator.network.ds

import de.galtator.network.Api
import de.galtator.network.RetrofitDataSource
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.GenericApiResponse
import de.galtator.network.api.model.user.LoginRequest
import de.galtator.network.api.model.user.LoginResponse
import de.galtator.network.api.model.user.LogoutResponse
import de.galtator.network.api.model.user.NetworkIdentityCookie
import de.galtator.network.api.model.user.NetworkUserProfile
import de.galtator.network.api.model.user.NetworkVerifiedResponse
import de.galtator.network.api.model.user.RegisterProspectBody
import de.galtator.network.api.model.user.RegisterProspectResponse
import de.galtator.network.api.model.user.ResetPasswordBody
import de.galtator.network.api.model.user.ResetPasswordResponse
import de.galtator.network.api.model.user.SingleSignOnBody
import de.galtator.network.api.model.user.SingleSignOnResponse
import de.galtator.network.api.model.user.TwoFactorRequest
import de.galtator.network.api.model.user.TwoFactorResponse
import de.galtator.network.api.model.user.TwoFactorVerifyDeviceRequest
import de.galtator.network.api.model.user.TwoFactorVerifyDeviceResponse
import de.galtator.network.api.model.user.UpdateProfileBody
import de.galtator.network.api.model.user.UpdateProfileResponse
import de.galtator.network.api.model.user.VerificationMailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The onError parameter is not stored here; it goes to the RetrofitDataSource base, so every
 * onError(it) below calls the base class's member. The context argument, Dispatchers.IO unless
 * replaced, is where every request runs.
 */
class RetrofitUserDataSource(
        private val api: Api,
        onError: (Throwable) -> Unit,
        private val context: CoroutineContext = Dispatchers.IO,
) : RetrofitDataSource(onError), RemoteUserDataSource {

    override suspend fun login(request: LoginRequest): Result<LoginResponse> {
        // withContext suspends the caller until the block finishes on context, then hands back the
        // block's Result unchanged, so callers never need to switch dispatchers themselves.
        return withContext(context) {
            // A returned response becomes Result.success. Anything the call throws becomes
            // Result.failure rather than escaping to the caller.
            Result.runCatching {
                api.login(request)
            }.onFailure {
                // onFailure only adds a side effect and returns the same Result, so the caller
                // still sees the failure after the callback has run. The callback runs inside
                // context, not on the caller's dispatcher.
                onError(it)
            }
        }
    }

    override suspend fun logout(): Result<LogoutResponse> {
        return withContext(context) {
            Result.runCatching {
                api.logout()
            }.onFailure {
                onError(it)
            }
        }
    }

    override suspend fun getUserProfile(): Result<NetworkUserProfile> {
        return withContext(context) {
            Result.runCatching {
                api.getUserProfile()
            }.onFailure {
                onError(it)
            }
        }
    }

    /**
     * Same wrap-and-report pattern as login; the TwoFactorRequest is forwarded unchanged.
     */
    override suspend fun verifySecondFactor(request: TwoFactorRequest): Result<TwoFactorResponse> {
        return withContext(context) {
            Result.runCatching {
                api.verifySecondFactor(request)
            }.onFailure {
                onError(it)
            }
        }
    }

    override suspend fun getIdentityCookie(): Result<NetworkIdentityCookie> {
        return withContext(context) {
            Result.runCatching {
                api.getIdentityCookie()
            }.onFailure {
                onError(it)
            }
        }
    }

    override suspend fun checkDeviceVerified(): Result<NetworkVerifiedResponse> {
        return withContext(context) {
            Result.runCatching {
                api.checkDeviceVerified()
            }.onFailure {
                onError(it)
            }
        }
    }

    /**
     * Forwards the device-verification request as is; checkDeviceVerified above takes no argument
     * and only reads the status.
     */
    override suspend fun verifyDevice(
        request: TwoFactorVerifyDeviceRequest
    ): Result<TwoFactorVerifyDeviceResponse> {
        return withContext(context) {
            Result.runCatching {
                api.verifyDevice(request)
            }.onFailure {
                onError(it)
            }
        }
    }

    override suspend fun sso(request: SingleSignOnBody): Result<SingleSignOnResponse> {
        return withContext(context) {
            Result.runCatching {
                api.sso(request)
            }.onFailure {
                onError(it)
            }
        }
    }

    override suspend fun updateProfile(request: UpdateProfileBody): Result<UpdateProfileResponse> {
        return withContext(context) {
            Result.runCatching {
                api.updateProfile(request)
            }.onFailure {
                onError(it)
            }
        }
    }

    /**
     * Body, optional UTM header value and extra headers are all passed through untouched. A null
     * utmParameterHeader reaches api.registerProspectUser as null.
     */
    override suspend fun registerProspectUser(
        body: RegisterProspectBody,
        utmParameterHeader: String?,
        requestHeaders: Map<String, String>
    ): Result<RegisterProspectResponse> {
        return withContext(context) {
            Result.runCatching {
                // requestHeaders goes to the Api call as the same map instance; an empty map adds
                // no entries.
                api.registerProspectUser(body, utmParameterHeader, requestHeaders)
            }.onFailure {
                onError(it)
            }
        }
    }

    /**
     * The response is the shared GenericApiResponse type rather than a dedicated model. A failure
     * here is reported like any other.
     */
    override suspend fun deleteAccount(): Result<GenericApiResponse> {
        return withContext(context) {
            Result.runCatching {
                api.deleteAccount()
            }.onFailure {
                onError(it)
            }
        }
    }

    override suspend fun resetPassword(body: ResetPasswordBody): Result<ResetPasswordResponse> {
        return withContext(context) {
            Result.runCatching {
                api.resetPassword(body)
            }.onFailure {
                onError(it)
            }
        }
    }

    /**
     * Takes no input. Like every method here, it returns a failed Result instead of throwing when
     * api.sendVerificationMail throws.
     */
    override suspend fun sendVerificationMail(): Result<VerificationMailResponse> {
        return withContext(context) {
            Result.runCatching {
                api.sendVerificationMail()
            }.onFailure {
                onError(it)
            }
        }
    }
}

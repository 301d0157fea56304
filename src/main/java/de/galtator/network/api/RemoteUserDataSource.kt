/*
 * Declares remote calls for login, single sign-on, registration, profile and account handling,
 * device and two-factor verification, logout, verification mail and password reset. Each suspends
 * and returns a Result. Several calls take no arguments, so they identify the user by something
 * other than their parameters.
 */
package de.galtator.network.api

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

interface RemoteUserDataSource {

    /**
     * Password login and sso have separate request and response types.
     */
    suspend fun login(request: LoginRequest): Result<LoginResponse>

    suspend fun sso(request: SingleSignOnBody): Result<SingleSignOnResponse>

    /**
     * [utmParameterHeader] carries the UTM tracking parameters sent along with the registration.
     */
    suspend fun registerProspectUser(
        body: RegisterProspectBody,
        utmParameterHeader: String?,
        requestHeaders: Map<String, String>,
    ): Result<RegisterProspectResponse>

    /**
     * Takes no arguments, so which account is deleted is not chosen here.
     */
    suspend fun deleteAccount(): Result<GenericApiResponse>

    suspend fun getUserProfile(): Result<NetworkUserProfile>
    suspend fun updateProfile(request: UpdateProfileBody): Result<UpdateProfileResponse>
    /**
     * Returns a NetworkIdentityCookie model, not a raw header string.
     */
    suspend fun getIdentityCookie(): Result<NetworkIdentityCookie>

    /**
     * checkDeviceVerified, verifyDevice and verifySecondFactor form the device and two-factor
     * group, each with its own request and response types.
     */
    suspend fun checkDeviceVerified(): Result<NetworkVerifiedResponse>

    suspend fun verifyDevice(request: TwoFactorVerifyDeviceRequest): Result<TwoFactorVerifyDeviceResponse>

    /**
     * Takes no arguments and returns a LogoutResponse body, not Unit.
     */
    suspend fun logout(): Result<LogoutResponse>

    /**
     * No arguments are passed, so the recipient is not set by the caller.
     */
    suspend fun sendVerificationMail(): Result<VerificationMailResponse>

    suspend fun verifySecondFactor(request: TwoFactorRequest): Result<TwoFactorResponse>

    /**
     * Has its own body and response types, separate from login and updateProfile.
     */
    suspend fun resetPassword(body: ResetPasswordBody): Result<ResetPasswordResponse>
}

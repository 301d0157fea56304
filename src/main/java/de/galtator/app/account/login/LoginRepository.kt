package de.galtator.app.account.login

import de.galtator.network.api.model.user.LoginResponse

/**
 * The steps of a login that touch the backend, the stored user and tracking; LoginUseCase runs
 * them in order.
 */
interface LoginRepository {
    suspend fun login(customerId: String, password: String): LoginResponse

    /** A null token logs the stored user out. */
    fun updateToken(newToken: String?)

    fun updateUserId(userId: String)

    suspend fun synchronizeWatchlist()

    suspend fun updateUserProfile()

    /** Remembers the user id for the login form, or forgets it when saveLoginIsChecked is false. */
    fun saveLoginData(userId: String, saveLoginIsChecked: Boolean)

    fun trackLoginEvent()

    suspend fun shouldCompleteProfile(): Boolean
}

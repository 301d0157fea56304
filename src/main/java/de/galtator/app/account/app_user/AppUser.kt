/*
 * Stores user credentials; a user counts as logged in only with a non-blank token.
 */
package de.galtator.app.account.app_user

import kotlinx.serialization.Serializable

@Serializable
data class AppUser(
    val token: String?,
    val customerId: String?,
) {
    companion object {
        fun AppUser?.isUserLoggedIn() = !this?.token.isNullOrBlank()
    }
}

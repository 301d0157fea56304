/*
 * Carries an identity cookie's name, customer number, token and duration as a kotlinx-serializable
 * value.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class NetworkIdentityCookie(
    val cookieName : String,
    val customerNumber : Int,
    val token : String,
    val duration : Int
)

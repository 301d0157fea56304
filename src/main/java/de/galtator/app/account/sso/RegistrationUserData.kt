package de.galtator.app.account.sso

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * What is known about a user who has just registered (by Google sign-in or as a prospect), used
 * to prefill the profile completion. A prospect registration knows only mail and customer number.
 */
@Serializable
@Parcelize
data class RegistrationUserData(
    val givenName: String?,
    val familyName: String?,
    val phone: String?,
    val mail: String,
    val customerNumber: Int,
) : Parcelable

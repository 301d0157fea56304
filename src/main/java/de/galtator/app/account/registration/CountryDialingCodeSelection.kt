/*
 * Carries one country's dialing-code option: its code, display name, prefix and drawable resource
 * id.
 */
package de.galtator.app.account.registration

import androidx.annotation.DrawableRes

data class CountryDialingCodeSelection(
    val countryCode: String,
    val displayName: String,
    val prefix: String,
    @DrawableRes val drawableId: Int
)

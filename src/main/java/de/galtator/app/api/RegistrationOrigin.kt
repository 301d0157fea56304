/*
 * Lists where a registration started, each with a fixed key string. Only ListingPage also carries
 * a listing id, which its key does not include.
 */
package de.galtator.app.api

sealed class RegistrationOrigin(val key: String) {
    data object Funnel : RegistrationOrigin("FUNNEL")

    data object Inquiry : RegistrationOrigin("INQUIRY")

    data class ListingPage(val listingId: Long) : RegistrationOrigin("LISTING_PAGE")

    data object Login : RegistrationOrigin("LOGIN")

    data object ROI : RegistrationOrigin("ROI")

    data object SSO : RegistrationOrigin("SSO")
}

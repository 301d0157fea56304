/*
 * Builds the tracking parameters for a price-alert push; the listing id given to the constructor
 * becomes the term, as text.
 */
package de.galtator.app.tracking.utm.parameter_types

class UTMParameterPriceAlertType(private val listingId: Long) : UTMParameterType {
    companion object {
        const val SOURCE = "ms"
        const val MEDIUM = "apppush"
        const val CAMPAIGN = "ms_price_alert"
    }

    override fun toUTMParameters(): UTMParameters {
        return UTMParameters(SOURCE, MEDIUM, CAMPAIGN, term = listingId.toString())
    }
}

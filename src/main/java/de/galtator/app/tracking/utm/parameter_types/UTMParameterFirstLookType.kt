/*
 * Builds the tracking parameters for a first-look push, putting the listing id into the term field
 * as decimal text.
 */
package de.galtator.app.tracking.utm.parameter_types

class UTMParameterFirstLookType(val listingId: Long) : UTMParameterType {
    companion object {
        const val SOURCE = "ms"
        const val MEDIUM = "apppush"
        const val CAMPAIGN = "ms_firstlook"
    }

    override fun toUTMParameters(): UTMParameters {
        return UTMParameters(SOURCE, MEDIUM, CAMPAIGN, term = listingId.toString())
    }
}

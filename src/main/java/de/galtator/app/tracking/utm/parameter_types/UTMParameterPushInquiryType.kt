/*
 * Produces fixed tracking parameters for an inquiry push: source, medium and campaign are set, and
 * every other field is null.
 */
package de.galtator.app.tracking.utm.parameter_types

class UTMParameterPushInquiryType : UTMParameterType {
    companion object {
        const val SOURCE = "ms"
        const val MEDIUM = "apppush"
        const val CAMPAIGN = "ms_inquiry"
    }

    override fun toUTMParameters(): UTMParameters {
        return UTMParameters(SOURCE, MEDIUM, CAMPAIGN)
    }
}

/*
 * A singleton that gives fixed parameters for the WhatsApp inquiry campaign, with only source,
 * medium and campaign set.
 */
package de.galtator.app.tracking.utm.parameter_types

object UTMParametersWhatsAppType : UTMParameterType {
    const val SOURCE = "ms"
    const val MEDIUM = "social"
    const val CAMPAIGN = "wa_inquiry"

    override fun toUTMParameters(): UTMParameters {
        return UTMParameters(SOURCE, MEDIUM, CAMPAIGN)
    }
}

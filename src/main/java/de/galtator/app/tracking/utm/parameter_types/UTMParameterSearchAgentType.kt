/*
 * Produces fixed tracking parameters for a search-agent push, with only source, medium and
 * campaign set.
 */
package de.galtator.app.tracking.utm.parameter_types

class UTMParameterSearchAgentType : UTMParameterType {
    companion object {
        const val SOURCE = "ms"
        const val MEDIUM = "apppush"
        const val CAMPAIGN = "ms_search_agent"
    }

    override fun toUTMParameters(): UTMParameters =
        UTMParameters(SOURCE, MEDIUM, CAMPAIGN)
}

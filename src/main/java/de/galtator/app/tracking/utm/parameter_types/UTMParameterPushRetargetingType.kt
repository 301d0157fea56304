/*
 * Builds retargeting push parameters: the showcase id becomes the term, and the content is the
 * number of whole days between the last inquiry and now.
 */
package de.galtator.app.tracking.utm.parameter_types

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlin.math.absoluteValue

class UTMParameterPushRetargetingType(
    private val lastInquiryDate: Instant?,
    private val showcaseId: String?
) : UTMParameterType {

    companion object {
        const val SOURCE = "ms"
        const val MEDIUM = "apppush"
        const val CAMPAIGN = "ms_retargeting"
    }

    override fun toUTMParameters(): UTMParameters =
        UTMParameters(
            SOURCE,
            MEDIUM,
            CAMPAIGN,
            content = lastInquiryDate?.daysUntil(Clock.System.now(), TimeZone.currentSystemDefault())?.absoluteValue?.toString(),
            term = showcaseId
        )
}

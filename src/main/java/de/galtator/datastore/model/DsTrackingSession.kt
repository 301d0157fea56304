/*
 * Holds a tracking session as a serializable record and converts it to and from DbTrackingSession
 * by copying each of its twelve fields by name, so a value survives a round trip unchanged. A new
 * field must be added to the constructor and to both converters.
 */
package de.galtator.datastore.model

import de.galtator.api.model.DbTrackingSession
import kotlinx.serialization.Serializable

/**
 * The kotlinx serializer is generated from these constructor properties; srsltid and msockid are
 * var, so they can be reassigned after construction.
 */
@Serializable
data class DsTrackingSession(
    val id: String,
    val sourceString: String?,
    val mediumString: String?,
    val campaignString: String?,
    val content: String?,
    val term: String?,
    val gclid: String?,
    val wbraid: String?,
    val gbraid: String?,
    var srsltid: String?,
    var msockid: String?,
    val initialReferrer: String?
) {
    /**
     * Both converters are extensions declared in the companion, so callers need
     * DsTrackingSession.Companion in scope, and they are visible only within this module.
     */
    companion object {
        internal fun DsTrackingSession.toDbTrackingSession(): DbTrackingSession {
            return DbTrackingSession(
                id = id,
                sourceString = sourceString,
                mediumString = mediumString,
                campaignString = campaignString,
                content = content,
                term = term,
                gclid = gclid,
                wbraid = wbraid,
                gbraid = gbraid,
                srsltid = srsltid,
                msockid = msockid,
                initialReferrer = initialReferrer
            )
        }

        internal fun DbTrackingSession.toDsTrackingSession(): DsTrackingSession {
            return DsTrackingSession(
                id = id,
                sourceString = sourceString,
                mediumString = mediumString,
                campaignString = campaignString,
                content = content,
                term = term,
                gclid = gclid,
                wbraid = wbraid,
                gbraid = gbraid,
                srsltid = srsltid,
                msockid = msockid,
                initialReferrer = initialReferrer
            )
        }
    }
}

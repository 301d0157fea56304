/*
 * Turns a stored tracking session back into the app's TrackingSession: the stored UTM fields are
 * gathered into one UTMParameters value and the initial referrer is carried over unchanged.
 */
package de.galtator.app.utils.extensions

import de.galtator.api.model.DbTrackingSession
import de.galtator.app.tracking.utm.TrackingSession
import de.galtator.app.tracking.utm.parameter_types.UTMParameters

/**
 * The inverse of TrackingSession.toDbTrackingSession; the fixed id is dropped.
 */
fun DbTrackingSession.toTrackingSession(): TrackingSession {
    // Source, medium and campaign are read from their string columns; the click ids pass through
    // unchanged.
    return TrackingSession(
        utmParameters = UTMParameters(
            source = sourceString,
            medium = mediumString,
            campaign = campaignString,
            content = content,
            term = term,
            gbraid = gbraid,
            wbraid = wbraid,
            gclid = gclid,
            srsltid = srsltid,
            msockid = msockid,
        ),
        initialReferrer = initialReferrer,
    )
}

/*
 * Builds a new RealmTrackingSession from a tracking session's UTM parameters and initial referrer.
 */
package de.galtator.app.utils.extensions

import de.galtator.app.tracking.utm.RealmTrackingSession
import de.galtator.app.tracking.utm.TrackingSession
import de.galtator.app.tracking.utm.parameter_types.UTMParameters

fun TrackingSession.toRealmTrackingSession(): RealmTrackingSession {
    return RealmTrackingSession().also {
        // Every conversion uses this same constant id, so all resulting objects share one key.
        it.id = "currentSession"
        // When utmParameters is null, every UTM field ends up null.
        it.sourceString = utmParameters?.source
        it.mediumString = utmParameters?.medium
        it.campaignString = utmParameters?.campaign
        it.content = utmParameters?.content
        it.term = utmParameters?.term
        it.gclid = utmParameters?.gclid
        it.gbraid = utmParameters?.gbraid
        it.wbraid = utmParameters?.wbraid
        it.initialReferrer = initalReferrer
    }
}

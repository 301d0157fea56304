/*
 * Starts tracking sessions from incoming campaign parameters and restarts them after long
 * background periods. Each session is stored through the provider, and the stored one is exposed
 * as a flow. The background-entry time is recorded on entering the background, then checked and
 * cleared on becoming active.
 */
package de.galtator.app.tracking.utm

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import de.galtator.app.tracking.utm.parameter_types.UTMParameterType
import de.galtator.app.utils.extensions.timeIntervalSinceNow
import de.galtator.app.utils.extensions.toTrackingSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

class TrackingSessionManager(
    val provider: TrackingSessionProvider,
    private val analytics: FirebaseAnalytics = Firebase.analytics,
){
    val trackingSession: Flow<TrackingSession?> = provider.getCurrentTrackingSession().map {
        it?.toTrackingSession()
    }

    suspend fun applicationDidBecomeActive(){
        val inBackgroundSince = provider.inBackgroundSince
        // A session is replaced only when a background time was recorded and the interval exceeds
        // 1800 seconds; the new session carries no parameters or referrer.
        if (inBackgroundSince != null && inBackgroundSince.timeIntervalSinceNow() > NEW_SESSION_BACKGROUND_THRESHOLD) {
            start(null)
        }
        provider.inBackgroundSince = null
    }

    fun applicationDidEnterBackground(){
        provider.inBackgroundSince = Clock.System.now()
    }

    suspend fun start(parameters: UTMParameterType?, initialReferrer: String? = null) {
        provider.inBackgroundSince = null
        val utmParameters = parameters?.toUTMParameters()

        val trackingSession = TrackingSession(
            utmParameters = utmParameters,
            initialReferrer = initialReferrer,
        )

        // The event is logged before the session is saved; with no parameters the bundle passed is
        // null.
        analytics.logEvent("campaign_details", utmParameters?.toBundle())
        provider.saveTrackingSession(trackingSession.toDbTrackingSession())
    }

    companion object {
        const val NEW_SESSION_BACKGROUND_THRESHOLD = 30*60L //seconds
    }
}

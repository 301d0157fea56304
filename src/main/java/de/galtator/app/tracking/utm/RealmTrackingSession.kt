/*
 * Stores one visit's attribution data (UTM values, ad click IDs and the first referrer) as a Realm
 * object, and converts it into a TrackingSession with its start time as an Instant.
 */
package de.galtator.app.tracking.utm

import de.galtator.app.tracking.utm.parameter_types.UTMParameters
import de.galtator.app.utils.extensions.toInstant
import de.galtator.app.utils.extensions.toRealmInstant
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Clock

class RealmTrackingSession:RealmObject{
    @PrimaryKey
    var id:String = "currentSession"
    /**
     * Defaults to the moment the object is constructed.
     */
    var dateStarted: RealmInstant = Clock.System.now().toRealmInstant()
    var sourceString:String? = null
    var mediumString:String? = null
    var campaignString:String? = null
    var content:String? = null
    var term:String? = null
    var gclid:String? = null
    var wbraid:String? = null
    var gbraid:String? = null
    var initialReferrer:String? = null


    fun toTrackingSession() : TrackingSession{
        // UTMParameters takes its arguments by position, so they must follow its constructor
        // order, not the field order above.
        return TrackingSession(
            utmParameters = UTMParameters(
                    sourceString,
                    mediumString,
                    campaignString,
                    content,
                    term,
                    gbraid,
                    wbraid,
                    gclid
                ),
            initialReferrer,
            dateStarted.toInstant()
        )
    }
}

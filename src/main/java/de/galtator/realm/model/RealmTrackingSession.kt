/*
 * Stores the tracking session in Realm and converts it field by field to and from
 * DbTrackingSession, with every value copied unchanged, nulls included. id is the primary key and
 * the constructor takes it from the session, so sessions with the same id map to the same stored
 * object.
 */
package de.galtator.realm.model

import de.galtator.api.model.DbTrackingSession
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The current UTM tracking session; there is one, under the id "currentSession".
 */
open class RealmTrackingSession() : RealmObject {
    @PrimaryKey
    var id: String = "currentSession"
    var sourceString: String? = null
    var mediumString: String? = null
    var campaignString: String? = null
    var content: String? = null
    var term: String? = null
    var gclid: String? = null
    var wbraid: String? = null
    var gbraid: String? = null
    var srsltid: String? = null
    var msockid: String? = null
    var initialReferrer: String? = null

    /**
     * A field added to DbTrackingSession must be copied here and in toDbTrackingSession, or it is
     * lost on the way through Realm.
     */
    constructor(session: DbTrackingSession) : this() {
        id = session.id
        sourceString = session.sourceString
        mediumString = session.mediumString
        campaignString = session.campaignString
        content = session.content
        term = session.term
        gclid = session.gclid
        wbraid = session.wbraid
        gbraid = session.gbraid
        srsltid = session.srsltid
        msockid = session.msockid
        initialReferrer = session.initialReferrer
    }

    fun toDbTrackingSession(): DbTrackingSession = DbTrackingSession(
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
        initialReferrer = initialReferrer,
    )
}

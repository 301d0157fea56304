/*
 * Holds a sent listing inquiry as a Realm object and maps it to DbListingInquirySent, passing the
 * listing id and date in that order.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListingInquirySent
import io.realm.kotlin.types.RealmObject

class RealmListingInquirySent() : RealmObject {

    var listingId: Long = 0L
    var dateDB: Long = 0L

    /**
     * Without a date, this records the current epoch time in milliseconds.
     */
    constructor(
        listingId: Long,
        dateDB: Long = System.currentTimeMillis(),
    ) : this() {
        this.listingId = listingId
        this.dateDB = dateDB
    }

    fun toDbListingInquirySent(): DbListingInquirySent {
        return DbListingInquirySent(
            this.listingId,
            this.dateDB,
        )
    }
}

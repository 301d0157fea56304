package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbLastSeenListing
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Instant

/**
 * A recently viewed listing: the listing's id, the listing and when it was added (epoch milliseconds).
 */
open class RealmRecentlyViewedListing : RealmObject {
    @PrimaryKey
    var id: Long = 0L
    var listing: RealmListing? = null
    var addedAt: Long = 0L

    /** Null when the listing itself is gone. */
    fun toDbLastSeenListing(): DbLastSeenListing? = listing?.let {
        DbLastSeenListing(id, it.toDbListing(), Instant.fromEpochMilliseconds(addedAt))
    }
}

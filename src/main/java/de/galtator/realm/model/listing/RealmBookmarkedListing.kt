package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbBookmarkedListing
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.datetime.Instant

/**
 * A bookmarked listing: the listing's id, the listing and when it was added (epoch milliseconds).
 */
open class RealmBookmarkedListing : RealmObject {
    @PrimaryKey
    var id: Long = 0L
    var listing: RealmListing? = null
    var addedAt: Long = 0L

    /** Null when the listing itself is gone. */
    fun toDbBookmarkedListing(): DbBookmarkedListing? = listing?.let {
        DbBookmarkedListing(id, it.toDbListing(), Instant.fromEpochMilliseconds(addedAt))
    }
}

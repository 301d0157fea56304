/*
 * Stores listings that arrive as DbListing in Room tables and reads them back as CompleteListing
 * rows joined with their seller. insert(listings) calls insert(listing) for each listing. That
 * call writes the seller and its inquiry languages first, then the listing with its images,
 * videos, properties and documents. Each child table is cleared for the id before the new rows go
 * in, so the stored children match the latest incoming lists. Reads come in one-shot and Flow
 * forms, and the bookmark, last-seen and inquiry-sent tables also decide which old listings
 * deleteStaleListings keeps.
 */
package de.galtator.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import de.galtator.api.model.listing.DbListing
import de.galtator.room.model.listing.RoomListing
import de.galtator.room.model.listing.RoomListingBookmark
import de.galtator.room.model.listing.RoomListingDocument
import de.galtator.room.model.listing.RoomListingImage
import de.galtator.room.model.listing.RoomListingInquirySend
import de.galtator.room.model.listing.RoomListingLastSeen
import de.galtator.room.model.listing.RoomListingProperty
import de.galtator.room.model.listing.RoomListingVideo
import de.galtator.room.model.listing.RoomSeller
import de.galtator.room.model.listing.RoomSellerInquiryLanguages
import de.galtator.room.model.listing.toRoomListing
import de.galtator.room.model.listing.toRoomListingDocument
import de.galtator.room.model.listing.toRoomListingImage
import de.galtator.room.model.listing.toRoomListingProperty
import de.galtator.room.model.listing.toRoomListingVideo
import de.galtator.room.model.listing.toRoomSeller
import de.galtator.room.query.CompleteListing

import kotlinx.coroutines.flow.Flow

@Dao
abstract class ListingDao {
    // region INSERT
    @Transaction
    protected open suspend fun insert(
        listing: RoomListing,
        images: List<RoomListingImage>,
        videos: List<RoomListingVideo>,
        properties: List<RoomListingProperty>,
        documents: List<RoomListingDocument>
    ) {
        // The listing row is written first, then each child table is emptied for this id and
        // refilled. A child missing from the new lists does not linger: with 3 stored images and 2
        // incoming, 2 remain.
        upsertListing(listing)
        deleteAllListingImages(listing.id)
        insertImages(images)
        deleteAllListingVideos(listing.id)
        insertVideos(videos)
        deleteAllListingProperties(listing.id)
        insertProperties(properties)
        deleteAllListingDocuments(listing.id)
        insertDocuments(documents)
    }

    /**
     * Replaces the seller's inquiry languages the same way, so an empty list leaves the seller
     * with no language rows.
     */
    @Transaction
    protected open suspend fun insert(seller: RoomSeller, inquiryLanguages: List<RoomSellerInquiryLanguages>) {
        upsertSeller(seller)
        deleteAllSellerInquiryLanguages(seller.id)
        upsertInquiryLanguages(inquiryLanguages)
    }

    /**
     * Public entry for one listing. Because the nested inserts run inside this transaction, the
     * seller, the listing and all child rows commit or roll back together.
     */
    @Transaction
    open suspend fun insert(listing: DbListing) {
        val listingId = listing.id
        val sellerId = listing.seller.id
        val roomSeller = listing.seller.toRoomSeller()
        // Each language becomes its own row tied to the seller by sellerId.
        val roomInquiryLanguages: List<RoomSellerInquiryLanguages> = listing.seller.inquiryLanguages.map {
            RoomSellerInquiryLanguages(
                sellerId = sellerId,
                language = it
            )
        }
        // The seller goes in before the listing row that refers to it through sellerId.
        insert(roomSeller, roomInquiryLanguages)

        // Every child is stamped with the parent listing id, which is also the key that the
        // delete-before-insert steps clear.
        val roomImages = listing.images.map { it.toRoomListingImage(listingId) }
        val roomVideos = listing.videos.map { it.toRoomListingVideo(listingId) }
        val roomProperties =
            listing.listingProperties.map { it.toRoomListingProperty(listingId) }
        val roomDocuments = listing.documents.map { it.toRoomListingDocument(listingId) }
        val roomListing = listing.toRoomListing()
        insert(roomListing, roomImages, roomVideos, roomProperties, roomDocuments)
    }

    @Transaction
    open suspend fun insert(listings: List<DbListing>) {
        // The whole batch shares one transaction, so a failure on any listing rolls back all of
        // them. An empty list writes nothing.
        listings.forEach { insert(it) }
    }
    // endregion INSERT

    @Upsert
    protected abstract suspend fun upsertListing(listing: RoomListing)

    @Upsert
    protected abstract suspend fun upsertSeller(seller: RoomSeller)

    @Query("DELETE FROM RoomSellerInquiryLanguages WHERE sellerId = :sellerId")
    protected abstract suspend fun deleteAllSellerInquiryLanguages(sellerId: Long)

    /**
     * REPLACE means a row whose key already exists is overwritten instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun upsertInquiryLanguages(inquiryLanguages: List<RoomSellerInquiryLanguages>)

    /**
     * Called only after deleteAllListingImages for the same listing, so conflicts arise only
     * within the incoming list itself.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertImages(images: List<RoomListingImage>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertVideos(videos: List<RoomListingVideo>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertProperties(properties: List<RoomListingProperty>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertDocuments(documents: List<RoomListingDocument>)

    // region
    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id = :id
    """
    )
    /**
     * The Flow emits again whenever the tables it reads change, and it emits null when no listing
     * has the id. The LEFT OUTER JOIN keeps a listing even if its seller row is missing.
     */
    abstract fun getFlow(id: Long): Flow<CompleteListing?>

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id = :id
    """
    )
    /**
     * One-shot form of getFlow, returning null for an unknown id.
     */
    abstract suspend fun get(id: Long): CompleteListing?

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id in (:ids)
    """
    )
    /**
     * Ids with no stored listing are skipped, so the result can be shorter than the input. There
     * is no ORDER BY, so the order of the input ids is not guaranteed.
     */
    abstract suspend fun get(ids: List<Long>): List<CompleteListing>

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id in (SELECT listingId FROM RoomListingBookmark)
    """
    )
    /**
     * Emits only listings that have a bookmark row, with no defined order.
     */
    abstract fun getBookmarksFlow(): Flow<List<CompleteListing>>

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id in (SELECT listingId FROM RoomListingBookmark)
    """
    )
    /**
     * Not a suspend function, so it blocks the calling thread. Room rejects such calls on the main
     * thread unless the database allows main-thread queries.
     */
    abstract fun getBookmarks(): List<CompleteListing>

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id = :listingId
    """
    )
    abstract fun getBookmark(listingId: Long): CompleteListing?

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id in (SELECT listingId FROM RoomListingLastSeen ORDER BY timestamp DESC)
        ORDER BY (SELECT ls.timestamp FROM RoomListingLastSeen ls WHERE ls.listingId = l.id) DESC
    """
    )
    /**
     * The outer correlated subquery sets the order by looking up each listing's last-seen
     * timestamp. With A at 100 and B at 200, B comes first.
     */
    abstract fun getLastSeenFlow(): Flow<List<CompleteListing>>

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id in (SELECT listingId FROM RoomListingLastSeen ORDER BY timestamp DESC)
        ORDER BY (SELECT ls.timestamp FROM RoomListingLastSeen ls WHERE ls.listingId = l.id) DESC
    """
    )
    /**
     * Blocking one-shot form of getLastSeenFlow, with the same newest-first order.
     */
    abstract fun getLastSeen(): List<CompleteListing>

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
        WHERE l.id = :listingId
    """
    )
    abstract fun getLastSeen(listingId: Long): CompleteListing?

    @Transaction
    @Query(
        """
        SELECT * 
        FROM RoomListing l 
        LEFT OUTER JOIN RoomSeller s on l.sellerId = s.id
    """
    )
    /**
     * Returns every stored listing, including ones that have no bookmark, last-seen or inquiry
     * row.
     */
    abstract suspend fun getAll(): List<CompleteListing>

    @Query(
        """
        SELECT * FROM RoomListingInquirySend
        WHERE listingId in (SELECT listingId FROM RoomListingInquirySend)
        ORDER BY timeStamp DESC
    """
    )
    /**
     * Emits inquiry rows newest timeStamp first and re-emits when that table changes.
     */
    abstract fun getInquirySentFlow(): Flow<List<RoomListingInquirySend>>

    @Query(
        """
        SELECT * FROM RoomListingInquirySend
        WHERE listingId in (SELECT listingId FROM RoomListingInquirySend)
        ORDER BY timeStamp DESC
    """
    )
    /**
     * Blocking one-shot form of getInquirySentFlow.
     */
    abstract fun getInquirySent(): List<RoomListingInquirySend>

    @Query(
        """
        SELECT * FROM RoomListingInquirySend
        WHERE listingId = :listingId
    """
    )
    /**
     * Null when no row has that listing id.
     */
    abstract fun getInquirySent(listingId: Long): RoomListingInquirySend?
    // endregion

    // region DELETE
    @Query("DELETE FROM RoomListing WHERE id = :id")
    abstract suspend fun delete(id: Long)

    /**
     * Besides direct callers, insert uses this to clear a listing's images before writing the new
     * set.
     */
    @Query("DELETE FROM RoomListingImage WHERE listingId = :listingId")
    abstract suspend fun deleteAllListingImages(listingId: Long)

    @Query("DELETE FROM RoomListingVideo WHERE listingId = :listingId")
    abstract suspend fun deleteAllListingVideos(listingId: Long)

    @Query("DELETE FROM RoomListingProperty WHERE listingId = :listingId")
    abstract suspend fun deleteAllListingProperties(listingId: Long)

    @Query("DELETE FROM RoomListingDocument WHERE listingId = :listingId")
    abstract suspend fun deleteAllListingDocuments(listingId: Long)

    /**
     * Once its bookmark, last-seen and inquiry rows are all gone, a listing older than the
     * threshold becomes eligible for deleteStaleListings.
     */
    @Query("DELETE FROM RoomListingBookmark WHERE listingId = :id")
    abstract suspend fun deleteBookmark(id: Long)

    @Query("DELETE FROM RoomListingLastSeen WHERE listingId = :id")
    abstract suspend fun deleteLastSeen(id: Long)

    @Query("DELETE FROM RoomListingInquirySend WHERE listingId = :id")
    abstract suspend fun deleteInquirySend(id: Long)
// endregion

    @Query("DELETE FROM RoomListing WHERE id NOT IN (SELECT listingId FROM RoomListingBookmark) AND id NOT IN (SELECT listingId FROM RoomListingLastSeen) AND id NOT IN (SELECT listingId FROM RoomListingInquirySend) AND created < :thresholdTimestamp")
    abstract suspend fun deleteStaleListings(thresholdTimestamp: Long)

    /**
     * With REPLACE, recording the same key again overwrites the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsert(bookmark: RoomListingBookmark)

    /**
     * With REPLACE, a second inquiry row with the same key overwrites the earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsert(inquirySend: RoomListingInquirySend)

    /**
     * Recording a listing again replaces its row, including its timestamp, which drives
     * last-seen order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsert(lastSeen: RoomListingLastSeen)
}

/*
 * Declares the Room schema at version 2 with 21 entity tables for listings and their media,
 * sellers, bookmarks, notifications, permission requests, searches and categories. Room generates
 * the concrete class from this abstract one. The DAO accessors are how the data sources in this
 * package reach the tables, and the Converters class supplies column conversions for types Room
 * cannot store directly.
 */
package de.galtator.room

import androidx.room.Database
import androidx.room.TypeConverters
import de.galtator.room.dao.CategoryDao
import de.galtator.room.dao.ListingDao
import de.galtator.room.dao.PermissionRequestDao
import de.galtator.room.dao.PushNotificationDao
import de.galtator.room.dao.SearchDao
import de.galtator.room.model.RoomCategory
import de.galtator.room.model.RoomPermissionRequestEvent
import de.galtator.room.model.RoomPushNotification
import de.galtator.room.model.RoomPushNotificationData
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
import de.galtator.room.model.search.RoomLastUsedFilter
import de.galtator.room.model.search.RoomRecentSearch
import de.galtator.room.model.search.RoomSavedSearch
import de.galtator.room.model.search.RoomSearch
import de.galtator.room.model.search.RoomSearchAttribute
import de.galtator.room.model.search.RoomSearchFilterCategories
import de.galtator.room.model.search.RoomSearchFilterProperty

/**
 * Raising the version needs a matching migration registered on the builder, as MIGRATION_1_2 is
 * for the step from 1 to 2. Every class listed here becomes a table, and removing one drops it
 * from the schema.
 */
@Database(
    version = 2,
    entities = [
        RoomListing::class,
        RoomListingImage::class,
        RoomListingVideo::class,
        RoomListingProperty::class,
        RoomListingDocument::class,
        RoomSeller::class,
        RoomSellerInquiryLanguages::class,
        RoomListingBookmark::class,
        RoomListingLastSeen::class,
        RoomListingInquirySend::class,
        RoomPermissionRequestEvent::class,
        RoomPushNotification::class,
        RoomPushNotificationData::class,
        RoomLastUsedFilter::class,
        RoomSavedSearch::class,
        RoomRecentSearch::class,
        RoomSearch::class,
        RoomSearchAttribute::class,
        RoomSearchFilterCategories::class,
        RoomSearchFilterProperty::class,
        RoomCategory::class,
    ],
)
/**
 * Declared at database level, so these conversions apply to every entity and DAO listed above.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : androidx.room.RoomDatabase() {
    /**
     * This DAO and the notification DAO are both handed to the same notification data source.
     */
    internal abstract fun permissionRequestDao(): PermissionRequestDao

    internal abstract fun notificationDao(): PushNotificationDao

    internal abstract fun listingDao(): ListingDao

    internal abstract fun searchDao(): SearchDao

    internal abstract fun categoryDao(): CategoryDao
}

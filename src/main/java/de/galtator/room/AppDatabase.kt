package de.galtator.room

import androidx.room.Database
import androidx.room.TypeConverters
import de.galtator.room.dao.CategoryDao
import de.galtator.room.dao.ListingDao
import de.galtator.room.dao.PermissionRequestDao
import de.galtator.room.dao.PushNotificationDao
import de.galtator.room.dao.SearchDao
import de.galtator.room.model.RoomCategory
import de.galtator.room.model.RoomListingOverview
import de.galtator.room.model.RoomListingSearch
import de.galtator.room.model.RoomNotificationPermission
import de.galtator.room.model.RoomNotificationResult
import de.galtator.room.model.RoomPermissionRequest
import de.galtator.room.model.RoomSavedSearch

/**
 * Raising the version needs a matching migration registered in RoomDatabase, which only adds
 * MIGRATION_1_2. Adding or changing an entity here means a new version number.
 */
@Database(
    version = 2,
    entities = [
        RoomPermissionRequest::class,
        RoomNotificationPermission::class,
        RoomNotificationResult::class,
        RoomListingOverview::class,
        RoomListingSearch::class,
        RoomSavedSearch::class,
        RoomCategory::class,
    ],
)
/**
 * These converters apply to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : androidx.room.RoomDatabase() {
    internal abstract fun permissionRequestDao(): PermissionRequestDao

    internal abstract fun notificationDao(): PushNotificationDao

    internal abstract fun listingDao(): ListingDao

    internal abstract fun searchDao(): SearchDao

    internal abstract fun categoryDao(): CategoryDao
}

/*
 * Implements the abstract AppDatabase on Room. It supplies the SQL that builds the version 2
 * schema, the expected shape of each table for checking an existing file, the list of tables the
 * invalidation tracker watches, and the DAO objects. Room drives it through the RoomOpenDelegate
 * returned by createOpenDelegate: a new file gets createAllTables, each opened connection gets
 * onOpen, and onValidateSchema compares the tables on disk with the expected ones. The five DAOs
 * are built lazily from this database instance and then shared. The same 21 table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and they must stay in step.
 */
package de.galtator.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import de.galtator.room.dao.CategoryDao
import de.galtator.room.dao.CategoryDao_Impl
import de.galtator.room.dao.ListingDao
import de.galtator.room.dao.ListingDao_Impl
import de.galtator.room.dao.PermissionRequestDao
import de.galtator.room.dao.PermissionRequestDao_Impl
import de.galtator.room.dao.PushNotificationDao
import de.galtator.room.dao.PushNotificationDao_Impl
import de.galtator.room.dao.SearchDao
import de.galtator.room.dao.SearchDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete subclass of AppDatabase that holds everything Room needs for schema version 2. Each DAO
 * it hands out receives this same object, so all of them share its connections and its
 * invalidation tracker.
 */
@Suppress(names = ["CLASS_NAME_INCORRECT", "FUNCTION_NAME_INCORRECT_CASE", "PROPERTY_NAME_INCORRECT_CASE", "OBJECT_PROPERTY_NAME_INCORRECT_CASE", "LocalVariableName", "RemoveRedundantQualifierName", "UNNECESSARY_NOT_NULL_ASSERTION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN_", "ClassName", "RedundantVisibilityModifier", "USELESS_CAST", "RedundantUnitReturnType", "REDUNDANT_NULLABLE"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO sits in a Kotlin lazy delegate. The default mode is synchronized, so concurrent first
   * calls to listingDao() still build exactly one ListingDao_Impl, and every later call returns
   * that same instance.
   */
  private val _listingDao: Lazy<ListingDao> = lazy {
    ListingDao_Impl(this)
  }

  /**
   * Backs notificationDao(). The accessor name differs from this field's name and its type's name,
   * so look for all three when renaming.
   */
  private val _pushNotificationDao: Lazy<PushNotificationDao> = lazy {
    PushNotificationDao_Impl(this)
  }

  /**
   * Backs permissionRequestDao(). Like the other four, it is built on first use with this database
   * passed in.
   */
  private val _permissionRequestDao: Lazy<PermissionRequestDao> = lazy {
    PermissionRequestDao_Impl(this)
  }

  /**
   * Backs searchDao(). Nothing is constructed until the first call, so opening the database does
   * not build DAOs that are never used.
   */
  private val _searchDao: Lazy<SearchDao> = lazy {
    SearchDao_Impl(this)
  }

  /**
   * Backs categoryDao(). Once computed, a lazy value is fixed for the life of this database object
   * and is never rebuilt.
   */
  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao_Impl(this)
  }

  /**
   * Builds the delegate through which Room creates, opens, migrates and verifies the database
   * file. All schema SQL and all expected table shapes live inside this one anonymous object.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The constructor receives schema version 2, then the identity hash and then the legacy
    // identity hash. The first string is the same value that createAllTables writes into
    // room_master_table, so a file built here carries the hash this delegate expects.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "60832ce3a0f4021790db4d1012f131e1", "75dfbc5c03af0911c73c5a4a33000d23") {
      // Runs on a fresh file, with statements executed in the listed order. A table may name a
      // foreign key target that is created later, as RoomListing names RoomSeller, because SQLite
      // checks foreign keys when rows change, not when tables are created. Each statement uses IF
      // NOT EXISTS, so an existing table of the same name is left as it is, even if its shape
      // differs.
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // The seller key is DEFERRABLE INITIALLY DEFERRED, so the check waits until commit. Inside
        // one transaction, a listing with sellerId 7 may be inserted before seller 7 exists. ON
        // DELETE CASCADE removes a seller's listings together with the seller, and ON UPDATE
        // CASCADE rewrites sellerId when the seller's id changes.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomListing` (`id` INTEGER NOT NULL, `categoryId` INTEGER, `machineType` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `description` TEXT, `fallbackDescription` TEXT, `url` TEXT NOT NULL, `yearOfManufacture` TEXT, `typeOfOffer` TEXT, `condition` TEXT, `listingType` TEXT, `lastUpdate` INTEGER, `viewCount` INTEGER, `sellerId` INTEGER NOT NULL, `isOwnListing` INTEGER NOT NULL, `paused` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `referenceNumber` TEXT, `lastFetch` INTEGER NOT NULL, `firstLookToken` TEXT, `price` REAL, `formattedPrice` TEXT, `addition` TEXT NOT NULL, `secondAddition` TEXT NOT NULL, `fixedPrice` INTEGER, `incoterms` TEXT, `isGross` INTEGER NOT NULL, `currency` TEXT, `location` TEXT, `federalState` TEXT, `city` TEXT, `countryIso` TEXT, `latitude` REAL, `longitude` REAL, `startDate` INTEGER, `endDate` INTEGER, `amount` INTEGER, `state` TEXT, `startPrice` REAL, `currentPrice` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`sellerId`) REFERENCES `RoomSeller`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Indexes the child key. Without it, every delete or id change in RoomSeller would scan
        // all of RoomListing to find the rows to cascade.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomListing_sellerId` ON `RoomListing` (`sellerId`)")
        // Image ids use AUTOINCREMENT, so SQLite never hands out an id again after its row is
        // deleted. Images follow their listing on both delete and id change, and the check is
        // deferred to commit like the seller key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomListingImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `listingId` INTEGER NOT NULL, `nds` TEXT NOT NULL, `vga` TEXT NOT NULL, `hdv` TEXT NOT NULL, FOREIGN KEY(`listingId`) REFERENCES `RoomListing`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Serves the same role as the seller index: cascades from RoomListing and per-listing
        // lookups use it instead of a full table scan.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomListingImage_listingId` ON `RoomListingImage` (`listingId`)")
        // Unlike images, videos use ON UPDATE NO ACTION. If a listing's id changes while videos
        // still refer to the old id, the deferred check finds orphaned rows and the commit fails.
        // Deleting the listing still deletes its videos.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomListingVideo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `listingId` INTEGER NOT NULL, `url` TEXT NOT NULL, FOREIGN KEY(`listingId`) REFERENCES `RoomListing`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Lets the cascade from a listing delete find that listing's videos without scanning the
        // table.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomListingVideo_listingId` ON `RoomListingVideo` (`listingId`)")
        // Stores name and value pairs per listing. Only the AUTOINCREMENT id is unique, so the
        // same name may appear more than once for one listing. Deletes cascade and updates use NO
        // ACTION, as for videos.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomListingProperty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `listingId` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, FOREIGN KEY(`listingId`) REFERENCES `RoomListing`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Lets the cascade from RoomListing find property rows by listingId without scanning the
        // table.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomListingProperty_listingId` ON `RoomListingProperty` (`listingId`)")
        // Document rows follow the same rules as videos and properties. They are removed with
        // their listing, and a change to the listing's id must not leave them pointing at the old
        // id by commit time.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomListingDocument` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `listingId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `extension` TEXT NOT NULL, `url` TEXT NOT NULL, FOREIGN KEY(`listingId`) REFERENCES `RoomListing`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Indexes listingId so deletes cascading from RoomListing can find document rows directly.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomListingDocument_listingId` ON `RoomListingDocument` (`listingId`)")
        // The seller table declares no foreign keys of its own, yet it is the parent of
        // RoomListing and RoomSellerInquiryLanguages. Deleting one seller therefore removes its
        // listings, and through them their images, videos, properties, documents, bookmarks,
        // last-seen rows and inquiry rows, since every one of those keys cascades on delete.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomSeller` (`id` INTEGER NOT NULL, `customerNumber` INTEGER NOT NULL, `companyName` TEXT, `phoneNumber` TEXT, `phoneType` TEXT, `isCertifiedDealer` INTEGER NOT NULL, `faxNumber` TEXT, `email` TEXT, `countryName` TEXT, `countryIso` TEXT, `zipCode` TEXT, `city` TEXT, `street` TEXT, `houseNumber` TEXT, `addressAdditional` TEXT, `logo` TEXT, `isDating` INTEGER NOT NULL, `isDunning` INTEGER NOT NULL, `whatsappContactPossible` INTEGER NOT NULL, `hasPermissionPublishDealerProfile` INTEGER NOT NULL, `onlineListingsCount` INTEGER, `firstName` TEXT, `lastName` TEXT, `salutationEn` TEXT, `salutationLanguage` TEXT, `salutation` TEXT, PRIMARY KEY(`id`))")
        // The composite key (sellerId, language) allows each language once per seller, so a second
        // insert of the same pair violates the key. These rows go with their seller and follow
        // changes to the seller's id.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomSellerInquiryLanguages` (`sellerId` INTEGER NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`sellerId`, `language`), FOREIGN KEY(`sellerId`) REFERENCES `RoomSeller`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // listingId is also the primary key, so a listing has at most one bookmark row. This key
        // has no DEFERRABLE clause, so inserting a bookmark for a listing that does not yet exist
        // fails at that statement, not at commit.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomListingBookmark` (`listingId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`listingId`), FOREIGN KEY(`listingId`) REFERENCES `RoomListing`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Also holds one row per listing. Unlike bookmarks, the key is deferred, so a last-seen
        // row may be written before its listing in the same transaction.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomListingLastSeen` (`listingId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`listingId`), FOREIGN KEY(`listingId`) REFERENCES `RoomListing`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Holds at most one row per listing, checked immediately and deleted with the listing.
        // Because the update action is NO ACTION and the check is not deferred, changing the id of
        // a listing that has an inquiry row fails at that statement.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomListingInquirySend` (`listingId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`listingId`), FOREIGN KEY(`listingId`) REFERENCES `RoomListing`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Keyed by the text type alone, so a second event of the same type must replace or update
        // the existing row rather than add a new one. No other table refers to this one.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomPermissionRequestEvent` (`type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`type`))")
        // Notification rows take AUTOINCREMENT ids. The table is the parent of
        // RoomPushNotificationData and has no foreign keys of its own.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomPushNotification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `opened` INTEGER NOT NULL)")
        // The key (pushNotificationId, key) allows one value per key per notification. The
        // reference is checked immediately, so the notification row must exist before its data
        // rows are inserted. Deleting the notification deletes its data.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomPushNotificationData` (`pushNotificationId` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`pushNotificationId`, `key`), FOREIGN KEY(`pushNotificationId`) REFERENCES `RoomPushNotification`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Keyed by a TEXT id. Unlike an INTEGER primary key, SQLite assigns no value to it, so
        // each insert must supply the id. type and value may be NULL; key and title may not.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomLastUsedFilter` (`id` TEXT NOT NULL, `key` TEXT NOT NULL, `type` TEXT, `value` TEXT, `title` TEXT NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // A saved-search row shares its key with the RoomSearch row it belongs to, so one search
        // can appear here at most once. The row disappears when that search is deleted. agentHash
        // is a nullable BLOB.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomSavedSearch` (`searchId` INTEGER NOT NULL, `agentHash` BLOB, PRIMARY KEY(`searchId`), FOREIGN KEY(`searchId`) REFERENCES `RoomSearch`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Recent-search rows work the same way: one row per search, keyed by searchId, removed
        // with the search and moved along when its id changes.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomRecentSearch` (`searchId` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`searchId`), FOREIGN KEY(`searchId`) REFERENCES `RoomSearch`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // The table the search child tables above refer to. Its id uses AUTOINCREMENT, and hash is
        // a NOT NULL BLOB that the next statement makes unique.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hash` BLOB NOT NULL, `results` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, `searchWord` TEXT NOT NULL, `priceFrom` INTEGER, `priceTo` INTEGER, `withPrice` INTEGER NOT NULL, `manufacturedFrom` INTEGER, `manufacturedTo` INTEGER, `longitude` REAL, `latitude` REAL, `distance` INTEGER, `manufacturerFilter` TEXT NOT NULL, `modelFilter` TEXT NOT NULL, `isStandard` INTEGER NOT NULL, `isBuyNow` INTEGER NOT NULL, `isAuction` INTEGER NOT NULL, `withImages` INTEGER NOT NULL, `hasTrustSeal` INTEGER NOT NULL, `withVideo` INTEGER NOT NULL, `customerNumber` INTEGER, `type` TEXT NOT NULL, `direction` TEXT NOT NULL)")
        // With this unique index, inserting a second RoomSearch row whose hash bytes equal an
        // existing row's violates the constraint. At most one row exists per distinct hash.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_RoomSearch_hash` ON `RoomSearch` (`hash`)")
        // A search may have many attribute rows. All of them are deleted with the search through
        // the deferred cascade.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomSearchAttribute` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchId` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, FOREIGN KEY(`searchId`) REFERENCES `RoomSearch`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Indexes searchId so that cascades from RoomSearch and per-search attribute lookups avoid
        // full scans.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomSearchAttribute_searchId` ON `RoomSearchAttribute` (`searchId`)")
        // The id here has no AUTOINCREMENT, so SQLite may reuse the id of a deleted row.
        // categoryId is a plain INTEGER with no foreign key, so its values are not checked against
        // RoomCategory.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomSearchFilterCategories` (`id` INTEGER NOT NULL, `searchId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`searchId`) REFERENCES `RoomSearch`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Indexes searchId for the cascade from RoomSearch.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomSearchFilterCategories_searchId` ON `RoomSearchFilterCategories` (`searchId`)")
        // type, name, value and valueKey are all NOT NULL. Like the other search children, these
        // rows cascade from RoomSearch on both delete and id change.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomSearchFilterProperty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `valueKey` TEXT NOT NULL, FOREIGN KEY(`searchId`) REFERENCES `RoomSearch`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
        // Indexes searchId so deleting a search finds its filter properties without scanning the
        // table.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomSearchFilterProperty_searchId` ON `RoomSearchFilterProperty` (`searchId`)")
        // Categories form a tree, with parentId pointing back into the same table. A NULL parentId
        // skips the check, so root rows carry NULL. Deleting a category deletes its children and,
        // in turn, theirs, down the whole subtree. The check is immediate, so a parent must be
        // inserted before its children.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RoomCategory` (`id` INTEGER NOT NULL, `parentId` INTEGER, `name` TEXT NOT NULL, `totalListingCount` INTEGER NOT NULL, `depth` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentId`) REFERENCES `RoomCategory`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Supports lookups of a category's children and each step of a cascading subtree delete.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RoomCategory_parentId` ON `RoomCategory` (`parentId`)")
        // Room's own bookkeeping table, in which a single row records the identity hash of the
        // schema that built the file.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one row, overwriting any
        // earlier hash. The stored string equals the identity hash passed to the delegate's
        // constructor.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60832ce3a0f4021790db4d1012f131e1')")
      }

      // Drops the 21 entity tables one by one, and their indices go with them. room_master_table
      // is not dropped here. IF EXISTS makes each statement harmless when its table is absent.
      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `RoomListing`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomListingImage`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomListingVideo`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomListingProperty`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomListingDocument`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomSeller`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomSellerInquiryLanguages`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomListingBookmark`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomListingLastSeen`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomListingInquirySend`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomPermissionRequestEvent`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomPushNotification`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomPushNotificationData`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomLastUsedFilter`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomSavedSearch`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomRecentSearch`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomSearch`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomSearchAttribute`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomSearchFilterCategories`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomSearchFilterProperty`")
        connection.execSQL("DROP TABLE IF EXISTS `RoomCategory`")
      }

      // Empty: no rows are seeded after the tables are created.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Runs on every connection Room opens.
      public override fun onOpen(connection: SQLiteConnection): Unit {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Hooks this connection into the tracker from createInvalidationTracker, so writes to the
        // tracked tables can be reported to observers.
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Removes Room's FTS content sync triggers. This schema declares no FTS tables, so there
        // are none of these triggers for it to find.
        dropFtsSyncTriggers(connection)
      }

      // Empty: nothing runs after a migration.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Checks the tables in a fixed order. For each one it builds the expected TableInfo from
      // columns, foreign keys and indices, reads the actual one, and returns a failed result at
      // the first table that differs, leaving later tables unchecked. Only when all 21 match does
      // it return a success with no message.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Column takes name, type, notNull and primary key position first. Position 1 marks the
        // key's first column, and 0 marks a column outside the key. notNull must mirror the CREATE
        // statement; for example, categoryId is false because its SQL has no NOT NULL.
        val _columnsRoomListing: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomListing.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomListing.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 0,
            null, 1))
        _columnsRoomListing.put("machineType", TableInfo.Column("machineType", "TEXT", true, 0, null,
            1))
        _columnsRoomListing.put("manufacturer", TableInfo.Column("manufacturer", "TEXT", true, 0,
            null, 1))
        _columnsRoomListing.put("model", TableInfo.Column("model", "TEXT", true, 0, null, 1))
        _columnsRoomListing.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        _columnsRoomListing.put("fallbackDescription", TableInfo.Column("fallbackDescription",
            "TEXT", false, 0, null, 1))
        _columnsRoomListing.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        _columnsRoomListing.put("yearOfManufacture", TableInfo.Column("yearOfManufacture", "TEXT",
            false, 0, null, 1))
        _columnsRoomListing.put("typeOfOffer", TableInfo.Column("typeOfOffer", "TEXT", false, 0,
            null, 1))
        _columnsRoomListing.put("condition", TableInfo.Column("condition", "TEXT", false, 0, null,
            1))
        _columnsRoomListing.put("listingType", TableInfo.Column("listingType", "TEXT", false, 0,
            null, 1))
        _columnsRoomListing.put("lastUpdate", TableInfo.Column("lastUpdate", "INTEGER", false, 0,
            null, 1))
        _columnsRoomListing.put("viewCount", TableInfo.Column("viewCount", "INTEGER", false, 0,
            null, 1))
        _columnsRoomListing.put("sellerId", TableInfo.Column("sellerId", "INTEGER", true, 0, null,
            1))
        _columnsRoomListing.put("isOwnListing", TableInfo.Column("isOwnListing", "INTEGER", true, 0,
            null, 1))
        _columnsRoomListing.put("paused", TableInfo.Column("paused", "INTEGER", true, 0, null, 1))
        _columnsRoomListing.put("visible", TableInfo.Column("visible", "INTEGER", true, 0, null, 1))
        _columnsRoomListing.put("blocked", TableInfo.Column("blocked", "INTEGER", true, 0, null, 1))
        _columnsRoomListing.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null, 1))
        _columnsRoomListing.put("referenceNumber", TableInfo.Column("referenceNumber", "TEXT", false,
            0, null, 1))
        _columnsRoomListing.put("lastFetch", TableInfo.Column("lastFetch", "INTEGER", true, 0, null,
            1))
        _columnsRoomListing.put("firstLookToken", TableInfo.Column("firstLookToken", "TEXT", false,
            0, null, 1))
        _columnsRoomListing.put("price", TableInfo.Column("price", "REAL", false, 0, null, 1))
        _columnsRoomListing.put("formattedPrice", TableInfo.Column("formattedPrice", "TEXT", false,
            0, null, 1))
        _columnsRoomListing.put("addition", TableInfo.Column("addition", "TEXT", true, 0, null, 1))
        _columnsRoomListing.put("secondAddition", TableInfo.Column("secondAddition", "TEXT", true, 0,
            null, 1))
        _columnsRoomListing.put("fixedPrice", TableInfo.Column("fixedPrice", "INTEGER", false, 0,
            null, 1))
        _columnsRoomListing.put("incoterms", TableInfo.Column("incoterms", "TEXT", false, 0, null,
            1))
        _columnsRoomListing.put("isGross", TableInfo.Column("isGross", "INTEGER", true, 0, null, 1))
        _columnsRoomListing.put("currency", TableInfo.Column("currency", "TEXT", false, 0, null, 1))
        _columnsRoomListing.put("location", TableInfo.Column("location", "TEXT", false, 0, null, 1))
        _columnsRoomListing.put("federalState", TableInfo.Column("federalState", "TEXT", false, 0,
            null, 1))
        _columnsRoomListing.put("city", TableInfo.Column("city", "TEXT", false, 0, null, 1))
        _columnsRoomListing.put("countryIso", TableInfo.Column("countryIso", "TEXT", false, 0, null,
            1))
        _columnsRoomListing.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, 1))
        _columnsRoomListing.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null,
            1))
        _columnsRoomListing.put("startDate", TableInfo.Column("startDate", "INTEGER", false, 0, null,
            1))
        _columnsRoomListing.put("endDate", TableInfo.Column("endDate", "INTEGER", false, 0, null, 1))
        _columnsRoomListing.put("amount", TableInfo.Column("amount", "INTEGER", false, 0, null, 1))
        _columnsRoomListing.put("state", TableInfo.Column("state", "TEXT", false, 0, null, 1))
        _columnsRoomListing.put("startPrice", TableInfo.Column("startPrice", "REAL", false, 0, null,
            1))
        _columnsRoomListing.put("currentPrice", TableInfo.Column("currentPrice", "REAL", false, 0,
            null, 1))
        // ForeignKey takes the target table, the delete action, the update action, the local
        // columns and the target columns, in that order. For RoomListing both actions are CASCADE,
        // as in its SQL.
        val _foreignKeysRoomListing: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysRoomListing.add(TableInfo.ForeignKey("RoomSeller", "CASCADE", "CASCADE",
            listOf("sellerId"), listOf("id")))
        // Index takes the name, the unique flag, the columns and the sort orders. The flag is
        // false because index_RoomListing_sellerId is not declared UNIQUE.
        val _indicesRoomListing: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRoomListing.add(TableInfo.Index("index_RoomListing_sellerId", false,
            listOf("sellerId"), listOf("ASC")))
        // Bundles the expected columns, foreign keys and indices under the table name.
        val _infoRoomListing: TableInfo = TableInfo("RoomListing", _columnsRoomListing,
            _foreignKeysRoomListing, _indicesRoomListing)
        // Reads the live definition of the same table from the connection so the two can be
        // compared as values.
        val _existingRoomListing: TableInfo = read(connection, "RoomListing")
        // A renamed column, a changed type or NOT NULL, a different key action or a missing index
        // makes the two unequal and ends the check here.
        if (!_infoRoomListing.equals(_existingRoomListing)) {
          // trimMargin strips everything up to and including each leading '|'. The report reads
          // "RoomListing(de.galtator.room.model.listing.RoomListing).", " Expected:", the
          // expected info, a blank line, " Found:" and then the info read from the file.
          return ValidationResult(false, """
              |RoomListing(de.galtator.room.model.listing.RoomListing).
              | Expected:
              |""".trimMargin() + _infoRoomListing + """
              |
              | Found:
              |""".trimMargin() + _existingRoomListing)
        }
        // For images, id is the primary key at position 1 and nds, vga and hdv must all be NOT
        // NULL.
        val _columnsRoomListingImage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomListingImage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomListingImage.put("listingId", TableInfo.Column("listingId", "INTEGER", true, 0,
            null, 1))
        _columnsRoomListingImage.put("nds", TableInfo.Column("nds", "TEXT", true, 0, null, 1))
        _columnsRoomListingImage.put("vga", TableInfo.Column("vga", "TEXT", true, 0, null, 1))
        _columnsRoomListingImage.put("hdv", TableInfo.Column("hdv", "TEXT", true, 0, null, 1))
        val _foreignKeysRoomListingImage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both actions are CASCADE, matching the image table's SQL.
        _foreignKeysRoomListingImage.add(TableInfo.ForeignKey("RoomListing", "CASCADE", "CASCADE",
            listOf("listingId"), listOf("id")))
        val _indicesRoomListingImage: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRoomListingImage.add(TableInfo.Index("index_RoomListingImage_listingId", false,
            listOf("listingId"), listOf("ASC")))
        val _infoRoomListingImage: TableInfo = TableInfo("RoomListingImage",
            _columnsRoomListingImage, _foreignKeysRoomListingImage, _indicesRoomListingImage)
        // Reads the image table as it exists in the file.
        val _existingRoomListingImage: TableInfo = read(connection, "RoomListingImage")
        if (!_infoRoomListingImage.equals(_existingRoomListingImage)) {
          // Each failure message names the table followed by its entity class in parentheses, then
          // prints the expected and found definitions so they can be compared by eye.
          return ValidationResult(false, """
              |RoomListingImage(de.galtator.room.model.listing.RoomListingImage).
              | Expected:
              |""".trimMargin() + _infoRoomListingImage + """
              |
              | Found:
              |""".trimMargin() + _existingRoomListingImage)
        }
        // Videos need only id, listingId and url, all NOT NULL.
        val _columnsRoomListingVideo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomListingVideo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomListingVideo.put("listingId", TableInfo.Column("listingId", "INTEGER", true, 0,
            null, 1))
        _columnsRoomListingVideo.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        val _foreignKeysRoomListingVideo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The argument order is delete then update, so CASCADE followed by NO ACTION matches the
        // video SQL. Swapping the two would make a correctly built file fail validation.
        _foreignKeysRoomListingVideo.add(TableInfo.ForeignKey("RoomListing", "CASCADE", "NO ACTION",
            listOf("listingId"), listOf("id")))
        val _indicesRoomListingVideo: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected non-unique index on listingId, matching index_RoomListingVideo_listingId.
        _indicesRoomListingVideo.add(TableInfo.Index("index_RoomListingVideo_listingId", false,
            listOf("listingId"), listOf("ASC")))
        val _infoRoomListingVideo: TableInfo = TableInfo("RoomListingVideo",
            _columnsRoomListingVideo, _foreignKeysRoomListingVideo, _indicesRoomListingVideo)
        val _existingRoomListingVideo: TableInfo = read(connection, "RoomListingVideo")
        if (!_infoRoomListingVideo.equals(_existingRoomListingVideo)) {
          return ValidationResult(false, """
              |RoomListingVideo(de.galtator.room.model.listing.RoomListingVideo).
              | Expected:
              |""".trimMargin() + _infoRoomListingVideo + """
              |
              | Found:
              |""".trimMargin() + _existingRoomListingVideo)
        }
        // Property columns: the AUTOINCREMENT id at position 1, then listingId, name and value,
        // all NOT NULL.
        val _columnsRoomListingProperty: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomListingProperty.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomListingProperty.put("listingId", TableInfo.Column("listingId", "INTEGER", true, 0,
            null, 1))
        _columnsRoomListingProperty.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsRoomListingProperty.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        val _foreignKeysRoomListingProperty: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Uses the same delete-cascade, update-no-action pair as videos.
        _foreignKeysRoomListingProperty.add(TableInfo.ForeignKey("RoomListing", "CASCADE",
            "NO ACTION", listOf("listingId"), listOf("id")))
        val _indicesRoomListingProperty: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRoomListingProperty.add(TableInfo.Index("index_RoomListingProperty_listingId", false,
            listOf("listingId"), listOf("ASC")))
        val _infoRoomListingProperty: TableInfo = TableInfo("RoomListingProperty",
            _columnsRoomListingProperty, _foreignKeysRoomListingProperty, _indicesRoomListingProperty)
        val _existingRoomListingProperty: TableInfo = read(connection, "RoomListingProperty")
        if (!_infoRoomListingProperty.equals(_existingRoomListingProperty)) {
          return ValidationResult(false, """
              |RoomListingProperty(de.galtator.room.model.listing.RoomListingProperty).
              | Expected:
              |""".trimMargin() + _infoRoomListingProperty + """
              |
              | Found:
              |""".trimMargin() + _existingRoomListingProperty)
        }
        // For documents, fileName, extension and url must all be NOT NULL next to id and
        // listingId.
        val _columnsRoomListingDocument: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomListingDocument.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomListingDocument.put("listingId", TableInfo.Column("listingId", "INTEGER", true, 0,
            null, 1))
        _columnsRoomListingDocument.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0,
            null, 1))
        _columnsRoomListingDocument.put("extension", TableInfo.Column("extension", "TEXT", true, 0,
            null, 1))
        _columnsRoomListingDocument.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        val _foreignKeysRoomListingDocument: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Deletes cascade and updates use NO ACTION, as in the document SQL.
        _foreignKeysRoomListingDocument.add(TableInfo.ForeignKey("RoomListing", "CASCADE",
            "NO ACTION", listOf("listingId"), listOf("id")))
        val _indicesRoomListingDocument: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRoomListingDocument.add(TableInfo.Index("index_RoomListingDocument_listingId", false,
            listOf("listingId"), listOf("ASC")))
        val _infoRoomListingDocument: TableInfo = TableInfo("RoomListingDocument",
            _columnsRoomListingDocument, _foreignKeysRoomListingDocument,
            _indicesRoomListingDocument)
        val _existingRoomListingDocument: TableInfo = read(connection, "RoomListingDocument")
        if (!_infoRoomListingDocument.equals(_existingRoomListingDocument)) {
          return ValidationResult(false, """
              |RoomListingDocument(de.galtator.room.model.listing.RoomListingDocument).
              | Expected:
              |""".trimMargin() + _infoRoomListingDocument + """
              |
              | Found:
              |""".trimMargin() + _existingRoomListingDocument)
        }
        // Besides id and customerNumber, the only NOT NULL seller columns are the five INTEGER
        // columns from isCertifiedDealer to hasPermissionPublishDealerProfile. All name and
        // address fields and onlineListingsCount are nullable.
        val _columnsRoomSeller: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomSeller.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomSeller.put("customerNumber", TableInfo.Column("customerNumber", "INTEGER", true,
            0, null, 1))
        _columnsRoomSeller.put("companyName", TableInfo.Column("companyName", "TEXT", false, 0, null,
            1))
        _columnsRoomSeller.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", false, 0, null,
            1))
        _columnsRoomSeller.put("phoneType", TableInfo.Column("phoneType", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("isCertifiedDealer", TableInfo.Column("isCertifiedDealer", "INTEGER",
            true, 0, null, 1))
        _columnsRoomSeller.put("faxNumber", TableInfo.Column("faxNumber", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("countryName", TableInfo.Column("countryName", "TEXT", false, 0, null,
            1))
        _columnsRoomSeller.put("countryIso", TableInfo.Column("countryIso", "TEXT", false, 0, null,
            1))
        _columnsRoomSeller.put("zipCode", TableInfo.Column("zipCode", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("city", TableInfo.Column("city", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("street", TableInfo.Column("street", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("houseNumber", TableInfo.Column("houseNumber", "TEXT", false, 0, null,
            1))
        _columnsRoomSeller.put("addressAdditional", TableInfo.Column("addressAdditional", "TEXT",
            false, 0, null, 1))
        _columnsRoomSeller.put("logo", TableInfo.Column("logo", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("isDating", TableInfo.Column("isDating", "INTEGER", true, 0, null, 1))
        _columnsRoomSeller.put("isDunning", TableInfo.Column("isDunning", "INTEGER", true, 0, null,
            1))
        _columnsRoomSeller.put("whatsappContactPossible", TableInfo.Column("whatsappContactPossible",
            "INTEGER", true, 0, null, 1))
        _columnsRoomSeller.put("hasPermissionPublishDealerProfile",
            TableInfo.Column("hasPermissionPublishDealerProfile", "INTEGER", true, 0, null, 1))
        _columnsRoomSeller.put("onlineListingsCount", TableInfo.Column("onlineListingsCount",
            "INTEGER", false, 0, null, 1))
        _columnsRoomSeller.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("lastName", TableInfo.Column("lastName", "TEXT", false, 0, null, 1))
        _columnsRoomSeller.put("salutationEn", TableInfo.Column("salutationEn", "TEXT", false, 0,
            null, 1))
        _columnsRoomSeller.put("salutationLanguage", TableInfo.Column("salutationLanguage", "TEXT",
            false, 0, null, 1))
        _columnsRoomSeller.put("salutation", TableInfo.Column("salutation", "TEXT", false, 0, null,
            1))
        // Both sets stay empty because RoomSeller declares no foreign key and no index. A key or
        // index found in the file that is not listed here would still make the comparison fail.
        val _foreignKeysRoomSeller: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoomSeller: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomSeller: TableInfo = TableInfo("RoomSeller", _columnsRoomSeller,
            _foreignKeysRoomSeller, _indicesRoomSeller)
        val _existingRoomSeller: TableInfo = read(connection, "RoomSeller")
        if (!_infoRoomSeller.equals(_existingRoomSeller)) {
          return ValidationResult(false, """
              |RoomSeller(de.galtator.room.model.listing.RoomSeller).
              | Expected:
              |""".trimMargin() + _infoRoomSeller + """
              |
              | Found:
              |""".trimMargin() + _existingRoomSeller)
        }
        val _columnsRoomSellerInquiryLanguages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Composite key: sellerId at position 1 and language at position 2, mirroring PRIMARY
        // KEY(sellerId, language). Swapping the positions would no longer match the file.
        _columnsRoomSellerInquiryLanguages.put("sellerId", TableInfo.Column("sellerId", "INTEGER",
            true, 1, null, 1))
        _columnsRoomSellerInquiryLanguages.put("language", TableInfo.Column("language", "TEXT", true,
            2, null, 1))
        val _foreignKeysRoomSellerInquiryLanguages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Cascades on both delete and update toward RoomSeller.
        _foreignKeysRoomSellerInquiryLanguages.add(TableInfo.ForeignKey("RoomSeller", "CASCADE",
            "CASCADE", listOf("sellerId"), listOf("id")))
        val _indicesRoomSellerInquiryLanguages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomSellerInquiryLanguages: TableInfo = TableInfo("RoomSellerInquiryLanguages",
            _columnsRoomSellerInquiryLanguages, _foreignKeysRoomSellerInquiryLanguages,
            _indicesRoomSellerInquiryLanguages)
        val _existingRoomSellerInquiryLanguages: TableInfo = read(connection,
            "RoomSellerInquiryLanguages")
        if (!_infoRoomSellerInquiryLanguages.equals(_existingRoomSellerInquiryLanguages)) {
          return ValidationResult(false, """
              |RoomSellerInquiryLanguages(de.galtator.room.model.listing.RoomSellerInquiryLanguages).
              | Expected:
              |""".trimMargin() + _infoRoomSellerInquiryLanguages + """
              |
              | Found:
              |""".trimMargin() + _existingRoomSellerInquiryLanguages)
        }
        // listingId doubles as the primary key at position 1, and timestamp is a NOT NULL INTEGER.
        val _columnsRoomListingBookmark: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomListingBookmark.put("listingId", TableInfo.Column("listingId", "INTEGER", true, 1,
            null, 1))
        _columnsRoomListingBookmark.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysRoomListingBookmark: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both actions are CASCADE. The expected key has no field for deferral, so the fact that
        // bookmarks lack DEFERRABLE while last-seen rows have it is not part of this comparison.
        _foreignKeysRoomListingBookmark.add(TableInfo.ForeignKey("RoomListing", "CASCADE", "CASCADE",
            listOf("listingId"), listOf("id")))
        val _indicesRoomListingBookmark: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomListingBookmark: TableInfo = TableInfo("RoomListingBookmark",
            _columnsRoomListingBookmark, _foreignKeysRoomListingBookmark,
            _indicesRoomListingBookmark)
        val _existingRoomListingBookmark: TableInfo = read(connection, "RoomListingBookmark")
        if (!_infoRoomListingBookmark.equals(_existingRoomListingBookmark)) {
          return ValidationResult(false, """
              |RoomListingBookmark(de.galtator.room.model.listing.RoomListingBookmark).
              | Expected:
              |""".trimMargin() + _infoRoomListingBookmark + """
              |
              | Found:
              |""".trimMargin() + _existingRoomListingBookmark)
        }
        // Same two columns as bookmarks: listingId at key position 1 and a NOT NULL timestamp.
        val _columnsRoomListingLastSeen: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomListingLastSeen.put("listingId", TableInfo.Column("listingId", "INTEGER", true, 1,
            null, 1))
        _columnsRoomListingLastSeen.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysRoomListingLastSeen: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // CASCADE on delete and on update, as in the last-seen SQL.
        _foreignKeysRoomListingLastSeen.add(TableInfo.ForeignKey("RoomListing", "CASCADE", "CASCADE",
            listOf("listingId"), listOf("id")))
        val _indicesRoomListingLastSeen: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomListingLastSeen: TableInfo = TableInfo("RoomListingLastSeen",
            _columnsRoomListingLastSeen, _foreignKeysRoomListingLastSeen, _indicesRoomListingLastSeen)
        val _existingRoomListingLastSeen: TableInfo = read(connection, "RoomListingLastSeen")
        if (!_infoRoomListingLastSeen.equals(_existingRoomListingLastSeen)) {
          return ValidationResult(false, """
              |RoomListingLastSeen(de.galtator.room.model.listing.RoomListingLastSeen).
              | Expected:
              |""".trimMargin() + _infoRoomListingLastSeen + """
              |
              | Found:
              |""".trimMargin() + _existingRoomListingLastSeen)
        }
        // One row per listing, with listingId as the primary key and a NOT NULL timestamp.
        val _columnsRoomListingInquirySend: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomListingInquirySend.put("listingId", TableInfo.Column("listingId", "INTEGER", true,
            1, null, 1))
        _columnsRoomListingInquirySend.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, 1))
        val _foreignKeysRoomListingInquirySend: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // CASCADE on delete and NO ACTION on update, matching the inquiry SQL.
        _foreignKeysRoomListingInquirySend.add(TableInfo.ForeignKey("RoomListing", "CASCADE",
            "NO ACTION", listOf("listingId"), listOf("id")))
        val _indicesRoomListingInquirySend: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomListingInquirySend: TableInfo = TableInfo("RoomListingInquirySend",
            _columnsRoomListingInquirySend, _foreignKeysRoomListingInquirySend,
            _indicesRoomListingInquirySend)
        val _existingRoomListingInquirySend: TableInfo = read(connection, "RoomListingInquirySend")
        if (!_infoRoomListingInquirySend.equals(_existingRoomListingInquirySend)) {
          return ValidationResult(false, """
              |RoomListingInquirySend(de.galtator.room.model.listing.RoomListingInquirySend).
              | Expected:
              |""".trimMargin() + _infoRoomListingInquirySend + """
              |
              | Found:
              |""".trimMargin() + _existingRoomListingInquirySend)
        }
        // type is a TEXT primary key at position 1, and no foreign key or index is expected.
        val _columnsRoomPermissionRequestEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomPermissionRequestEvent.put("type", TableInfo.Column("type", "TEXT", true, 1, null,
            1))
        _columnsRoomPermissionRequestEvent.put("timestamp", TableInfo.Column("timestamp", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysRoomPermissionRequestEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoomPermissionRequestEvent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomPermissionRequestEvent: TableInfo = TableInfo("RoomPermissionRequestEvent",
            _columnsRoomPermissionRequestEvent, _foreignKeysRoomPermissionRequestEvent,
            _indicesRoomPermissionRequestEvent)
        val _existingRoomPermissionRequestEvent: TableInfo = read(connection,
            "RoomPermissionRequestEvent")
        if (!_infoRoomPermissionRequestEvent.equals(_existingRoomPermissionRequestEvent)) {
          return ValidationResult(false, """
              |RoomPermissionRequestEvent(de.galtator.room.model.RoomPermissionRequestEvent).
              | Expected:
              |""".trimMargin() + _infoRoomPermissionRequestEvent + """
              |
              | Found:
              |""".trimMargin() + _existingRoomPermissionRequestEvent)
        }
        // Three NOT NULL columns, with the AUTOINCREMENT id at position 1.
        val _columnsRoomPushNotification: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomPushNotification.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomPushNotification.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, 1))
        _columnsRoomPushNotification.put("opened", TableInfo.Column("opened", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysRoomPushNotification: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoomPushNotification: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomPushNotification: TableInfo = TableInfo("RoomPushNotification",
            _columnsRoomPushNotification, _foreignKeysRoomPushNotification,
            _indicesRoomPushNotification)
        val _existingRoomPushNotification: TableInfo = read(connection, "RoomPushNotification")
        if (!_infoRoomPushNotification.equals(_existingRoomPushNotification)) {
          return ValidationResult(false, """
              |RoomPushNotification(de.galtator.room.model.RoomPushNotification).
              | Expected:
              |""".trimMargin() + _infoRoomPushNotification + """
              |
              | Found:
              |""".trimMargin() + _existingRoomPushNotification)
        }
        val _columnsRoomPushNotificationData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // pushNotificationId at position 1 and key at position 2 form the composite key, and value
        // must be NOT NULL.
        _columnsRoomPushNotificationData.put("pushNotificationId",
            TableInfo.Column("pushNotificationId", "INTEGER", true, 1, null, 1))
        _columnsRoomPushNotificationData.put("key", TableInfo.Column("key", "TEXT", true, 2, null, 1))
        _columnsRoomPushNotificationData.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            1))
        val _foreignKeysRoomPushNotificationData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Deletes cascade and updates use NO ACTION, as in the notification data SQL.
        _foreignKeysRoomPushNotificationData.add(TableInfo.ForeignKey("RoomPushNotification",
            "CASCADE", "NO ACTION", listOf("pushNotificationId"), listOf("id")))
        val _indicesRoomPushNotificationData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomPushNotificationData: TableInfo = TableInfo("RoomPushNotificationData",
            _columnsRoomPushNotificationData, _foreignKeysRoomPushNotificationData,
            _indicesRoomPushNotificationData)
        val _existingRoomPushNotificationData: TableInfo = read(connection,
            "RoomPushNotificationData")
        if (!_infoRoomPushNotificationData.equals(_existingRoomPushNotificationData)) {
          return ValidationResult(false, """
              |RoomPushNotificationData(de.galtator.room.model.RoomPushNotificationData).
              | Expected:
              |""".trimMargin() + _infoRoomPushNotificationData + """
              |
              | Found:
              |""".trimMargin() + _existingRoomPushNotificationData)
        }
        // id is TEXT at key position 1; type and value are the only nullable columns.
        val _columnsRoomLastUsedFilter: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomLastUsedFilter.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsRoomLastUsedFilter.put("key", TableInfo.Column("key", "TEXT", true, 0, null, 1))
        _columnsRoomLastUsedFilter.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
        _columnsRoomLastUsedFilter.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
        _columnsRoomLastUsedFilter.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsRoomLastUsedFilter.put("created", TableInfo.Column("created", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysRoomLastUsedFilter: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoomLastUsedFilter: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomLastUsedFilter: TableInfo = TableInfo("RoomLastUsedFilter",
            _columnsRoomLastUsedFilter, _foreignKeysRoomLastUsedFilter, _indicesRoomLastUsedFilter)
        val _existingRoomLastUsedFilter: TableInfo = read(connection, "RoomLastUsedFilter")
        if (!_infoRoomLastUsedFilter.equals(_existingRoomLastUsedFilter)) {
          return ValidationResult(false, """
              |RoomLastUsedFilter(de.galtator.room.model.search.RoomLastUsedFilter).
              | Expected:
              |""".trimMargin() + _infoRoomLastUsedFilter + """
              |
              | Found:
              |""".trimMargin() + _existingRoomLastUsedFilter)
        }
        // searchId at position 1 is both key and reference, and agentHash is the only nullable
        // column, typed BLOB.
        val _columnsRoomSavedSearch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomSavedSearch.put("searchId", TableInfo.Column("searchId", "INTEGER", true, 1,
            null, 1))
        _columnsRoomSavedSearch.put("agentHash", TableInfo.Column("agentHash", "BLOB", false, 0, null,
            1))
        val _foreignKeysRoomSavedSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // CASCADE on both actions toward RoomSearch.
        _foreignKeysRoomSavedSearch.add(TableInfo.ForeignKey("RoomSearch", "CASCADE", "CASCADE",
            listOf("searchId"), listOf("id")))
        val _indicesRoomSavedSearch: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomSavedSearch: TableInfo = TableInfo("RoomSavedSearch", _columnsRoomSavedSearch,
            _foreignKeysRoomSavedSearch, _indicesRoomSavedSearch)
        val _existingRoomSavedSearch: TableInfo = read(connection, "RoomSavedSearch")
        if (!_infoRoomSavedSearch.equals(_existingRoomSavedSearch)) {
          return ValidationResult(false, """
              |RoomSavedSearch(de.galtator.room.model.search.RoomSavedSearch).
              | Expected:
              |""".trimMargin() + _infoRoomSavedSearch + """
              |
              | Found:
              |""".trimMargin() + _existingRoomSavedSearch)
        }
        // Two NOT NULL columns, searchId as key and created.
        val _columnsRoomRecentSearch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomRecentSearch.put("searchId", TableInfo.Column("searchId", "INTEGER", true, 1,
            null, 1))
        _columnsRoomRecentSearch.put("created", TableInfo.Column("created", "INTEGER", true, 0, null,
            1))
        val _foreignKeysRoomRecentSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // CASCADE on both actions toward RoomSearch, like saved searches.
        _foreignKeysRoomRecentSearch.add(TableInfo.ForeignKey("RoomSearch", "CASCADE", "CASCADE",
            listOf("searchId"), listOf("id")))
        val _indicesRoomRecentSearch: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomRecentSearch: TableInfo = TableInfo("RoomRecentSearch",
            _columnsRoomRecentSearch, _foreignKeysRoomRecentSearch, _indicesRoomRecentSearch)
        val _existingRoomRecentSearch: TableInfo = read(connection, "RoomRecentSearch")
        if (!_infoRoomRecentSearch.equals(_existingRoomRecentSearch)) {
          return ValidationResult(false, """
              |RoomRecentSearch(de.galtator.room.model.search.RoomRecentSearch).
              | Expected:
              |""".trimMargin() + _infoRoomRecentSearch + """
              |
              | Found:
              |""".trimMargin() + _existingRoomRecentSearch)
        }
        // Only priceFrom, priceTo, manufacturedFrom, manufacturedTo, longitude, latitude, distance
        // and customerNumber are nullable; every other RoomSearch column is NOT NULL, and hash is
        // a BLOB.
        val _columnsRoomSearch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomSearch.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomSearch.put("hash", TableInfo.Column("hash", "BLOB", true, 0, null, 1))
        _columnsRoomSearch.put("results", TableInfo.Column("results", "INTEGER", true, 0, null, 1))
        _columnsRoomSearch.put("lastUpdate", TableInfo.Column("lastUpdate", "INTEGER", true, 0, null,
            1))
        _columnsRoomSearch.put("searchWord", TableInfo.Column("searchWord", "TEXT", true, 0, null, 1))
        _columnsRoomSearch.put("priceFrom", TableInfo.Column("priceFrom", "INTEGER", false, 0, null,
            1))
        _columnsRoomSearch.put("priceTo", TableInfo.Column("priceTo", "INTEGER", false, 0, null, 1))
        _columnsRoomSearch.put("withPrice", TableInfo.Column("withPrice", "INTEGER", true, 0, null, 1))
        _columnsRoomSearch.put("manufacturedFrom", TableInfo.Column("manufacturedFrom", "INTEGER",
            false, 0, null, 1))
        _columnsRoomSearch.put("manufacturedTo", TableInfo.Column("manufacturedTo", "INTEGER", false,
            0, null, 1))
        _columnsRoomSearch.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null, 1))
        _columnsRoomSearch.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, 1))
        _columnsRoomSearch.put("distance", TableInfo.Column("distance", "INTEGER", false, 0, null, 1))
        _columnsRoomSearch.put("manufacturerFilter", TableInfo.Column("manufacturerFilter", "TEXT",
            true, 0, null, 1))
        _columnsRoomSearch.put("modelFilter", TableInfo.Column("modelFilter", "TEXT", true, 0, null,
            1))
        _columnsRoomSearch.put("isStandard", TableInfo.Column("isStandard", "INTEGER", true, 0, null,
            1))
        _columnsRoomSearch.put("isBuyNow", TableInfo.Column("isBuyNow", "INTEGER", true, 0, null, 1))
        _columnsRoomSearch.put("isAuction", TableInfo.Column("isAuction", "INTEGER", true, 0, null,
            1))
        _columnsRoomSearch.put("withImages", TableInfo.Column("withImages", "INTEGER", true, 0, null,
            1))
        _columnsRoomSearch.put("hasTrustSeal", TableInfo.Column("hasTrustSeal", "INTEGER", true, 0,
            null, 1))
        _columnsRoomSearch.put("withVideo", TableInfo.Column("withVideo", "INTEGER", true, 0, null, 1))
        _columnsRoomSearch.put("customerNumber", TableInfo.Column("customerNumber", "INTEGER", false,
            0, null, 1))
        _columnsRoomSearch.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsRoomSearch.put("direction", TableInfo.Column("direction", "TEXT", true, 0, null, 1))
        val _foreignKeysRoomSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoomSearch: MutableSet<TableInfo.Index> = mutableSetOf()
        // The only unique index in the schema. The true flag must match UNIQUE in its CREATE INDEX
        // statement, or validation fails.
        _indicesRoomSearch.add(TableInfo.Index("index_RoomSearch_hash", true, listOf("hash"),
            listOf("ASC")))
        val _infoRoomSearch: TableInfo = TableInfo("RoomSearch", _columnsRoomSearch,
            _foreignKeysRoomSearch, _indicesRoomSearch)
        val _existingRoomSearch: TableInfo = read(connection, "RoomSearch")
        if (!_infoRoomSearch.equals(_existingRoomSearch)) {
          return ValidationResult(false, """
              |RoomSearch(de.galtator.room.model.search.RoomSearch).
              | Expected:
              |""".trimMargin() + _infoRoomSearch + """
              |
              | Found:
              |""".trimMargin() + _existingRoomSearch)
        }
        // Attribute rows have an AUTOINCREMENT id plus searchId, type and value, all NOT NULL.
        val _columnsRoomSearchAttribute: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomSearchAttribute.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomSearchAttribute.put("searchId", TableInfo.Column("searchId", "INTEGER", true, 0,
            null, 1))
        _columnsRoomSearchAttribute.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsRoomSearchAttribute.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        val _foreignKeysRoomSearchAttribute: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysRoomSearchAttribute.add(TableInfo.ForeignKey("RoomSearch", "CASCADE", "CASCADE",
            listOf("searchId"), listOf("id")))
        val _indicesRoomSearchAttribute: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected non-unique ascending index on searchId.
        _indicesRoomSearchAttribute.add(TableInfo.Index("index_RoomSearchAttribute_searchId", false,
            listOf("searchId"), listOf("ASC")))
        val _infoRoomSearchAttribute: TableInfo = TableInfo("RoomSearchAttribute",
            _columnsRoomSearchAttribute, _foreignKeysRoomSearchAttribute,
            _indicesRoomSearchAttribute)
        val _existingRoomSearchAttribute: TableInfo = read(connection, "RoomSearchAttribute")
        if (!_infoRoomSearchAttribute.equals(_existingRoomSearchAttribute)) {
          return ValidationResult(false, """
              |RoomSearchAttribute(de.galtator.room.model.search.RoomSearchAttribute).
              | Expected:
              |""".trimMargin() + _infoRoomSearchAttribute + """
              |
              | Found:
              |""".trimMargin() + _existingRoomSearchAttribute)
        }
        // categoryId is only a column here. No foreign key to RoomCategory is expected, matching
        // the SQL.
        val _columnsRoomSearchFilterCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomSearchFilterCategories.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            1))
        _columnsRoomSearchFilterCategories.put("searchId", TableInfo.Column("searchId", "INTEGER",
            true, 0, null, 1))
        _columnsRoomSearchFilterCategories.put("categoryId", TableInfo.Column("categoryId", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysRoomSearchFilterCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Cascades on delete and update toward RoomSearch.
        _foreignKeysRoomSearchFilterCategories.add(TableInfo.ForeignKey("RoomSearch", "CASCADE",
            "CASCADE", listOf("searchId"), listOf("id")))
        val _indicesRoomSearchFilterCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRoomSearchFilterCategories.add(TableInfo.Index("index_RoomSearchFilterCategories_searchId",
            false, listOf("searchId"), listOf("ASC")))
        val _infoRoomSearchFilterCategories: TableInfo = TableInfo("RoomSearchFilterCategories",
            _columnsRoomSearchFilterCategories, _foreignKeysRoomSearchFilterCategories,
            _indicesRoomSearchFilterCategories)
        val _existingRoomSearchFilterCategories: TableInfo = read(connection,
            "RoomSearchFilterCategories")
        if (!_infoRoomSearchFilterCategories.equals(_existingRoomSearchFilterCategories)) {
          return ValidationResult(false, """
              |RoomSearchFilterCategories(de.galtator.room.model.search.RoomSearchFilterCategories).
              | Expected:
              |""".trimMargin() + _infoRoomSearchFilterCategories + """
              |
              | Found:
              |""".trimMargin() + _existingRoomSearchFilterCategories)
        }
        // Filter property rows require type, name, value and valueKey along with id and searchId.
        val _columnsRoomSearchFilterProperty: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomSearchFilterProperty.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomSearchFilterProperty.put("searchId", TableInfo.Column("searchId", "INTEGER", true,
            0, null, 1))
        _columnsRoomSearchFilterProperty.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsRoomSearchFilterProperty.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsRoomSearchFilterProperty.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            1))
        _columnsRoomSearchFilterProperty.put("valueKey", TableInfo.Column("valueKey", "TEXT", true, 0,
            null, 1))
        val _foreignKeysRoomSearchFilterProperty: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // CASCADE on both actions, matching the SQL for this table.
        _foreignKeysRoomSearchFilterProperty.add(TableInfo.ForeignKey("RoomSearch", "CASCADE",
            "CASCADE", listOf("searchId"), listOf("id")))
        val _indicesRoomSearchFilterProperty: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRoomSearchFilterProperty.add(TableInfo.Index("index_RoomSearchFilterProperty_searchId",
            false, listOf("searchId"), listOf("ASC")))
        val _infoRoomSearchFilterProperty: TableInfo = TableInfo("RoomSearchFilterProperty",
            _columnsRoomSearchFilterProperty, _foreignKeysRoomSearchFilterProperty,
            _indicesRoomSearchFilterProperty)
        val _existingRoomSearchFilterProperty: TableInfo = read(connection,
            "RoomSearchFilterProperty")
        if (!_infoRoomSearchFilterProperty.equals(_existingRoomSearchFilterProperty)) {
          return ValidationResult(false, """
              |RoomSearchFilterProperty(de.galtator.room.model.search.RoomSearchFilterProperty).
              | Expected:
              |""".trimMargin() + _infoRoomSearchFilterProperty + """
              |
              | Found:
              |""".trimMargin() + _existingRoomSearchFilterProperty)
        }
        // parentId is nullable so that root categories can exist; name, totalListingCount and
        // depth are NOT NULL.
        val _columnsRoomCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomCategory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoomCategory.put("parentId", TableInfo.Column("parentId", "INTEGER", false, 0, null,
            1))
        _columnsRoomCategory.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsRoomCategory.put("totalListingCount", TableInfo.Column("totalListingCount", "INTEGER",
            true, 0, null, 1))
        _columnsRoomCategory.put("depth", TableInfo.Column("depth", "INTEGER", true, 0, null, 1))
        val _foreignKeysRoomCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Self-reference: the target table is RoomCategory itself, with delete CASCADE and update
        // NO ACTION.
        _foreignKeysRoomCategory.add(TableInfo.ForeignKey("RoomCategory", "CASCADE", "NO ACTION",
            listOf("parentId"), listOf("id")))
        val _indicesRoomCategory: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected non-unique index on parentId, matching index_RoomCategory_parentId.
        _indicesRoomCategory.add(TableInfo.Index("index_RoomCategory_parentId", false,
            listOf("parentId"), listOf("ASC")))
        val _infoRoomCategory: TableInfo = TableInfo("RoomCategory", _columnsRoomCategory,
            _foreignKeysRoomCategory, _indicesRoomCategory)
        val _existingRoomCategory: TableInfo = read(connection, "RoomCategory")
        if (!_infoRoomCategory.equals(_existingRoomCategory)) {
          return ValidationResult(false, """
              |RoomCategory(de.galtator.room.model.RoomCategory).
              | Expected:
              |""".trimMargin() + _infoRoomCategory + """
              |
              | Found:
              |""".trimMargin() + _existingRoomCategory)
        }
        // Reached only when every one of the 21 comparisons matched.
        return ValidationResult(true, null)
      }
    }
    // Each call builds and returns a new delegate object.
    return _openDelegate
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views. The 21 names
   * that follow are the tables whose changes the tracker watches; a table left off this list would
   * not notify observers when its rows change.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "RoomListing",
        "RoomListingImage", "RoomListingVideo", "RoomListingProperty", "RoomListingDocument",
        "RoomSeller", "RoomSellerInquiryLanguages", "RoomListingBookmark", "RoomListingLastSeen",
        "RoomListingInquirySend", "RoomPermissionRequestEvent", "RoomPushNotification",
        "RoomPushNotificationData", "RoomLastUsedFilter", "RoomSavedSearch", "RoomRecentSearch",
        "RoomSearch", "RoomSearchAttribute", "RoomSearchFilterCategories",
        "RoomSearchFilterProperty", "RoomCategory")
  }

  /**
   * Deletes the rows of the 21 listed tables but keeps the tables themselves, and it does not
   * touch room_master_table. The true argument tells performClear that the schema has foreign
   * keys, which holds because 16 of the 21 tables declare one.
   */
  public override fun clearAllTables() {
    super.performClear(true, "RoomListing", "RoomListingImage", "RoomListingVideo",
        "RoomListingProperty", "RoomListingDocument", "RoomSeller", "RoomSellerInquiryLanguages",
        "RoomListingBookmark", "RoomListingLastSeen", "RoomListingInquirySend",
        "RoomPermissionRequestEvent", "RoomPushNotification", "RoomPushNotificationData",
        "RoomLastUsedFilter", "RoomSavedSearch", "RoomRecentSearch", "RoomSearch",
        "RoomSearchAttribute", "RoomSearchFilterCategories", "RoomSearchFilterProperty",
        "RoomCategory")
  }

  /**
   * Maps each of the five DAO interfaces to the converter classes its implementation reports. The
   * base class uses this map when pairing DAOs with type converters.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ListingDao::class, ListingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PushNotificationDao::class, PushNotificationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PermissionRequestDao::class, PermissionRequestDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchDao::class, SearchDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CategoryDao::class, CategoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: this database declares no AutoMigrationSpec classes.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list without reading autoMigrationSpecs, so no automatic migration plays a
   * part in reaching version 2.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call constructs ListingDao_Impl, and every later call returns that same object.
   */
  internal override fun listingDao(): ListingDao = _listingDao.value

  /**
   * Returns the PushNotificationDao, which is created on the first call.
   */
  internal override fun notificationDao(): PushNotificationDao = _pushNotificationDao.value

  /**
   * Returns the shared PermissionRequestDao instance.
   */
  internal override fun permissionRequestDao(): PermissionRequestDao = _permissionRequestDao.value

  /**
   * Returns the shared SearchDao instance.
   */
  internal override fun searchDao(): SearchDao = _searchDao.value

  /**
   * Returns the shared CategoryDao instance, which is built on first use.
   */
  internal override fun categoryDao(): CategoryDao = _categoryDao.value
}

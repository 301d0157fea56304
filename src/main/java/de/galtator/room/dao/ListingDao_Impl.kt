/*
 * Stores and loads machine listings, their sellers and their child rows in SQLite through the Room
 * runtime. Writes go through adapters built once in init; most are upserts that insert a row or
 * update the stored row with the same key. Full-listing reads all follow one pattern. They step
 * the main statement once to gather listing and seller ids into LongSparseArray maps. The private
 * __fetchRelationship functions then fill those maps with batched IN queries. Finally the
 * statement is reset and stepped again to build each CompleteListing from its row and the maps, so
 * that order of steps is required.
 */
package de.galtator.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.galtator.api.model.listing.DbListing
import de.galtator.common.ListingType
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
import kotlin.reflect.KClass
import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import de.galtator.room.model.listing.RoomAuctionDetails
import de.galtator.room.model.listing.RoomMachineLocation
import de.galtator.room.model.listing.RoomPrice
import de.galtator.room.query.CompleteListing
import de.galtator.room.query.SellerWithLanguage
import androidx.room.util.performBlocking
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchLongSparseArray
import de.galtator.room.model.listing.RoomContactPerson

/**
 * Silences the naming, shadowing and redundant-cast warnings that the underscore-prefixed locals,
 * the reused names such as _tmp and the explicit casts in this class would raise. It changes no
 * behavior.
 */
@Suppress(
  "NAME_SHADOWING",
  "LocalVariableName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "USELESS_CAST",
)
/**
 * Overrides the abstract members of ListingDao and routes each one through the single RoomDatabase
 * passed in. Suspend members use performSuspending, plain members block the caller through
 * performBlocking, and members returning Flow use createFlow. The class keeps no mutable state of
 * its own, only the adapters built in init, so every call starts from the same fields.
 */
public class ListingDao_Impl(
  private val __db: RoomDatabase,
) : ListingDao() {
  /**
   * Plain insert adapter for video rows, used only by insertVideos. Unlike the upsert fields below
   * it has no update half, so a key that is already stored is never turned into an update here.
   */
  private val __insertAdapterOfRoomListingVideo: EntityInsertAdapter<RoomListingVideo>

  /**
   * Plain insert adapter for property rows, used by insertProperties. Like the video adapter, it
   * never falls back to an update.
   */
  private val __insertAdapterOfRoomListingProperty: EntityInsertAdapter<RoomListingProperty>

  /**
   * Plain insert adapter for document rows, used by insertDocuments. It is the third adapter
   * without an update half.
   */
  private val __insertAdapterOfRoomListingDocument: EntityInsertAdapter<RoomListingDocument>

  /**
   * Upsert adapter for the listing row. It first runs the INSERT half and, when that conflicts on
   * a unique key, runs the UPDATE half instead. The row therefore keeps its id while every column
   * takes the new value, NULLs included.
   */
  private val __upsertAdapterOfRoomListing: EntityUpsertAdapter<RoomListing>

  /**
   * Upsert adapter for seller rows, used by upsertSeller. A seller already stored under the same
   * key is updated in place instead of failing the write.
   */
  private val __upsertAdapterOfRoomSeller: EntityUpsertAdapter<RoomSeller>

  /**
   * Upsert adapter for a seller's inquiry-language rows. upsertInquiryLanguages hands it a whole
   * list in one call.
   */
  private val __upsertAdapterOfRoomSellerInquiryLanguages:
      EntityUpsertAdapter<RoomSellerInquiryLanguages>

  /**
   * Upsert adapter for image rows. insertImages uses this adapter, so images are upserted even
   * though that method is named insert.
   */
  private val __upsertAdapterOfRoomListingImage: EntityUpsertAdapter<RoomListingImage>

  /**
   * Upsert adapter for bookmark rows, used by the blocking upsert(bookmark). A second bookmark
   * with the same key updates the stored one.
   */
  private val __upsertAdapterOfRoomListingBookmark: EntityUpsertAdapter<RoomListingBookmark>

  /**
   * Upsert adapter for last-seen rows, used by the blocking upsert(lastSeen). These rows drive
   * getLastSeen and protect listings from deleteStaleListings.
   */
  private val __upsertAdapterOfRoomListingLastSeen: EntityUpsertAdapter<RoomListingLastSeen>

  /**
   * Upsert adapter for inquiry-send rows, used by the blocking upsert(inquirySend).
   */
  private val __upsertAdapterOfRoomListingInquirySend: EntityUpsertAdapter<RoomListingInquirySend>

  /**
   * Builds every adapter once, when the DAO is constructed, so each write reuses the same adapter
   * objects and SQL text instead of creating them per call. The fields are val, so they cannot be
   * swapped afterwards.
   */
  init {
    // The three plain insert adapters are separate classes. They are created here and assigned
    // before any method can use them.
    this.__insertAdapterOfRoomListingVideo = RoomListingVideoInsertAdapter()
    this.__insertAdapterOfRoomListingProperty = RoomListingPropertyInsertAdapter()
    this.__insertAdapterOfRoomListingDocument = RoomListingDocumentInsertAdapter()
    // The listing upsert adapter is written out inline. Its insert half and its update half must
    // bind the same 43 values in the same order, because each ? is matched to its column by
    // position, not by name.
    this.__upsertAdapterOfRoomListing =
        EntityUpsertAdapter<RoomListing>(object : EntityInsertAdapter<RoomListing>() {
          // This column list fixes the positions that bind() uses. Positions 1 to 23 are the
          // listing's own fields, 24 to 31 the flattened RoomPrice, 32 to 37 the machine location
          // and 38 to 43 the auction details. Adding a column means adding it here, adding a ? in
          // VALUES and adding a bind call at the matching position.
          protected override fun createQuery(): String =
              "INSERT INTO `RoomListing` (`id`,`categoryId`,`machineType`,`manufacturer`,`model`,`description`,`fallbackDescription`,`url`,`yearOfManufacture`,`typeOfOffer`,`condition`,`listingType`,`lastUpdate`,`viewCount`,`sellerId`,`isOwnListing`,`paused`,`visible`,`blocked`,`deleted`,`referenceNumber`,`lastFetch`,`firstLookToken`,`price`,`formattedPrice`,`addition`,`secondAddition`,`fixedPrice`,`incoterms`,`isGross`,`currency`,`location`,`federalState`,`city`,`countryIso`,`latitude`,`longitude`,`startDate`,`endDate`,`amount`,`state`,`startPrice`,`currentPrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // Fills the 43 placeholders from one entity. Nullable fields go through an explicit null
          // check that binds SQL NULL. Fields that cannot be null, such as id, machineType,
          // manufacturer, model, url and sellerId, are bound directly.
          protected override fun bind(statement: SQLiteStatement, entity: RoomListing) {
            statement.bindLong(1, entity.id)
            val _tmpCategoryId: Long? = entity.categoryId
            if (_tmpCategoryId == null) {
              statement.bindNull(2)
            } else {
              statement.bindLong(2, _tmpCategoryId)
            }
            statement.bindText(3, entity.machineType)
            statement.bindText(4, entity.manufacturer)
            statement.bindText(5, entity.model)
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmpDescription)
            }
            val _tmpFallbackDescription: String? = entity.fallbackDescription
            if (_tmpFallbackDescription == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmpFallbackDescription)
            }
            statement.bindText(8, entity.url)
            val _tmpYearOfManufacture: String? = entity.yearOfManufacture
            if (_tmpYearOfManufacture == null) {
              statement.bindNull(9)
            } else {
              statement.bindText(9, _tmpYearOfManufacture)
            }
            val _tmpTypeOfOffer: String? = entity.typeOfOffer
            if (_tmpTypeOfOffer == null) {
              statement.bindNull(10)
            } else {
              statement.bindText(10, _tmpTypeOfOffer)
            }
            val _tmpCondition: String? = entity.condition
            if (_tmpCondition == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpCondition)
            }
            // ListingType is stored as the text of its constant name via
            // __ListingType_enumToString, and readers convert it back with
            // __ListingType_stringToEnum. Both functions must know the same names, or stored rows
            // stop loading.
            val _tmpListingType: ListingType? = entity.listingType
            if (_tmpListingType == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, __ListingType_enumToString(_tmpListingType))
            }
            val _tmpLastUpdate: Long? = entity.lastUpdate
            if (_tmpLastUpdate == null) {
              statement.bindNull(13)
            } else {
              statement.bindLong(13, _tmpLastUpdate)
            }
            // viewCount is an Int bound as a long. Readers narrow it back with toInt, so any value
            // written from an Int returns unchanged.
            val _tmpViewCount: Int? = entity.viewCount
            if (_tmpViewCount == null) {
              statement.bindNull(14)
            } else {
              statement.bindLong(14, _tmpViewCount.toLong())
            }
            statement.bindLong(15, entity.sellerId)
            // SQLite has no boolean type, so each flag is bound as 1 for true and 0 for false. The
            // readers turn any nonzero value back into true.
            val _tmp: Int = if (entity.isOwnListing) 1 else 0
            statement.bindLong(16, _tmp.toLong())
            val _tmp_1: Int = if (entity.paused) 1 else 0
            statement.bindLong(17, _tmp_1.toLong())
            val _tmp_2: Int = if (entity.visible) 1 else 0
            statement.bindLong(18, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.blocked) 1 else 0
            statement.bindLong(19, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.deleted) 1 else 0
            statement.bindLong(20, _tmp_4.toLong())
            val _tmpReferenceNumber: String? = entity.referenceNumber
            if (_tmpReferenceNumber == null) {
              statement.bindNull(21)
            } else {
              statement.bindText(21, _tmpReferenceNumber)
            }
            // lastFetch is never null. deleteStaleListings compares it against a threshold to
            // decide which listing rows to remove.
            statement.bindLong(22, entity.lastFetch)
            val _tmpFirstLookToken: String? = entity.firstLookToken
            if (_tmpFirstLookToken == null) {
              statement.bindNull(23)
            } else {
              statement.bindText(23, _tmpFirstLookToken)
            }
            // Price fields are flattened from entity.price into columns 24 to 31. Float values
            // widen to double for binding and are narrowed with toFloat on read. A widened float
            // narrows back exactly, so 19.99f returns as 19.99f.
            val _tmppricePrice: Float? = entity.price.price
            if (_tmppricePrice == null) {
              statement.bindNull(24)
            } else {
              statement.bindDouble(24, _tmppricePrice.toDouble())
            }
            val _tmppriceFormattedPrice: String? = entity.price.formattedPrice
            if (_tmppriceFormattedPrice == null) {
              statement.bindNull(25)
            } else {
              statement.bindText(25, _tmppriceFormattedPrice)
            }
            // addition and secondAddition are non-null strings and bind directly, so every stored
            // row has text in these two columns. The readers call getText on them with no NULL
            // check.
            statement.bindText(26, entity.price.addition)
            statement.bindText(27, entity.price.secondAddition)
            // fixedPrice keeps three states: null binds NULL, true binds 1 and false binds 0.
            // Readers map NULL back to null instead of false.
            val _tmppriceFixedPrice: Boolean? = entity.price.fixedPrice
            val _tmp_5: Int?
            if (_tmppriceFixedPrice == null) {
              _tmp_5 = null
            } else {
              _tmp_5 = if (_tmppriceFixedPrice) 1 else 0
            }
            if (_tmp_5 == null) {
              statement.bindNull(28)
            } else {
              statement.bindLong(28, _tmp_5.toLong())
            }
            val _tmppriceIncoterms: String? = entity.price.incoterms
            if (_tmppriceIncoterms == null) {
              statement.bindNull(29)
            } else {
              statement.bindText(29, _tmppriceIncoterms)
            }
            // isGross is a plain Boolean, so it always stores 0 or 1 and never NULL. The readers
            // depend on that, since they read it without an isNull check.
            val _tmp_6: Int = if (entity.price.isGross) 1 else 0
            statement.bindLong(30, _tmp_6.toLong())
            val _tmppriceCurrency: String? = entity.price.currency
            if (_tmppriceCurrency == null) {
              statement.bindNull(31)
            } else {
              statement.bindText(31, _tmppriceCurrency)
            }
            // machineLocation itself is always present; only its six fields can be null. Each of
            // them binds NULL separately, in columns 32 to 37.
            val _tmpmachineLocationLocation: String? = entity.machineLocation.location
            if (_tmpmachineLocationLocation == null) {
              statement.bindNull(32)
            } else {
              statement.bindText(32, _tmpmachineLocationLocation)
            }
            val _tmpmachineLocationFederalState: String? = entity.machineLocation.federalState
            if (_tmpmachineLocationFederalState == null) {
              statement.bindNull(33)
            } else {
              statement.bindText(33, _tmpmachineLocationFederalState)
            }
            val _tmpmachineLocationCity: String? = entity.machineLocation.city
            if (_tmpmachineLocationCity == null) {
              statement.bindNull(34)
            } else {
              statement.bindText(34, _tmpmachineLocationCity)
            }
            val _tmpmachineLocationCountryIso: String? = entity.machineLocation.countryIso
            if (_tmpmachineLocationCountryIso == null) {
              statement.bindNull(35)
            } else {
              statement.bindText(35, _tmpmachineLocationCountryIso)
            }
            val _tmpmachineLocationLatitude: Double? = entity.machineLocation.latitude
            if (_tmpmachineLocationLatitude == null) {
              statement.bindNull(36)
            } else {
              statement.bindDouble(36, _tmpmachineLocationLatitude)
            }
            val _tmpmachineLocationLongitude: Double? = entity.machineLocation.longitude
            if (_tmpmachineLocationLongitude == null) {
              statement.bindNull(37)
            } else {
              statement.bindDouble(37, _tmpmachineLocationLongitude)
            }
            // auctionDetails may be absent, and the ?. operator then yields null for all six
            // columns 38 to 43. Readers rebuild a null auctionDetails only when all six are NULL.
            // A RoomAuctionDetails whose fields are all null is therefore stored the same way and
            // also reads back as null.
            val _tmpauctionDetailsStartDate: Long? = entity.auctionDetails?.startDate
            if (_tmpauctionDetailsStartDate == null) {
              statement.bindNull(38)
            } else {
              statement.bindLong(38, _tmpauctionDetailsStartDate)
            }
            val _tmpauctionDetailsEndDate: Long? = entity.auctionDetails?.endDate
            if (_tmpauctionDetailsEndDate == null) {
              statement.bindNull(39)
            } else {
              statement.bindLong(39, _tmpauctionDetailsEndDate)
            }
            val _tmpauctionDetailsAmount: Int? = entity.auctionDetails?.amount
            if (_tmpauctionDetailsAmount == null) {
              statement.bindNull(40)
            } else {
              statement.bindLong(40, _tmpauctionDetailsAmount.toLong())
            }
            val _tmpauctionDetailsState: String? = entity.auctionDetails?.state
            if (_tmpauctionDetailsState == null) {
              statement.bindNull(41)
            } else {
              statement.bindText(41, _tmpauctionDetailsState)
            }
            val _tmpauctionDetailsStartPrice: Float? = entity.auctionDetails?.startPrice
            if (_tmpauctionDetailsStartPrice == null) {
              statement.bindNull(42)
            } else {
              statement.bindDouble(42, _tmpauctionDetailsStartPrice.toDouble())
            }
            val _tmpauctionDetailsCurrentPrice: Float? = entity.auctionDetails?.currentPrice
            if (_tmpauctionDetailsCurrentPrice == null) {
              statement.bindNull(43)
            } else {
              statement.bindDouble(43, _tmpauctionDetailsCurrentPrice.toDouble())
            }
          }
        }, object : EntityDeleteOrUpdateAdapter<RoomListing>() {
          // Sets every column, id included, and selects the row through the 44th placeholder.
          // Binding the same id at both ends leaves the key unchanged while all other columns are
          // replaced.
          protected override fun createQuery(): String =
              "UPDATE `RoomListing` SET `id` = ?,`categoryId` = ?,`machineType` = ?,`manufacturer` = ?,`model` = ?,`description` = ?,`fallbackDescription` = ?,`url` = ?,`yearOfManufacture` = ?,`typeOfOffer` = ?,`condition` = ?,`listingType` = ?,`lastUpdate` = ?,`viewCount` = ?,`sellerId` = ?,`isOwnListing` = ?,`paused` = ?,`visible` = ?,`blocked` = ?,`deleted` = ?,`referenceNumber` = ?,`lastFetch` = ?,`firstLookToken` = ?,`price` = ?,`formattedPrice` = ?,`addition` = ?,`secondAddition` = ?,`fixedPrice` = ?,`incoterms` = ?,`isGross` = ?,`currency` = ?,`location` = ?,`federalState` = ?,`city` = ?,`countryIso` = ?,`latitude` = ?,`longitude` = ?,`startDate` = ?,`endDate` = ?,`amount` = ?,`state` = ?,`startPrice` = ?,`currentPrice` = ? WHERE `id` = ?"

          // Makes the same 43 bindings as the insert half, in the same order, followed by the
          // WHERE id at position 44. Keeping the two bind bodies identical is what makes the
          // update write exactly the values the insert would have written.
          protected override fun bind(statement: SQLiteStatement, entity: RoomListing) {
            statement.bindLong(1, entity.id)
            val _tmpCategoryId: Long? = entity.categoryId
            if (_tmpCategoryId == null) {
              statement.bindNull(2)
            } else {
              statement.bindLong(2, _tmpCategoryId)
            }
            statement.bindText(3, entity.machineType)
            statement.bindText(4, entity.manufacturer)
            statement.bindText(5, entity.model)
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmpDescription)
            }
            val _tmpFallbackDescription: String? = entity.fallbackDescription
            if (_tmpFallbackDescription == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmpFallbackDescription)
            }
            statement.bindText(8, entity.url)
            val _tmpYearOfManufacture: String? = entity.yearOfManufacture
            if (_tmpYearOfManufacture == null) {
              statement.bindNull(9)
            } else {
              statement.bindText(9, _tmpYearOfManufacture)
            }
            val _tmpTypeOfOffer: String? = entity.typeOfOffer
            if (_tmpTypeOfOffer == null) {
              statement.bindNull(10)
            } else {
              statement.bindText(10, _tmpTypeOfOffer)
            }
            val _tmpCondition: String? = entity.condition
            if (_tmpCondition == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpCondition)
            }
            val _tmpListingType: ListingType? = entity.listingType
            if (_tmpListingType == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, __ListingType_enumToString(_tmpListingType))
            }
            val _tmpLastUpdate: Long? = entity.lastUpdate
            if (_tmpLastUpdate == null) {
              statement.bindNull(13)
            } else {
              statement.bindLong(13, _tmpLastUpdate)
            }
            val _tmpViewCount: Int? = entity.viewCount
            if (_tmpViewCount == null) {
              statement.bindNull(14)
            } else {
              statement.bindLong(14, _tmpViewCount.toLong())
            }
            statement.bindLong(15, entity.sellerId)
            val _tmp: Int = if (entity.isOwnListing) 1 else 0
            statement.bindLong(16, _tmp.toLong())
            val _tmp_1: Int = if (entity.paused) 1 else 0
            statement.bindLong(17, _tmp_1.toLong())
            val _tmp_2: Int = if (entity.visible) 1 else 0
            statement.bindLong(18, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.blocked) 1 else 0
            statement.bindLong(19, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.deleted) 1 else 0
            statement.bindLong(20, _tmp_4.toLong())
            val _tmpReferenceNumber: String? = entity.referenceNumber
            if (_tmpReferenceNumber == null) {
              statement.bindNull(21)
            } else {
              statement.bindText(21, _tmpReferenceNumber)
            }
            statement.bindLong(22, entity.lastFetch)
            val _tmpFirstLookToken: String? = entity.firstLookToken
            if (_tmpFirstLookToken == null) {
              statement.bindNull(23)
            } else {
              statement.bindText(23, _tmpFirstLookToken)
            }
            val _tmppricePrice: Float? = entity.price.price
            if (_tmppricePrice == null) {
              statement.bindNull(24)
            } else {
              statement.bindDouble(24, _tmppricePrice.toDouble())
            }
            val _tmppriceFormattedPrice: String? = entity.price.formattedPrice
            if (_tmppriceFormattedPrice == null) {
              statement.bindNull(25)
            } else {
              statement.bindText(25, _tmppriceFormattedPrice)
            }
            statement.bindText(26, entity.price.addition)
            statement.bindText(27, entity.price.secondAddition)
            val _tmppriceFixedPrice: Boolean? = entity.price.fixedPrice
            val _tmp_5: Int?
            if (_tmppriceFixedPrice == null) {
              _tmp_5 = null
            } else {
              _tmp_5 = if (_tmppriceFixedPrice) 1 else 0
            }
            if (_tmp_5 == null) {
              statement.bindNull(28)
            } else {
              statement.bindLong(28, _tmp_5.toLong())
            }
            val _tmppriceIncoterms: String? = entity.price.incoterms
            if (_tmppriceIncoterms == null) {
              statement.bindNull(29)
            } else {
              statement.bindText(29, _tmppriceIncoterms)
            }
            val _tmp_6: Int = if (entity.price.isGross) 1 else 0
            statement.bindLong(30, _tmp_6.toLong())
            val _tmppriceCurrency: String? = entity.price.currency
            if (_tmppriceCurrency == null) {
              statement.bindNull(31)
            } else {
              statement.bindText(31, _tmppriceCurrency)
            }
            val _tmpmachineLocationLocation: String? = entity.machineLocation.location
            if (_tmpmachineLocationLocation == null) {
              statement.bindNull(32)
            } else {
              statement.bindText(32, _tmpmachineLocationLocation)
            }
            val _tmpmachineLocationFederalState: String? = entity.machineLocation.federalState
            if (_tmpmachineLocationFederalState == null) {
              statement.bindNull(33)
            } else {
              statement.bindText(33, _tmpmachineLocationFederalState)
            }
            val _tmpmachineLocationCity: String? = entity.machineLocation.city
            if (_tmpmachineLocationCity == null) {
              statement.bindNull(34)
            } else {
              statement.bindText(34, _tmpmachineLocationCity)
            }
            val _tmpmachineLocationCountryIso: String? = entity.machineLocation.countryIso
            if (_tmpmachineLocationCountryIso == null) {
              statement.bindNull(35)
            } else {
              statement.bindText(35, _tmpmachineLocationCountryIso)
            }
            val _tmpmachineLocationLatitude: Double? = entity.machineLocation.latitude
            if (_tmpmachineLocationLatitude == null) {
              statement.bindNull(36)
            } else {
              statement.bindDouble(36, _tmpmachineLocationLatitude)
            }
            val _tmpmachineLocationLongitude: Double? = entity.machineLocation.longitude
            if (_tmpmachineLocationLongitude == null) {
              statement.bindNull(37)
            } else {
              statement.bindDouble(37, _tmpmachineLocationLongitude)
            }
            val _tmpauctionDetailsStartDate: Long? = entity.auctionDetails?.startDate
            if (_tmpauctionDetailsStartDate == null) {
              statement.bindNull(38)
            } else {
              statement.bindLong(38, _tmpauctionDetailsStartDate)
            }
            val _tmpauctionDetailsEndDate: Long? = entity.auctionDetails?.endDate
            if (_tmpauctionDetailsEndDate == null) {
              statement.bindNull(39)
            } else {
              statement.bindLong(39, _tmpauctionDetailsEndDate)
            }
            val _tmpauctionDetailsAmount: Int? = entity.auctionDetails?.amount
            if (_tmpauctionDetailsAmount == null) {
              statement.bindNull(40)
            } else {
              statement.bindLong(40, _tmpauctionDetailsAmount.toLong())
            }
            val _tmpauctionDetailsState: String? = entity.auctionDetails?.state
            if (_tmpauctionDetailsState == null) {
              statement.bindNull(41)
            } else {
              statement.bindText(41, _tmpauctionDetailsState)
            }
            val _tmpauctionDetailsStartPrice: Float? = entity.auctionDetails?.startPrice
            if (_tmpauctionDetailsStartPrice == null) {
              statement.bindNull(42)
            } else {
              statement.bindDouble(42, _tmpauctionDetailsStartPrice.toDouble())
            }
            val _tmpauctionDetailsCurrentPrice: Float? = entity.auctionDetails?.currentPrice
            if (_tmpauctionDetailsCurrentPrice == null) {
              statement.bindNull(43)
            } else {
              statement.bindDouble(43, _tmpauctionDetailsCurrentPrice.toDouble())
            }
            // Example: upserting listing 42 when it already exists binds 42 at position 1 and
            // again at position 44. Row 42 is rewritten in place, so rows in other tables whose
            // listingId is 42 still match it.
            statement.bindLong(44, entity.id)
          }
        })
    // Each remaining upsert adapter pairs a separate insert adapter with an update adapter for the
    // same entity. EntityUpsertAdapter tries the insert first and runs the update only when the
    // insert conflicts on a unique key.
    this.__upsertAdapterOfRoomSeller =
        EntityUpsertAdapter<RoomSeller>(RoomSellerInsertAdapter(), RoomSellerUpdateAdapter())
    // Inquiry languages are upserted element by element within one call. A conflicting language
    // therefore becomes an update without stopping the others in the list.
    this.__upsertAdapterOfRoomSellerInquiryLanguages =
        EntityUpsertAdapter<RoomSellerInquiryLanguages>(RoomSellerInquiryLanguagesInsertAdapter(),
        RoomSellerInquiryLanguagesUpdateAdapter())
    this.__upsertAdapterOfRoomListingImage =
        EntityUpsertAdapter<RoomListingImage>(RoomListingImageInsertAdapter(),
        RoomListingImageUpdateAdapter())
    // Bookmarks use the same insert-then-update scheme, which keeps one bookmark row per key when
    // the same key is written again.
    this.__upsertAdapterOfRoomListingBookmark =
        EntityUpsertAdapter<RoomListingBookmark>(RoomListingBookmarkInsertAdapter(),
        RoomListingBookmarkUpdateAdapter())
    this.__upsertAdapterOfRoomListingLastSeen =
        EntityUpsertAdapter<RoomListingLastSeen>(RoomListingLastSeenInsertAdapter(),
        RoomListingLastSeenUpdateAdapter())
    // Inquiry-send rows likewise update the stored row on a repeated key instead of failing with a
    // constraint error.
    this.__upsertAdapterOfRoomListingInquirySend =
        EntityUpsertAdapter<RoomListingInquirySend>(RoomListingInquirySendInsertAdapter(),
        RoomListingInquirySendUpdateAdapter())
  }

  /**
   * Writes all videos in one call that is not read-only and runs inside a transaction, as the two
   * flags say. If any row fails, the earlier rows of this batch are rolled back with it.
   */
  protected override suspend fun insertVideos(videos: List<RoomListingVideo>): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRoomListingVideo.insert(_connection, videos)
    }
  }

  /**
   * The listing and its child rows are written in one transaction, so they commit or roll back
   * together.
   */
  protected override suspend fun insert(
    listing: RoomListing,
    images: List<RoomListingImage>,
    videos: List<RoomListingVideo>,
    properties: List<RoomListingProperty>,
    documents: List<RoomListingDocument>,
  ): Unit = performInTransactionSuspending(__db) {
    // super@ListingDao_Impl names the base-class body explicitly, because a plain call to insert
    // with these arguments would resolve to this override and call itself. Every write made by the
    // base body runs on the transaction opened here.
    super@ListingDao_Impl.insert(listing, images, videos, properties, documents)
  }

  /**
   * Seller and language writes made by the base body share the one transaction opened here. An
   * exception partway through leaves neither the seller nor its languages written by this call.
   */
  protected override suspend fun insert(seller: RoomSeller,
      inquiryLanguages: List<RoomSellerInquiryLanguages>): Unit =
      performInTransactionSuspending(__db) {
    super@ListingDao_Impl.insert(seller, inquiryLanguages)
  }

  /**
   * Entry point for a single DbListing. The base body does the work; this override only wraps it
   * in a suspending transaction, so a failure in any of its writes undoes all of them.
   */
  public override suspend fun insert(listing: DbListing): Unit =
      performInTransactionSuspending(__db) {
    super@ListingDao_Impl.insert(listing)
  }

  /**
   * The whole list shares one transaction. With 50 listings and a failure on the 30th, none of the
   * 50 remain written, not just the failing one.
   */
  public override suspend fun insert(listings: List<DbListing>): Unit =
      performInTransactionSuspending(__db) {
    super@ListingDao_Impl.insert(listings)
  }

  /**
   * Inserts the listing, or updates the stored row in place when its id already exists, so the
   * child rows that point at it are kept.
   */
  protected override suspend fun upsertListing(listing: RoomListing): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomListing.upsert(_connection, listing)
  }

  /**
   * Upserts the seller row only. Its inquiry languages are written by upsertInquiryLanguages and
   * removed by deleteAllSellerInquiryLanguages.
   */
  protected override suspend fun upsertSeller(seller: RoomSeller): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomSeller.upsert(_connection, seller)
  }

  /**
   * Upserts each language row in the list. Rows already stored but absent from the list are not
   * removed here; removing them is left to deleteAllSellerInquiryLanguages.
   */
  protected override suspend fun upsertInquiryLanguages(inquiryLanguages: List<RoomSellerInquiryLanguages>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomSellerInquiryLanguages.upsert(_connection, inquiryLanguages)
  }

  /**
   * Uses the image upsert adapter rather than a plain insert. An image whose key is already stored
   * is updated in place instead of causing a conflict error.
   */
  protected override suspend fun insertImages(images: List<RoomListingImage>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomListingImage.upsert(_connection, images)
  }

  /**
   * Plain insert of the property rows. Existing rows for the same listing stay untouched; removing
   * them is left to deleteAllListingProperties.
   */
  protected override suspend fun insertProperties(properties: List<RoomListingProperty>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRoomListingProperty.insert(_connection, properties)
  }

  /**
   * Plain insert of document rows. Removing a listing's older documents is left to
   * deleteAllListingDocuments.
   */
  protected override suspend fun insertDocuments(documents: List<RoomListingDocument>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRoomListingDocument.insert(_connection, documents)
  }

  /**
   * Blocking writes: they must not run on the main thread unless the database allows it.
   */
  public override fun upsert(bookmark: RoomListingBookmark): Unit = performBlocking(__db, false,
      true) { _connection ->
    __upsertAdapterOfRoomListingBookmark.upsert(_connection, bookmark)
  }

  /**
   * Blocking upsert of the inquiry-send marker, in a write transaction. A repeated key updates the
   * stored row, and getInquirySent and getInquirySentFlow read these rows back.
   */
  public override fun upsert(inquirySend: RoomListingInquirySend): Unit = performBlocking(__db,
      false, true) { _connection ->
    __upsertAdapterOfRoomListingInquirySend.upsert(_connection, inquirySend)
  }

  /**
   * Blocking upsert of the last-seen marker. Its timestamp sets the order of getLastSeen, and
   * having such a row keeps the listing out of deleteStaleListings.
   */
  public override fun upsert(lastSeen: RoomListingLastSeen): Unit = performBlocking(__db, false,
      true) { _connection ->
    __upsertAdapterOfRoomListingLastSeen.upsert(_connection, lastSeen)
  }


  /**
   * Loads every stored listing, bookmarked or not, with all of its relations. There is no ORDER
   * BY, so the order is whatever SQLite's table scan produces.
   */
  override suspend fun getAll(): List<CompleteListing> {
    val _sql: String = "SELECT * FROM RoomListing"
    // The call is read-only (true) and runs inside a transaction (true). The main query and the
    // seven relation queries that follow therefore see the same data, even if another write is
    // pending.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once by name before stepping. getColumnIndexOrThrow
        // throws as soon as one of the 43 expected columns is missing, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt, "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt, "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryIso: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        // One map per relation. All are keyed by listing id except the seller map, which is keyed
        // by sellerId. List maps start with empty lists and single-value maps with null, and the
        // fetch helpers fill them.
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> =
            LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<MutableList<String>> =
            LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> =
            LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> =
            LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> =
            LongSparseArray<MutableList<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // First pass collects the keys of all related rows so they can be loaded in batches.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          // containsKey keeps an existing list instead of replacing it. In this plain table scan
          // the ids are unique, but the guard means that rows with equal ids would share one list.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, mutableListOf())
          }
          // Listings that share a seller put the same sellerId. LongSparseArray keeps one key for
          // it, so each seller is loaded once however many listings point to it.
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          _collectionSeller.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_3)) {
            _collectionProperties.put(_tmpKey_3, mutableListOf())
          }
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_4)) {
            _collectionDocuments.put(_tmpKey_4, mutableListOf())
          }
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfId)
          // Bookmark and last-seen slots start as null, and the helpers overwrite them only for
          // listings that have such a row. Null in the result therefore means there is no row.
          _collectionBookmark.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // reset rewinds the statement to before its first row and keeps any bindings, so the
        // second loop sees the same rows. Without it the next step would return false at once, and
        // the result would be empty.
        _stmt.reset()
        // Each helper sends its own IN query over the same connection and writes into the map it
        // is given. All seven must finish before the second pass, which only reads the maps.
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        // The seller helper also loads each seller's inquiry languages, so it issues two queries
        // of its own, one nested inside the other.
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: MutableList<CompleteListing> = mutableListOf()
        // The second pass builds one CompleteListing per row, in the same order the first pass saw
        // them.
        while (_stmt.step()) {
          val _item: CompleteListing
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            // Unknown listingType text makes __ListingType_stringToEnum throw
            // IllegalArgumentException. That aborts the whole getAll call, not just this row.
            _tmpListingType = __ListingType_stringToEnum(_stmt.getText(_columnIndexOfListingType))
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            // Integer columns come back as Long. toInt keeps the low 32 bits, so a value written
            // from an Int returns unchanged.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          // Flags were stored as 0 or 1. Any nonzero value maps to true, so a stored 2 would also
          // read as true.
          _tmp = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp != 0
          val _tmpPaused: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_1 != 0
          val _tmpVisible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_2 != 0
          val _tmpBlocked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_3 != 0
          val _tmpDeleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_4 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          _item = CompleteListing(
            listing = RoomListing(
              id = _tmpId,
              categoryId = _tmpCategoryId,
              machineType = _tmpMachineType,
              manufacturer = _tmpManufacturer,
              model = _tmpModel,
              description = _tmpDescription,
              fallbackDescription = _tmpFallbackDescription,
              url = _tmpUrl,
              price = run {
                // The embedded RoomPrice is rebuilt from its eight flattened columns. It is always
                // non-null, even when every nullable price column is NULL.
                val _tmp_5: Float?
                if (_stmt.isNull(_columnIndexOfPrice)) {
                   _tmp_5 = null
                } else {
                   _tmp_5 = _stmt.getDouble(_columnIndexOfPrice).toFloat()
                }
                val _tmp_6: String?
                if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
                   _tmp_6 = null
                } else {
                   _tmp_6 = _stmt.getText(_columnIndexOfFormattedPrice)
                }
                val _tmp_7: String
                _tmp_7 = _stmt.getText(_columnIndexOfAddition)
                val _tmp_8: String
                _tmp_8 = _stmt.getText(_columnIndexOfSecondAddition)
                val _tmp_9: Boolean?
                val _tmp_10: Int?
                if (_stmt.isNull(_columnIndexOfFixedPrice)) {
                   _tmp_10 = null
                } else {
                   _tmp_10 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
                }
                // Three-state read: a stored 1 gives true, 0 gives false and NULL gives null,
                // mirroring how the adapter bound it.
                _tmp_9 = if (_tmp_10 == null) null else _tmp_10 != 0
                val _tmp_11: String?
                if (_stmt.isNull(_columnIndexOfIncoterms)) {
                   _tmp_11 = null
                } else {
                   _tmp_11 = _stmt.getText(_columnIndexOfIncoterms)
                }
                val _tmp_12: Boolean
                val _tmp_13: Int
                // isGross has no NULL branch, because the adapter always binds 0 or 1 for it.
                _tmp_13 = _stmt.getLong(_columnIndexOfIsGross).toInt()
                _tmp_12 = _tmp_13 != 0
                val _tmp_14: String?
                if (_stmt.isNull(_columnIndexOfCurrency)) {
                   _tmp_14 = null
                } else {
                   _tmp_14 = _stmt.getText(_columnIndexOfCurrency)
                }
                RoomPrice(_tmp_5, _tmp_6, _tmp_7, _tmp_8, _tmp_9, _tmp_11, _tmp_12, _tmp_14)
              },
              yearOfManufacture = _tmpYearOfManufacture,
              typeOfOffer = _tmpTypeOfOffer,
              machineLocation = run {
                // RoomMachineLocation is likewise always built. Each of its six fields is null
                // exactly when its own column is NULL.
                val _tmp_15: String?
                if (_stmt.isNull(_columnIndexOfLocation)) {
                   _tmp_15 = null
                } else {
                   _tmp_15 = _stmt.getText(_columnIndexOfLocation)
                }
                val _tmp_16: String?
                if (_stmt.isNull(_columnIndexOfFederalState)) {
                   _tmp_16 = null
                } else {
                   _tmp_16 = _stmt.getText(_columnIndexOfFederalState)
                }
                val _tmp_17: String?
                if (_stmt.isNull(_columnIndexOfCity)) {
                   _tmp_17 = null
                } else {
                   _tmp_17 = _stmt.getText(_columnIndexOfCity)
                }
                val _tmp_18: String?
                if (_stmt.isNull(_columnIndexOfCountryIso)) {
                   _tmp_18 = null
                } else {
                   _tmp_18 = _stmt.getText(_columnIndexOfCountryIso)
                }
                val _tmp_19: Double?
                if (_stmt.isNull(_columnIndexOfLatitude)) {
                   _tmp_19 = null
                } else {
                   _tmp_19 = _stmt.getDouble(_columnIndexOfLatitude)
                }
                val _tmp_20: Double?
                if (_stmt.isNull(_columnIndexOfLongitude)) {
                   _tmp_20 = null
                } else {
                   _tmp_20 = _stmt.getDouble(_columnIndexOfLongitude)
                }
                RoomMachineLocation(_tmp_15, _tmp_16, _tmp_17, _tmp_18, _tmp_19, _tmp_20)
              },
              condition = _tmpCondition,
              listingType = _tmpListingType,
              lastUpdate = _tmpLastUpdate,
              viewCount = _tmpViewCount,
              sellerId = _tmpSellerId,
              isOwnListing = _tmpIsOwnListing,
              paused = _tmpPaused,
              visible = _tmpVisible,
              blocked = _tmpBlocked,
              deleted = _tmpDeleted,
              auctionDetails = run {
                // Auction details are null only when all six auction columns are NULL. Example: a
                // standard listing with startDate, endDate, amount, state, startPrice and
                // currentPrice all NULL gets null. An auction with only endDate set gets a
                // RoomAuctionDetails with endDate filled and the other five fields null.
                val _tmp_21: RoomAuctionDetails?
                if (_stmt.isNull(_columnIndexOfStartDate) &&
                      _stmt.isNull(_columnIndexOfEndDate) &&
                      _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) &&
                      _stmt.isNull(_columnIndexOfStartPrice) &&
                      _stmt.isNull(_columnIndexOfCurrentPrice)) {
                   _tmp_21 = null
                } else {
                   val _tmp_22: Long?
                   if (_stmt.isNull(_columnIndexOfStartDate)) {
                      _tmp_22 = null
                   } else {
                      _tmp_22 = _stmt.getLong(_columnIndexOfStartDate)
                   }
                   val _tmp_23: Long?
                   if (_stmt.isNull(_columnIndexOfEndDate)) {
                      _tmp_23 = null
                   } else {
                      _tmp_23 = _stmt.getLong(_columnIndexOfEndDate)
                   }
                   val _tmp_24: Int?
                   if (_stmt.isNull(_columnIndexOfAmount)) {
                      _tmp_24 = null
                   } else {
                      _tmp_24 = _stmt.getLong(_columnIndexOfAmount).toInt()
                   }
                   val _tmp_25: String?
                   if (_stmt.isNull(_columnIndexOfState)) {
                      _tmp_25 = null
                   } else {
                      _tmp_25 = _stmt.getText(_columnIndexOfState)
                   }
                   val _tmp_26: Float?
                   if (_stmt.isNull(_columnIndexOfStartPrice)) {
                      _tmp_26 = null
                   } else {
                      _tmp_26 = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
                   }
                   val _tmp_27: Float?
                   if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
                      _tmp_27 = null
                   } else {
                      _tmp_27 = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
                   }
                   _tmp_21 = RoomAuctionDetails(_tmp_22, _tmp_23, _tmp_24, _tmp_25, _tmp_26,
                       _tmp_27)
                }
                _tmp_21
              },
              referenceNumber = _tmpReferenceNumber,
              lastFetch = _tmpLastFetch,
              firstLookToken = _tmpFirstLookToken,
            ),
            images = _collectionImages.get(_stmt.getLong(_columnIndexOfId)) ?:
                error("Required value was null."),
            videos = _collectionVideos.get(_stmt.getLong(_columnIndexOfId)) ?:
                error("Required value was null."),
            seller = _collectionSeller.get(_stmt.getLong(_columnIndexOfSellerId))
                ?: error("Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'."),
            properties = _collectionProperties.get(_stmt.getLong(_columnIndexOfId)) ?:
                error("Required value was null."),
            documents = _collectionDocuments.get(_stmt.getLong(_columnIndexOfId)) ?:
                error("Required value was null."),
            bookmarkTimestamp = _collectionBookmark.get(_stmt.getLong(_columnIndexOfId)),
            lastSeenTimestamp = _collectionLastSeen.get(_stmt.getLong(_columnIndexOfId)),
          )
          _result.add(_item)
        }
        // The finished list is the lambda's value, and so it is what performSuspending returns to
        // the caller.
        _result
      } finally {
        // Closes the statement even when mapping throws, for example on an unknown listing type or
        // a missing seller.
        _stmt.close()
      }
    }
  }

  // Reads one listing joined with its bookmark and maps it together with its related rows.
  public override fun getBookmark(listingId: Long): CompleteListing? {
    // INNER JOIN keeps only listings that have a bookmark row. An id that is not bookmarked, or
    // not stored at all, yields no row, and the method returns null. ORDER BY timestamp DESC puts
    // the newest bookmark row first.
    val _sql: String =
        "SELECT * FROM RoomListing INNER JOIN RoomListingBookmark ON RoomListing.id = RoomListingBookmark.listingId WHERE id = ? ORDER BY timestamp DESC"
    // Blocking, read-only and transactional. The caller's thread waits until the main query and
    // all relation queries have finished.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single ? is bound before the columns are looked up and the statement is stepped. The
        // index starts at 1, as SQLite placeholders do.
        _stmt.bindLong(_argIndex, listingId)
        // Joined rows carry the listing columns plus the bookmark table's columns. Only the
        // listing columns are looked up here by name.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt,
            "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt,
            "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryIso: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        // Same seven relation maps as in getAll. The bookmark map is filled from
        // RoomListingBookmark by its helper, not from the joined columns.
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> =
            LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> =
            LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> =
            LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> =
            LongSparseArray<MutableList<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // The first pass steps over every joined row, although only the first one is mapped below.
        // Relations are therefore loaded for each row the query returns.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            // A listing with several bookmark rows comes back from the join several times.
            // containsKey keeps the first list, so all those rows share it.
            _collectionImages.put(_tmpKey, ArrayList())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, ArrayList())
          }
          // sellerId comes from the listing's own columns in the joined row.
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          _collectionSeller.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_3)) {
            _collectionProperties.put(_tmpKey_3, ArrayList())
          }
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_4)) {
            _collectionDocuments.put(_tmpKey_4, ArrayList())
          }
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfId)
          _collectionBookmark.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds to the first joined row with the listing id still bound, so the single step
        // below reads the newest bookmark row.
        _stmt.reset()
        // The relation maps are filled before the row is mapped; the mapping below only reads
        // them.
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection,
            _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection,
            _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection,
            _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        // Stays null when the query returned no row, which is the normal result for a listing that
        // is not bookmarked.
        val _result: CompleteListing?
        if (_stmt.step()) {
          val _tmpEntity: RoomListing
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            // Converts the stored constant name. Unknown text throws IllegalArgumentException and
            // the call fails.
            _tmpListingType = __ListingType_stringToEnum(_stmt.getText(_columnIndexOfListingType))
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp != 0
          val _tmpPaused: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_1 != 0
          val _tmpVisible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_2 != 0
          val _tmpBlocked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_3 != 0
          val _tmpDeleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_4 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          val _tmpAuctionPrice: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpAuctionPrice = null
          } else {
            _tmpAuctionPrice = _stmt.getDouble(_columnIndexOfPrice).toFloat()
          }
          val _tmpFormattedPrice: String?
          if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
            _tmpFormattedPrice = null
          } else {
            _tmpFormattedPrice = _stmt.getText(_columnIndexOfFormattedPrice)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          // Same three-state mapping as elsewhere, written with let: NULL stays null, 0 gives
          // false, any other number gives true.
          _tmpFixedPrice = _tmp_5?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpIsGross: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpIsGross = _tmp_6 != 0
          val _tmpPriceCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpPriceCurrency = null
          } else {
            _tmpPriceCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpPrice: RoomPrice
          // RoomPrice takes its eight values by position: price, formattedPrice, addition,
          // secondAddition, fixedPrice, incoterms, isGross, currency. That matches insert columns
          // 24 to 31.
          _tmpPrice = RoomPrice(_tmpAuctionPrice,_tmpFormattedPrice,_tmpAddition,_tmpSecondAddition,_tmpFixedPrice,_tmpIncoterms,_tmpIsGross,_tmpPriceCurrency)
          val _tmpLocation: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpFederalState: String?
          if (_stmt.isNull(_columnIndexOfFederalState)) {
            _tmpFederalState = null
          } else {
            _tmpFederalState = _stmt.getText(_columnIndexOfFederalState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountryIso: String?
          if (_stmt.isNull(_columnIndexOfCountryIso)) {
            _tmpCountryIso = null
          } else {
            _tmpCountryIso = _stmt.getText(_columnIndexOfCountryIso)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpLocation_1: RoomMachineLocation
          // Location values are passed in the order location, federalState, city, countryIso,
          // latitude, longitude, the same order as columns 32 to 37.
          _tmpLocation_1 = RoomMachineLocation(_tmpLocation,_tmpFederalState,_tmpCity,_tmpCountryIso,_tmpLatitude,_tmpLongitude)
          // Null only if all six auction columns are NULL. Any one non-NULL column produces a
          // RoomAuctionDetails with the other fields left null.
          val _tmpAuction: RoomAuctionDetails?
          if (_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) &&
              _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) &&
              _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice)) {
            _tmpAuction = null
          } else {
            val _tmpStartDate: Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate = null
            } else {
              _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate: Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate = null
            } else {
              _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAuctionAmount: Int?
            if (_stmt.isNull(_columnIndexOfAmount)) {
              _tmpAuctionAmount = null
            } else {
              _tmpAuctionAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
            }
            val _tmpState: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState = null
            } else {
              _tmpState = _stmt.getText(_columnIndexOfState)
            }
            val _tmpStartPrice: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice = null
            } else {
              _tmpStartPrice = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice = null
            } else {
              _tmpCurrentPrice = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            _tmpAuction = RoomAuctionDetails(_tmpStartDate,_tmpEndDate,_tmpAuctionAmount,_tmpState,_tmpStartPrice,_tmpCurrentPrice)
          }
          // RoomListing is built by position, so each argument must stay in the constructor's
          // order. Price comes ninth, machine location twelfth and auction details twenty-third.
          _tmpEntity =
              RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpPrice,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpLocation_1,_tmpCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpAuction,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImagesCollection: List<RoomListingImage>
          val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfId)
          // The images list was created in the first pass for this id, so it is found even when
          // empty.
          val _tmp_7: List<RoomListingImage>? = _collectionImages.get(_tmpKey_7)
          if (_tmp_7 != null) {
            _tmpImagesCollection = _tmp_7
          } else {
            error("Required value was null.")
          }
          val _tmpVideosCollection: List<String>
          val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_8: List<String>? = _collectionVideos.get(_tmpKey_8)
          if (_tmp_8 != null) {
            _tmpVideosCollection = _tmp_8
          } else {
            error("Required value was null.")
          }
          val _tmpSeller: SellerWithLanguage
          val _tmpKey_9: Long = _stmt.getLong(_columnIndexOfSellerId)
          // The seller map is keyed by sellerId, not by listing id, so this lookup reads the
          // sellerId column.
          val _tmp_9: SellerWithLanguage? = _collectionSeller.get(_tmpKey_9)
          if (_tmp_9 != null) {
            _tmpSeller = _tmp_9
          } else {
            error("Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'.")
          }
          val _tmpPropertiesCollection: List<RoomListingProperty>
          val _tmpKey_10: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_10: List<RoomListingProperty>? = _collectionProperties.get(_tmpKey_10)
          if (_tmp_10 != null) {
            _tmpPropertiesCollection = _tmp_10
          } else {
            error("Required value was null.")
          }
          val _tmpDocumentsCollection: List<RoomListingDocument>
          val _tmpKey_11: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_11: List<RoomListingDocument>? = _collectionDocuments.get(_tmpKey_11)
          if (_tmp_11 != null) {
            _tmpDocumentsCollection = _tmp_11
          } else {
            error("Required value was null.")
          }
          val _tmpBookmark: Long?
          val _tmpKey_12: Long = _stmt.getLong(_columnIndexOfId)
          // The main query required a bookmark row, so this timestamp is normally present. It is
          // still typed nullable and passed through as found.
          _tmpBookmark = _collectionBookmark.get(_tmpKey_12)
          val _tmpLastSeen: Long?
          val _tmpKey_13: Long = _stmt.getLong(_columnIndexOfId)
          _tmpLastSeen = _collectionLastSeen.get(_tmpKey_13)
          // CompleteListing's arguments are positional: listing, images, videos, seller,
          // properties, documents, bookmark timestamp, last-seen timestamp.
          _result =
              CompleteListing(_tmpEntity,_tmpImagesCollection,_tmpVideosCollection,_tmpSeller,_tmpPropertiesCollection,_tmpDocumentsCollection,_tmpBookmark,_tmpLastSeen)
        } else {
          // No row means the listing is not bookmarked or does not exist. Both cases return null
          // without an error.
          _result = null
        }
        // Returns from the performBlocking lambda, not from getBookmark itself. The finally block
        // still closes the statement first.
        return@performBlocking _result
      } finally {
        // Releases the statement whether mapping finished or threw.
        _stmt.close()
      }
    }
  }

  // Loads the bookmarked listings with all their relations, newest bookmark first.
  public override fun getBookmarks(): List<CompleteListing> {
    // Same join as getBookmark but without the id filter: every bookmarked listing, newest
    // bookmark first. Listings without a bookmark row are left out.
    val _sql: String =
        "SELECT * FROM RoomListing INNER JOIN RoomListingBookmark ON RoomListing.id = RoomListingBookmark.listingId ORDER BY timestamp DESC"
    // Runs on the caller's thread inside a read transaction, so the list and its relations come
    // from one consistent state of the database.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt,
            "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt, "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryIso: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        // The type arguments are inferred from the declared types. These are the same seven maps
        // as in the other readers.
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> = LongSparseArray()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> = LongSparseArray()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> = LongSparseArray()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray()
        // First pass over all bookmark rows; it collects keys only and maps nothing yet.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, mutableListOf())
          }
          // The seller key is put without a guard. Putting null again for an existing key changes
          // nothing before the helpers run.
          _collectionSeller.put(_stmt.getLong(_columnIndexOfSellerId), null)
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_2)) {
            _collectionProperties.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_3)) {
            _collectionDocuments.put(_tmpKey_3, mutableListOf())
          }
          // Bookmark and last-seen slots are set to null again for repeated ids. That is harmless,
          // because the helpers fill them only after the loop.
          _collectionBookmark.put(_stmt.getLong(_columnIndexOfId), null)
          _collectionLastSeen.put(_stmt.getLong(_columnIndexOfId), null)
        }
        // Rewinds the statement so the second loop starts again at the newest bookmark row.
        _stmt.reset()
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection,
            _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection,
            _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection,
            _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: MutableList<CompleteListing> = mutableListOf()
        // The second pass keeps the query's timestamp DESC order, so the returned list runs from
        // newest bookmark to oldest.
        while (_stmt.step()) {
          val _item_1: CompleteListing
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            _tmpListingType = __ListingType_stringToEnum(_stmt.getText(_columnIndexOfListingType))
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp != 0
          val _tmpPaused: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_1 != 0
          val _tmpVisible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_2 != 0
          val _tmpBlocked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_3 != 0
          val _tmpDeleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_4 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          // The price group is read into locals first and combined into one RoomPrice after the
          // last of its eight columns.
          val _tmpPrice: RoomPrice
          val _tmpPrice_1: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice_1 = null
          } else {
            _tmpPrice_1 = _stmt.getDouble(_columnIndexOfPrice).toFloat()
          }
          val _tmpFormattedPrice: String?
          if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
            _tmpFormattedPrice = null
          } else {
            _tmpFormattedPrice = _stmt.getText(_columnIndexOfFormattedPrice)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          // A NULL fixedPrice stays null; 0 gives false and any other value gives true.
          _tmpFixedPrice = _tmp_5?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpIsGross: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpIsGross = _tmp_6 != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          _tmpPrice = RoomPrice(_tmpPrice_1, _tmpFormattedPrice, _tmpAddition, _tmpSecondAddition,
              _tmpFixedPrice, _tmpIncoterms, _tmpIsGross, _tmpCurrency)
          val _tmpLocation: RoomMachineLocation
          val _tmpLocation_1: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation_1 = null
          } else {
            _tmpLocation_1 = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpFederalState: String?
          if (_stmt.isNull(_columnIndexOfFederalState)) {
            _tmpFederalState = null
          } else {
            _tmpFederalState = _stmt.getText(_columnIndexOfFederalState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountryIso: String?
          if (_stmt.isNull(_columnIndexOfCountryIso)) {
            _tmpCountryIso = null
          } else {
            _tmpCountryIso = _stmt.getText(_columnIndexOfCountryIso)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          _tmpLocation = RoomMachineLocation(_tmpLocation_1, _tmpFederalState, _tmpCity,
              _tmpCountryIso, _tmpLatitude, _tmpLongitude)
          // The all-NULL test is negated here. Details are built when at least one of the six
          // auction columns has a value; otherwise the else branch stores null.
          val _tmpAuction: RoomAuctionDetails?
          if (!(_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) &&
                  _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) &&
                  _stmt.isNull(_columnIndexOfStartPrice) &&
                  _stmt.isNull(_columnIndexOfCurrentPrice))) {
            val _tmpStartDate: Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate = null
            } else {
              _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate: Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate = null
            } else {
              _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAmount: Int?
            if (_stmt.isNull(_columnIndexOfAmount)) {
              _tmpAmount = null
            } else {
              _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
            }
            val _tmpState: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState = null
            } else {
              _tmpState = _stmt.getText(_columnIndexOfState)
            }
            val _tmpStartPrice: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice = null
            } else {
              _tmpStartPrice = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice = null
            } else {
              _tmpCurrentPrice = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            _tmpAuction = RoomAuctionDetails(_tmpStartDate, _tmpEndDate, _tmpAmount, _tmpState,
                _tmpStartPrice, _tmpCurrentPrice)
          } else {
            _tmpAuction = null
          }
          // Built by position from the 26 values read above. Swapping two arguments of the same
          // type, such as paused and visible, would still compile but would put flags in the wrong
          // fields.
          val _tmp_7: RoomListing = RoomListing(_tmpId, _tmpCategoryId, _tmpMachineType,
              _tmpManufacturer, _tmpModel, _tmpDescription, _tmpFallbackDescription, _tmpUrl,
              _tmpPrice, _tmpYearOfManufacture, _tmpTypeOfOffer, _tmpLocation, _tmpCondition,
              _tmpListingType, _tmpLastUpdate, _tmpViewCount, _tmpSellerId, _tmpIsOwnListing,
              _tmpPaused, _tmpVisible, _tmpBlocked, _tmpDeleted, _tmpAuction, _tmpReferenceNumber,
              _tmpLastFetch, _tmpFirstLookToken)
          val _tmpImages: List<RoomListingImage>
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_8: List<RoomListingImage>? = _collectionImages.get(_key)
          // A missing list would mean the first pass never saw this id, which cannot happen for a
          // row it stepped over. The error branch keeps the local's type non-null.
          if (_tmp_8 == null) {
            error("Required value was null.")
          }
          _tmpImages = _tmp_8
          val _tmpVideos: List<String>
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_9: List<String>? = _collectionVideos.get(_key_1)
          if (_tmp_9 == null) {
            error("Required value was null.")
          }
          _tmpVideos = _tmp_9
          val _tmpSeller: SellerWithLanguage
          val _key_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          // The seller lookup fails the whole call when the listing's sellerId has no RoomSeller
          // row.
          val _tmp_10: SellerWithLanguage? = _collectionSeller.get(_key_2)
          if (_tmp_10 == null) {
            error("Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'.")
          }
          _tmpSeller = _tmp_10
          val _tmpProperties: List<RoomListingProperty>
          val _key_3: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_11: List<RoomListingProperty>? = _collectionProperties.get(_key_3)
          if (_tmp_11 == null) {
            error("Required value was null.")
          }
          _tmpProperties = _tmp_11
          val _tmpDocuments: List<RoomListingDocument>
          val _key_4: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_12: List<RoomListingDocument>? = _collectionDocuments.get(_key_4)
          if (_tmp_12 == null) {
            error("Required value was null.")
          }
          _tmpDocuments = _tmp_12
          val _tmpBookmarkId: Long?
          val _key_5: Long = _stmt.getLong(_columnIndexOfId)
          // The listing's bookmark timestamp as stored by the helper. With several bookmark rows,
          // the helper keeps the last matching row it stepped over.
          val _tmp_13: Long? = _collectionBookmark.get(_key_5)
          _tmpBookmarkId = _tmp_13
          val _tmpLastSeenId: Long?
          val _key_6: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_14: Long? = _collectionLastSeen.get(_key_6)
          _tmpLastSeenId = _tmp_14
          _item_1 =
              CompleteListing(_tmp_7, _tmpImages, _tmpVideos, _tmpSeller, _tmpProperties, _tmpDocuments, _tmpBookmarkId, _tmpLastSeenId)
          // Each joined row adds one entry, so a listing with two bookmark rows appears twice in
          // the result.
          _result.add(_item_1)
        }
        // The list is returned from the lambda and then from getBookmarks.
        _result
      } finally {
        // The statement is closed on every path out of the block.
        _stmt.close()
      }
    }
  }

  // Emits all bookmarked listings, newest bookmark first, with their related rows loaded.
  override fun getBookmarksFlow(): Flow<List<CompleteListing>> {
    // Same query as getBookmarks; only the delivery as a Flow differs.
    val _sql: String = "SELECT * FROM RoomListing INNER JOIN RoomListingBookmark ON RoomListing.id = RoomListingBookmark.listingId ORDER BY timestamp DESC"
    // The flow runs this block once when collected and again whenever any of the nine named tables
    // changes. Editing an image, a seller or a seller language therefore also produces a new list.
    // The true flag runs each run inside a transaction.
    return createFlow(__db, true, arrayOf("RoomListingImage","RoomListingVideo","RoomSellerInquiryLanguages","RoomSeller","RoomListingProperty","RoomListingDocument","RoomListingBookmark","RoomListingLastSeen","RoomListing")) {
      _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt, "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt, "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryIso: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> = LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> = LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> = LongSparseArray<MutableList<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // First pass, repeated on every emission. The maps are local to this block, so no state
        // carries over between emissions.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, mutableListOf())
          }
          // Listings that share a seller collapse into one sellerId key.
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          _collectionSeller.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_3)) {
            _collectionProperties.put(_tmpKey_3, mutableListOf())
          }
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_4)) {
            _collectionDocuments.put(_tmpKey_4, mutableListOf())
          }
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfId)
          _collectionBookmark.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds before the second pass, after all keys are known.
        _stmt.reset()
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: MutableList<CompleteListing> = mutableListOf()
        // Builds the emission's list in the query's timestamp DESC order.
        while (_stmt.step()) {
          val _item: CompleteListing
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            _tmpListingType = __ListingType_stringToEnum(_stmt.getText(_columnIndexOfListingType))
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp != 0
          val _tmpPaused: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_1 != 0
          val _tmpVisible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_2 != 0
          val _tmpBlocked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_3 != 0
          val _tmpDeleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_4 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          // The price columns are read in a different order here, currency before formattedPrice.
          // Reads by index do not depend on each other; only the RoomPrice argument order below
          // matters.
          val _tmpInfoPrice: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpInfoPrice = null
          } else {
            _tmpInfoPrice = _stmt.getDouble(_columnIndexOfPrice).toFloat()
          }
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpFormattedPrice: String?
          if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
            _tmpFormattedPrice = null
          } else {
            _tmpFormattedPrice = _stmt.getText(_columnIndexOfFormattedPrice)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          // Three states again: NULL stays null, 0 gives false, anything else gives true.
          _tmpFixedPrice = _tmp_5?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          // _tmpYesNo holds isGross; it becomes the seventh RoomPrice argument.
          val _tmpYesNo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpYesNo = _tmp_6 != 0
          // _tmpInfo is the rebuilt RoomPrice. _tmpInfo_1 and _tmpInfo_2 below hold the machine
          // location and the auction details.
          val _tmpInfo: RoomPrice = RoomPrice(_tmpInfoPrice,_tmpFormattedPrice,_tmpAddition,_tmpSecondAddition,_tmpFixedPrice,_tmpIncoterms,_tmpYesNo,_tmpCurrency)
          val _tmpLocation: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpFederalState: String?
          if (_stmt.isNull(_columnIndexOfFederalState)) {
            _tmpFederalState = null
          } else {
            _tmpFederalState = _stmt.getText(_columnIndexOfFederalState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountryIso: String?
          if (_stmt.isNull(_columnIndexOfCountryIso)) {
            _tmpCountryIso = null
          } else {
            _tmpCountryIso = _stmt.getText(_columnIndexOfCountryIso)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpInfo_1: RoomMachineLocation = RoomMachineLocation(_tmpLocation,_tmpFederalState,_tmpCity,_tmpCountryIso,_tmpLatitude,_tmpLongitude)
          // All six auction columns NULL gives null auction details; any value among them makes an
          // object.
          val _tmpInfo_2: RoomAuctionDetails?
          if (_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) && _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) && _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice)) {
            _tmpInfo_2 = null
          } else {
            val _tmpStartDate: Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate = null
            } else {
              _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate: Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate = null
            } else {
              _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAmount: Int?
            if (_stmt.isNull(_columnIndexOfAmount)) {
              _tmpAmount = null
            } else {
              _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
            }
            val _tmpState: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState = null
            } else {
              _tmpState = _stmt.getText(_columnIndexOfState)
            }
            val _tmpStartPrice: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice = null
            } else {
              _tmpStartPrice = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice = null
            } else {
              _tmpCurrentPrice = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            _tmpInfo_2 = RoomAuctionDetails(_tmpStartDate,_tmpEndDate,_tmpAmount,_tmpState,_tmpStartPrice,_tmpCurrentPrice)
          }
          // One expression builds the listing and looks up all seven relations. Each ?: error
          // fires only for a key absent from its map; the bookmark and last-seen values may be
          // null.
          _item = CompleteListing(RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpInfo,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpInfo_1,_tmpCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpInfo_2,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken),_collectionImages.get(_stmt.getLong(_columnIndexOfId)) ?: error("Required value was null."),_collectionVideos.get(_stmt.getLong(_columnIndexOfId)) ?: error("Required value was null."),_collectionSeller.get(_stmt.getLong(_columnIndexOfSellerId)) ?: error("Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'."),_collectionProperties.get(_stmt.getLong(_columnIndexOfId)) ?: error("Required value was null."),_collectionDocuments.get(_stmt.getLong(_columnIndexOfId)) ?: error("Required value was null."),_collectionBookmark.get(_stmt.getLong(_columnIndexOfId)),_collectionLastSeen.get(_stmt.getLong(_columnIndexOfId)))
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement after each emission's run, including runs that throw.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the listing only if it has at least one last-seen row; otherwise it returns null.
   */
  public override fun getLastSeen(listingId: Long): CompleteListing? {
    // Inner join on RoomListingLastSeen plus the id filter. ORDER BY timestamp DESC makes the
    // first row the newest last-seen entry.
    val _sql: String = "SELECT * FROM RoomListing INNER JOIN RoomListingLastSeen ON RoomListing.id = RoomListingLastSeen.listingId WHERE id = ? ORDER BY timestamp DESC"
    // Blocking read inside a transaction, so the relation queries match the main row.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the listing id to the only placeholder, at index 1.
        _stmt.bindLong(_argIndex, listingId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt, "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt, "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryIso: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> = LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> = LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> = LongSparseArray<MutableList<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // The explicit ArrayList types behave like the mutableListOf calls in the other readers;
        // the helpers only need mutable lists to add to.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, ArrayList<RoomListingImage>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, ArrayList<String>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          _collectionSeller.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_3)) {
            _collectionProperties.put(_tmpKey_3, ArrayList<RoomListingProperty>())
          }
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_4)) {
            _collectionDocuments.put(_tmpKey_4, ArrayList<RoomListingDocument>())
          }
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfId)
          _collectionBookmark.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds with the id still bound, ready for the single mapping step.
        _stmt.reset()
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: CompleteListing?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          // Here _tmp holds the ListingType and _tmp_1 to _tmp_5 the flag integers. The numbering
          // differs from the other readers, so trace each local to its column before editing.
          val _tmp: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmp = null
          } else {
            _tmp = __ListingType_stringToEnum(_stmt.getText(_columnIndexOfListingType))
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp_1 != 0
          val _tmpPaused: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_2 != 0
          val _tmpVisible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_3 != 0
          val _tmpBlocked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_4 != 0
          val _tmpDeleted: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_5 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          val _tmpPrice: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice).toFloat()
          }
          val _tmpFormattedPrice: String?
          if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
            _tmpFormattedPrice = null
          } else {
            _tmpFormattedPrice = _stmt.getText(_columnIndexOfFormattedPrice)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          // NULL stays null, 0 gives false, any other value gives true.
          _tmpFixedPrice = _tmp_6?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpIsGross: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpIsGross = _tmp_7 != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpPrice_1: RoomPrice
          // Positional RoomPrice: price, formattedPrice, addition, secondAddition, fixedPrice,
          // incoterms, isGross, currency.
          _tmpPrice_1 = RoomPrice(_tmpPrice,_tmpFormattedPrice,_tmpAddition,_tmpSecondAddition,_tmpFixedPrice,_tmpIncoterms,_tmpIsGross,_tmpCurrency)
          val _tmpLocation: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpFederalState: String?
          if (_stmt.isNull(_columnIndexOfFederalState)) {
            _tmpFederalState = null
          } else {
            _tmpFederalState = _stmt.getText(_columnIndexOfFederalState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountryIso: String?
          if (_stmt.isNull(_columnIndexOfCountryIso)) {
            _tmpCountryIso = null
          } else {
            _tmpCountryIso = _stmt.getText(_columnIndexOfCountryIso)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpLocation_1: RoomMachineLocation
          // The location is always built, even when all six of its columns are NULL.
          _tmpLocation_1 = RoomMachineLocation(_tmpLocation,_tmpFederalState,_tmpCity,_tmpCountryIso,_tmpLatitude,_tmpLongitude)
          // Auction details are absent only when every auction column is NULL
          val _tmpAuctionDetails: RoomAuctionDetails?
          if (!(_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) && _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) && _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice))) {
            // Inside this branch each of the six columns is still checked on its own, so a partly
            // filled auction keeps null for its missing fields.
            val _tmpStartDate: Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate = null
            } else {
              _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate: Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate = null
            } else {
              _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAmount: Int?
            if (_stmt.isNull(_columnIndexOfAmount)) {
              _tmpAmount = null
            } else {
              _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
            }
            val _tmpState: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState = null
            } else {
              _tmpState = _stmt.getText(_columnIndexOfState)
            }
            val _tmpStartPrice: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice = null
            } else {
              _tmpStartPrice = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice = null
            } else {
              _tmpCurrentPrice = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            // The six values go in the order startDate, endDate, amount, state, startPrice,
            // currentPrice, matching insert columns 38 to 43.
            _tmpAuctionDetails = RoomAuctionDetails(_tmpStartDate,_tmpEndDate,_tmpAmount,_tmpState,_tmpStartPrice,_tmpCurrentPrice)
          } else {
            _tmpAuctionDetails = null
          }
          val _tmpListing: RoomListing
          // _tmp, the ListingType, is passed as the fourteenth argument; the constructor order
          // must stay intact.
          _tmpListing = RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpPrice_1,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpLocation_1,_tmpCondition,_tmp,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpAuctionDetails,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImagesCollection: List<RoomListingImage>?
          val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfId)
          // The collection locals are declared nullable. After the null check with error, Kotlin
          // smart-casts them to non-null for the constructor call.
          _tmpImagesCollection = _collectionImages.get(_tmpKey_7)
          if (_tmpImagesCollection == null) {
            error("Required value was null.")
          }
          val _tmpVideosCollection: List<String>?
          val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfId)
          _tmpVideosCollection = _collectionVideos.get(_tmpKey_8)
          if (_tmpVideosCollection == null) {
            error("Required value was null.")
          }
          val _tmpSellerCollection: SellerWithLanguage?
          val _tmpKey_9: Long = _stmt.getLong(_columnIndexOfSellerId)
          _tmpSellerCollection = _collectionSeller.get(_tmpKey_9)
          if (_tmpSellerCollection == null) {
            // A listing whose seller row is missing makes this call fail instead of returning
            // null.
            error("Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'.")
          }
          val _tmpPropertiesCollection: List<RoomListingProperty>?
          val _tmpKey_10: Long = _stmt.getLong(_columnIndexOfId)
          _tmpPropertiesCollection = _collectionProperties.get(_tmpKey_10)
          if (_tmpPropertiesCollection == null) {
            error("Required value was null.")
          }
          val _tmpDocumentsCollection: List<RoomListingDocument>?
          val _tmpKey_11: Long = _stmt.getLong(_columnIndexOfId)
          _tmpDocumentsCollection = _collectionDocuments.get(_tmpKey_11)
          if (_tmpDocumentsCollection == null) {
            error("Required value was null.")
          }
          val _tmpBookmarkCollection: Long?
          val _tmpKey_12: Long = _stmt.getLong(_columnIndexOfId)
          // Holds one bookmark timestamp, or null when the listing is not bookmarked.
          _tmpBookmarkCollection = _collectionBookmark.get(_tmpKey_12)
          val _tmpLastSeenCollection: Long?
          val _tmpKey_13: Long = _stmt.getLong(_columnIndexOfId)
          _tmpLastSeenCollection = _collectionLastSeen.get(_tmpKey_13)
          // The last-seen value comes from the helper's map, not from the joined row's timestamp
          // column.
          _result = CompleteListing(_tmpListing,_tmpImagesCollection,_tmpVideosCollection,_tmpSellerCollection,_tmpPropertiesCollection,_tmpDocumentsCollection,_tmpBookmarkCollection,_tmpLastSeenCollection)
        } else {
          // No joined row means the listing has no last-seen entry or does not exist.
          _result = null
        }
        _result
      } finally {
        // The statement is closed before the result leaves performBlocking.
        _stmt.close()
      }
    }
  }

  /**
   * Every listing with a last-seen row, newest first. A listing with several last-seen rows
   * appears once per row.
   */
  public override fun getLastSeen(): List<CompleteListing> {
    // The inner join drops listings without a last-seen row, and timestamp DESC orders the result.
    val _sql: String = "SELECT * FROM RoomListing INNER JOIN RoomListingLastSeen ON RoomListing.id = RoomListingLastSeen.listingId ORDER BY timestamp DESC"
    // Blocks the caller while the main query and the relation queries run in one read transaction.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt,
            "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt, "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryIso: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        // The same seven maps as in the other readers, with the types inferred from their
        // declarations.
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> = LongSparseArray()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> = LongSparseArray()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> = LongSparseArray()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray()
        // First pass: collect the keys of all related rows, then load them in batches.
        while (_stmt.step()) {
          // _key names the listing id read for each map; the loop does the same key collection as
          // in the other readers.
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_key)) {
            _collectionImages.put(_key, mutableListOf())
          }
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_key_1)) {
            _collectionVideos.put(_key_1, mutableListOf())
          }
          // Keyed by sellerId, so a seller shared by many listings is fetched once.
          val _key_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          _collectionSeller.put(_key_2, null)
          val _key_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_key_3)) {
            _collectionProperties.put(_key_3, mutableListOf())
          }
          val _key_4: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_key_4)) {
            _collectionDocuments.put(_key_4, mutableListOf())
          }
          val _key_5: Long = _stmt.getLong(_columnIndexOfId)
          _collectionBookmark.put(_key_5, null)
          val _key_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_key_6, null)
        }
        // Rewinds so the second loop starts at the newest last-seen row again.
        _stmt.reset()
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection,
            _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection,
            _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection,
            _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: MutableList<CompleteListing> = mutableListOf()
        // One CompleteListing per joined row, in timestamp DESC order.
        while (_stmt.step()) {
          val _item: CompleteListing
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            // The text is read into _tmp before conversion; an unknown name still throws
            // IllegalArgumentException.
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfListingType)
            _tmpListingType = __ListingType_stringToEnum(_tmp)
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp_1 != 0
          val _tmpPaused: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_2 != 0
          val _tmpVisible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_3 != 0
          val _tmpBlocked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_4 != 0
          val _tmpDeleted: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_5 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          val _tmpPrice: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice).toFloat()
          }
          val _tmpFormattedPrice: String?
          if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
            _tmpFormattedPrice = null
          } else {
            _tmpFormattedPrice = _stmt.getText(_columnIndexOfFormattedPrice)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          _tmpFixedPrice = _tmp_6?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpIsGross: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpIsGross = _tmp_7 != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpLocation: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpFederalState: String?
          if (_stmt.isNull(_columnIndexOfFederalState)) {
            _tmpFederalState = null
          } else {
            _tmpFederalState = _stmt.getText(_columnIndexOfFederalState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountryIso: String?
          if (_stmt.isNull(_columnIndexOfCountryIso)) {
            _tmpCountryIso = null
          } else {
            _tmpCountryIso = _stmt.getText(_columnIndexOfCountryIso)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          // Null only when all six auction columns are NULL.
          val _tmpAuctionDetails: RoomAuctionDetails?
          if (_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) &&
              _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) &&
              _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice)) {
            _tmpAuctionDetails = null
          } else {
            val _tmpStartDate_1: Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate_1 = null
            } else {
              _tmpStartDate_1 = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate_1: Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate_1 = null
            } else {
              _tmpEndDate_1 = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAmount_1: Int?
            if (_stmt.isNull(_columnIndexOfAmount)) {
              _tmpAmount_1 = null
            } else {
              _tmpAmount_1 = _stmt.getLong(_columnIndexOfAmount).toInt()
            }
            val _tmpState_1: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState_1 = null
            } else {
              _tmpState_1 = _stmt.getText(_columnIndexOfState)
            }
            val _tmpStartPrice_1: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice_1 = null
            } else {
              _tmpStartPrice_1 = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice_1: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice_1 = null
            } else {
              _tmpCurrentPrice_1 = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            _tmpAuctionDetails = RoomAuctionDetails(_tmpStartDate_1, _tmpEndDate_1, _tmpAmount_1,
                _tmpState_1, _tmpStartPrice_1, _tmpCurrentPrice_1)
          }
          val _tmpRoomListing: RoomListing
          // Price and location are built inline as constructor arguments rather than in named
          // locals. The argument order is the same as in the other readers.
          _tmpRoomListing = RoomListing(_tmpId, _tmpCategoryId, _tmpMachineType, _tmpManufacturer,
              _tmpModel, _tmpDescription, _tmpFallbackDescription, _tmpUrl, RoomPrice(_tmpPrice,
              _tmpFormattedPrice, _tmpAddition, _tmpSecondAddition, _tmpFixedPrice, _tmpIncoterms,
              _tmpIsGross, _tmpCurrency), _tmpYearOfManufacture, _tmpTypeOfOffer, RoomMachineLocation(_tmpLocation,
              _tmpFederalState, _tmpCity, _tmpCountryIso, _tmpLatitude, _tmpLongitude),
              _tmpCondition, _tmpListingType, _tmpLastUpdate, _tmpViewCount, _tmpSellerId,
              _tmpIsOwnListing, _tmpPaused, _tmpVisible, _tmpBlocked, _tmpDeleted, _tmpAuctionDetails,
              _tmpReferenceNumber, _tmpLastFetch, _tmpFirstLookToken)
          val _tmpImagesCollection: List<RoomListingImage>?
          val _key_7: Long
          _key_7 = _stmt.getLong(_columnIndexOfId)
          // Non-null in practice, because the first pass created a list for every id.
          _tmpImagesCollection = _collectionImages.get(_key_7)
          if (_tmpImagesCollection == null) {
            error("Required value was null.")
          }
          val _tmpVideosCollection: List<String>?
          val _key_8: Long
          _key_8 = _stmt.getLong(_columnIndexOfId)
          _tmpVideosCollection = _collectionVideos.get(_key_8)
          if (_tmpVideosCollection == null) {
            error("Required value was null.")
          }
          val _tmpSellerCollection: SellerWithLanguage?
          val _key_9: Long
          _key_9 = _stmt.getLong(_columnIndexOfSellerId)
          // Keyed by sellerId; a missing seller row ends the call with IllegalStateException.
          _tmpSellerCollection = _collectionSeller.get(_key_9)
          if (_tmpSellerCollection == null) {
            error("Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'.")
          }
          val _tmpPropertiesCollection: List<RoomListingProperty>?
          val _key_10: Long
          _key_10 = _stmt.getLong(_columnIndexOfId)
          _tmpPropertiesCollection = _collectionProperties.get(_key_10)
          if (_tmpPropertiesCollection == null) {
            error("Required value was null.")
          }
          val _tmpDocumentsCollection: List<RoomListingDocument>?
          val _key_11: Long
          _key_11 = _stmt.getLong(_columnIndexOfId)
          _tmpDocumentsCollection = _collectionDocuments.get(_key_11)
          if (_tmpDocumentsCollection == null) {
            error("Required value was null.")
          }
          val _tmpBookmarkCollection: Long?
          val _key_12: Long
          _key_12 = _stmt.getLong(_columnIndexOfId)
          // Holds one bookmark timestamp, null when the listing is not bookmarked.
          _tmpBookmarkCollection = _collectionBookmark.get(_key_12)
          val _tmpLastSeen: Long?
          val _key_13: Long
          _key_13 = _stmt.getLong(_columnIndexOfId)
          _tmpLastSeen = _collectionLastSeen.get(_key_13)
          _item = CompleteListing(_tmpRoomListing,_tmpImagesCollection,_tmpVideosCollection,_tmpSellerCollection,_tmpPropertiesCollection,_tmpDocumentsCollection,_tmpBookmarkCollection,_tmpLastSeen)
          // Rows add entries in query order, so the newest last-seen listing comes first.
          _result.add(_item)
        }
        _result
      } finally {
        // Released on success and on every exception.
        _stmt.close()
      }
    }
  }

  /**
   * Flow version of getLastSeen(). It re-runs the query after changes to any of the nine tables
   * and emits the newly built list.
   */
  override fun getLastSeenFlow(): Flow<List<CompleteListing>> {
    // The same join and ordering as getLastSeen().
    val _sql: String = "SELECT * FROM RoomListing INNER JOIN RoomListingLastSeen ON RoomListing.id = RoomListingLastSeen.listingId ORDER BY timestamp DESC"
    // These nine table names decide which writes trigger a new emission. Writes to tables not
    // listed here do not.
    return createFlow(__db, true, arrayOf(
        "RoomListingImage",
        "RoomListingVideo",
        "RoomSellerInquiryLanguages",
        "RoomSeller",
        "RoomListingProperty",
        "RoomListingDocument",
        "RoomListingBookmark",
        "RoomListingLastSeen",
        "RoomListing"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt,
            "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt,
            "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        // _columnIndexOfGross points at the isGross column.
        val _columnIndexOfGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        // _columnIndexOfAddress points at the location column, and _columnIndexOfCountry, below,
        // at countryIso. The names differ from the other readers, but the columns are the same.
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> =
            LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> =
            LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> =
            LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> =
            LongSparseArray<MutableList<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // First pass collects the keys for the relationship lookups
        while (_stmt.step()) {
          // First pass of this emission; the maps start empty on every run.
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, ArrayList<RoomListingImage>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, ArrayList<String>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          _collectionSeller.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_3)) {
            _collectionProperties.put(_tmpKey_3, ArrayList<RoomListingProperty>())
          }
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_4)) {
            _collectionDocuments.put(_tmpKey_4, ArrayList<RoomListingDocument>())
          }
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfId)
          _collectionBookmark.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds after the relation keys are gathered.
        _stmt.reset()
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection,
            _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection,
            _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection,
            _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: MutableList<CompleteListing> = mutableListOf()
        // Builds each listing in the query's order.
        while (_stmt.step()) {
          val _item: CompleteListing
          val _tmpListing: RoomListing
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          // _tmpLocationCondition holds the listing's condition column, not a location field. It
          // is passed as the thirteenth RoomListing argument.
          val _tmpLocationCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpLocationCondition = null
          } else {
            _tmpLocationCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            _tmpListingType = __ListingType_stringToEnum(_stmt.getText(_columnIndexOfListingType))
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp != 0
          val _tmpPaused: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_1 != 0
          val _tmpVisible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_2 != 0
          val _tmpBlocked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_3 != 0
          val _tmpDeleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_4 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          // _tempPrice is assigned once all eight price columns have been read.
          val _tempPrice: RoomPrice
          val _tmpPrice: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice).toFloat()
          }
          val _tmpFormattedPrice: String?
          if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
            _tmpFormattedPrice = null
          } else {
            _tmpFormattedPrice = _stmt.getText(_columnIndexOfFormattedPrice)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          _tmpFixedPrice = _tmp_5?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpIsGross: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfGross).toInt()
          _tmpIsGross = _tmp_6 != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          _tempPrice = RoomPrice(_tmpPrice,_tmpFormattedPrice,_tmpAddition,_tmpSecondAddition,_tmpFixedPrice,_tmpIncoterms,_tmpIsGross,_tmpCurrency)
          val _tempMachineLocation: RoomMachineLocation
          // _tmpAddress holds the location column and becomes the first RoomMachineLocation
          // argument.
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpFederalState: String?
          if (_stmt.isNull(_columnIndexOfFederalState)) {
            _tmpFederalState = null
          } else {
            _tmpFederalState = _stmt.getText(_columnIndexOfFederalState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          _tempMachineLocation = RoomMachineLocation(_tmpAddress,_tmpFederalState,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude)
          // Null only when all six auction columns are NULL.
          val _tempAuctionDetails: RoomAuctionDetails?
          if (_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) &&
              _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) &&
              _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice))
              {
            _tempAuctionDetails = null
          } else {
            val _tmpStartDate: Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate = null
            } else {
              _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate: Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate = null
            } else {
              _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAmount: Int?
            if (_stmt.isNull(_columnIndexOfAmount)) {
              _tmpAmount = null
            } else {
              _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
            }
            val _tmpState: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState = null
            } else {
              _tmpState = _stmt.getText(_columnIndexOfState)
            }
            val _tmpStartPrice: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice = null
            } else {
              _tmpStartPrice = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice = null
            } else {
              _tmpCurrentPrice = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            _tempAuctionDetails = RoomAuctionDetails(_tmpStartDate,_tmpEndDate,_tmpAmount,_tmpState,_tmpStartPrice,_tmpCurrentPrice)
          }
          // The positional order matches the other readers: price ninth, location twelfth, auction
          // details twenty-third.
          _tmpListing = RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tempPrice,_tmpYearOfManufacture,_tmpTypeOfOffer,_tempMachineLocation,_tmpLocationCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tempAuctionDetails,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImagesCollection: MutableList<RoomListingImage>?
          val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfId)
          _tmpImagesCollection = _collectionImages.get(_tmpKey_7)
          // checkNotNull throws IllegalStateException with the given message when the list is
          // missing, and otherwise smart-casts the local to non-null.
          checkNotNull(_tmpImagesCollection) { "Required value was null." }
          val _tmpVideosCollection: MutableList<String>?
          val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfId)
          _tmpVideosCollection = _collectionVideos.get(_tmpKey_8)
          checkNotNull(_tmpVideosCollection) { "Required value was null." }
          val _tmpSellerCollection: SellerWithLanguage?
          val _tmpKey_9: Long = _stmt.getLong(_columnIndexOfSellerId)
          _tmpSellerCollection = _collectionSeller.get(_tmpKey_9)
          // A missing RoomSeller row for the sellerId fails this emission.
          checkNotNull(_tmpSellerCollection) { "Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'." }
          val _tmpPropertiesCollection: MutableList<RoomListingProperty>?
          val _tmpKey_10: Long = _stmt.getLong(_columnIndexOfId)
          _tmpPropertiesCollection = _collectionProperties.get(_tmpKey_10)
          checkNotNull(_tmpPropertiesCollection) { "Required value was null." }
          val _tmpDocumentsCollection: MutableList<RoomListingDocument>?
          val _tmpKey_11: Long = _stmt.getLong(_columnIndexOfId)
          _tmpDocumentsCollection = _collectionDocuments.get(_tmpKey_11)
          checkNotNull(_tmpDocumentsCollection) { "Required value was null." }
          val _tmpBookmarkCollection: Long?
          val _tmpKey_12: Long = _stmt.getLong(_columnIndexOfId)
          // Null when the listing has no bookmark row.
          _tmpBookmarkCollection = _collectionBookmark.get(_tmpKey_12)
          val _tmpLastSeenCollection: Long?
          val _tmpKey_13: Long = _stmt.getLong(_columnIndexOfId)
          _tmpLastSeenCollection = _collectionLastSeen.get(_tmpKey_13)
          _item =
              CompleteListing(_tmpListing,_tmpImagesCollection,_tmpVideosCollection,_tmpSellerCollection,_tmpPropertiesCollection,_tmpDocumentsCollection,_tmpBookmarkCollection,_tmpLastSeenCollection)
          // Each joined row adds one entry; repeated last-seen rows give repeated listings.
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed before the flow emits the list.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the inquiry-send row for one listing, or null when none exists. If several rows match,
   * only the first one stepped is returned.
   */
  override fun getInquirySent(listingId: Long): RoomListingInquirySend? {
    // A single-table query with no relations, so no maps or second pass are needed.
    val _sql: String = "SELECT * FROM RoomListingInquirySend WHERE listingId = ?"
    // Read-only without a transaction (true, false). Only one query runs, so there are no passes
    // that would need a shared snapshot.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, listingId)
        // Both columns must exist, or getColumnIndexOrThrow throws before stepping.
        val _columnIndexOfListingId: Int = getColumnIndexOrThrow(_stmt, "listingId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: RoomListingInquirySend?
        if (_stmt.step()) {
          val _tmpListingId: Long
          _tmpListingId = _stmt.getLong(_columnIndexOfListingId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result = RoomListingInquirySend(_tmpListingId,_tmpTimestamp)
        } else {
          // No row means no inquiry has been recorded for this listing.
          _result = null
        }
        _result
      } finally {
        // Closed whether or not a row was found.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every inquiry-send row with no ordering; an empty table gives an empty list.
   */
  override fun getInquirySent(): List<RoomListingInquirySend> {
    val _sql: String = "SELECT * FROM RoomListingInquirySend"
    // Blocking, read-only, no transaction, because only one query runs.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfListingId: Int = getColumnIndexOrThrow(_stmt, "listingId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<RoomListingInquirySend> = mutableListOf()
        // Each row maps directly to a RoomListingInquirySend(listingId, timestamp).
        while (_stmt.step()) {
          val _item: RoomListingInquirySend
          val _tmpListingId: Long
          _tmpListingId = _stmt.getLong(_columnIndexOfListingId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = RoomListingInquirySend(_tmpListingId,_tmpTimestamp)
          _result.add(_item)
        }
        // An empty list, not null, when the table has no rows.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of all inquiry-send rows; a new list is emitted after each change to that table.
   */
  override fun getInquirySentFlow(): Flow<List<RoomListingInquirySend>> {
    val _sql: String = "SELECT * FROM RoomListingInquirySend"
    // false runs the query outside a transaction, and only RoomListingInquirySend is watched.
    // Changes to the listings themselves do not cause a new emission.
    return createFlow(__db, false, arrayOf("RoomListingInquirySend")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfListingId: Int = getColumnIndexOrThrow(_stmt, "listingId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<RoomListingInquirySend> = mutableListOf()
        while (_stmt.step()) {
          val _item: RoomListingInquirySend
          val _tmpListingId: Long
          _tmpListingId = _stmt.getLong(_columnIndexOfListingId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item = RoomListingInquirySend(_tmpListingId,_tmpTimestamp)
          _result.add(_item)
        }
        // The list of this run is what the flow emits.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads the listing row, then fills in its related images, videos, seller, properties,
  // documents, bookmark and last-seen data.
  public override suspend fun get(id: Long): CompleteListing? {
    // Plain lookup by id with no join, so the listing is returned whether or not it has bookmark
    // or last-seen rows. The result is null when no row matches.
    val _sql: String = "SELECT * FROM RoomListing WHERE id = ?"
    // A suspending read inside a transaction, so the relation queries see the same state as the
    // main row.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the requested id to the only placeholder.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt, "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt, "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        // _columnIndexOfLastupdate is spelled with a lower-case u but still resolves the
        // lastUpdate column.
        val _columnIndexOfLastupdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryIso: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> = LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> =
            LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> =
            LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> =
            LongSparseArray<MutableList<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // Key collection for whatever rows match the id.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, mutableListOf())
          }
          // The seller key comes from this listing's sellerId column.
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          _collectionSeller.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_3)) {
            _collectionProperties.put(_tmpKey_3, mutableListOf())
          }
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_4)) {
            _collectionDocuments.put(_tmpKey_4, mutableListOf())
          }
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfId)
          _collectionBookmark.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds with the id still bound so the single step below reads the matched row.
        _stmt.reset()
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection,
            _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection,
            _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection,
            _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: CompleteListing?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            _tmpListingType = __ListingType_stringToEnum(_stmt.getText(_columnIndexOfListingType))
          }
          // kotlin.Long is the same type as Long elsewhere; the qualified spelling changes
          // nothing.
          val _tmpLastupdate: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfLastupdate)) {
            _tmpLastupdate = null
          } else {
            _tmpLastupdate = _stmt.getLong(_columnIndexOfLastupdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp != 0
          val _tmpPaused: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_1 != 0
          val _tmpVisible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_2 != 0
          val _tmpBlocked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_3 != 0
          val _tmpDeleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_4 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          // lastFetch is non-null and read without an isNull check.
          val _tmpLastFetch: kotlin.Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          val _tmp_5: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getDouble(_columnIndexOfPrice).toFloat()
          }
          val _tmpFormattedPrice: String?
          if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
            _tmpFormattedPrice = null
          } else {
            _tmpFormattedPrice = _stmt.getText(_columnIndexOfFormattedPrice)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          // NULL stays null, 0 gives false, any other value gives true.
          _tmpFixedPrice = _tmp_6?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpIsGross: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpIsGross = _tmp_7 != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          // RoomPrice is built even when every nullable price column is NULL.
          val _tmpPrice: RoomPrice =
              RoomPrice(_tmp_5,_tmpFormattedPrice,_tmpAddition,_tmpSecondAddition,_tmpFixedPrice,_tmpIncoterms,_tmpIsGross,_tmpCurrency)
          val _tmpLocation: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpFederalState: String?
          if (_stmt.isNull(_columnIndexOfFederalState)) {
            _tmpFederalState = null
          } else {
            _tmpFederalState = _stmt.getText(_columnIndexOfFederalState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountryIso: String?
          if (_stmt.isNull(_columnIndexOfCountryIso)) {
            _tmpCountryIso = null
          } else {
            _tmpCountryIso = _stmt.getText(_columnIndexOfCountryIso)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpLocation_1: RoomMachineLocation =
              RoomMachineLocation(_tmpLocation,_tmpFederalState,_tmpCity,_tmpCountryIso,_tmpLatitude,_tmpLongitude)
          // Null auction details only when all six auction columns are NULL.
          val _tmpAuction: RoomAuctionDetails?
          if (_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) && _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) && _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice)) {
            _tmpAuction = null
          } else {
            val _tmpStartDate: kotlin.Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate = null
            } else {
              _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate: kotlin.Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate = null
            } else {
              _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAmount: Int?
            if (_stmt.isNull(_columnIndexOfAmount)) {
              _tmpAmount = null
            } else {
              _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
            }
            val _tmpState: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState = null
            } else {
              _tmpState = _stmt.getText(_columnIndexOfState)
            }
            val _tmpStartPrice: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice = null
            } else {
              _tmpStartPrice = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice = null
            } else {
              _tmpCurrentPrice = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            _tmpAuction =
                RoomAuctionDetails(_tmpStartDate,_tmpEndDate,_tmpAmount,_tmpState,_tmpStartPrice,_tmpCurrentPrice)
          }
          val
              _tmpListing: RoomListing =
              RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpPrice,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpLocation_1,_tmpCondition,_tmpListingType,_tmpLastupdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpAuction,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          // checkNotNull without a message throws IllegalStateException with Kotlin's default
          // text, the same text the other readers pass explicitly.
          val _tmpImagesCollection: MutableList<RoomListingImage> =
              checkNotNull(_collectionImages.get(_stmt.getLong(_columnIndexOfId)))
          val _tmpVideosCollection: MutableList<String> =
              checkNotNull(_collectionVideos.get(_stmt.getLong(_columnIndexOfId)))
          // The seller lookup carries the descriptive message, so a missing RoomSeller row is
          // named in the exception.
          val _tmpSellerCollection: SellerWithLanguage =
              checkNotNull(_collectionSeller.get(_stmt.getLong(_columnIndexOfSellerId)))
              { "Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'." }
          val _tmpPropertiesCollection: MutableList<RoomListingProperty> =
              checkNotNull(_collectionProperties.get(_stmt.getLong(_columnIndexOfId)))
          val _tmpDocumentsCollection: MutableList<RoomListingDocument> =
              checkNotNull(_collectionDocuments.get(_stmt.getLong(_columnIndexOfId)))
          // _tmpImageId holds the bookmark timestamp and _tmpImageId_1 the last-seen timestamp;
          // they are the last two CompleteListing arguments.
          val _tmpImageId: Long? = _collectionBookmark.get(_stmt.getLong(_columnIndexOfId))
          val _tmpImageId_1: Long? = _collectionLastSeen.get(_stmt.getLong(_columnIndexOfId))
          _result =
              CompleteListing(_tmpListing,_tmpImagesCollection,_tmpVideosCollection,_tmpSellerCollection,_tmpPropertiesCollection,_tmpDocumentsCollection,_tmpImageId,_tmpImageId_1)
        } else {
          // No listing with this id: null is returned and no relation data is used.
          _result = null
        }
        _result
      } finally {
        // The statement is closed before the suspending call returns.
        _stmt.close()
      }
    }
  }

  // Loads the listings with the given ids together with their related rows.
  public override suspend fun get(ids: List<Long>): List<CompleteListing> {
    // Example: ids [7, 9, 12] gives SELECT * FROM RoomListing WHERE id IN (?,?,?). An empty list
    // gives IN (), which SQLite accepts and which matches no row, so the result is empty.
    val _sql: String = buildString {
      append("SELECT * FROM RoomListing WHERE id IN (")
      val _inputSize: Int = ids.size
      // Appends one ? per id, separated by commas, so the placeholder count always equals
      // ids.size.
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds each id to its placeholder in list order, starting at 1. A duplicate id binds
        // twice but still matches its row only once.
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Column lookup happens after binding and before the first step.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt, "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int =
            getColumnIndexOrThrow(_stmt, "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedPrice: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfFederalState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfCountryIso: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> =
            LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> =
            LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> =
            LongSparseArray<MutableList<RoomListingDocument>>()
        // _collectionBookmarks, plural here, is the same bookmark-timestamp map as
        // _collectionBookmark in the other readers.
        val _collectionBookmarks: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // First pass: collect the keys of all related rows.
        while (_stmt.step()) {
          // Guards against replacing a list already created for this id.
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, ArrayList<RoomListingImage>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, ArrayList<String>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          _collectionSeller.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_3)) {
            _collectionProperties.put(_tmpKey_3, ArrayList<RoomListingProperty>())
          }
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_4)) {
            _collectionDocuments.put(_tmpKey_4, ArrayList<RoomListingDocument>())
          }
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfId)
          _collectionBookmarks.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds with the ids still bound, so the second pass reads the same matching rows.
        _stmt.reset()
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmarks)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        // Second pass: build each listing and attach the fetched related rows.
        val _result: MutableList<CompleteListing> = mutableListOf<CompleteListing>()
        // The results follow the rows SQLite returns, not the order of ids. Ids with no stored
        // listing are simply absent from the result.
        while (_stmt.step()) {
          val _item: CompleteListing
          val _item_1: RoomListing
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            // An unknown listingType name throws and ends the whole call.
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfListingType)
            _tmpListingType = __ListingType_stringToEnum(_tmp)
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp_1 != 0
          val _tmpPaused: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_2 != 0
          val _tmpVisible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_3 != 0
          val _tmpBlocked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_4 != 0
          val _tmpDeleted: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_5 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          val _tmpPrice: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice).toFloat()
          }
          val _tmpFormattedPrice: String?
          if (_stmt.isNull(_columnIndexOfFormattedPrice)) {
            _tmpFormattedPrice = null
          } else {
            _tmpFormattedPrice = _stmt.getText(_columnIndexOfFormattedPrice)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          // Three-state fixedPrice: NULL stays null, 0 gives false, any other value gives true.
          _tmpFixedPrice = _tmp_6?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpIsGross: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpIsGross = _tmp_7 != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpPrice_1: RoomPrice
          _tmpPrice_1 = RoomPrice(_tmpPrice,_tmpFormattedPrice,_tmpAddition,_tmpSecondAddition,_tmpFixedPrice,_tmpIncoterms,_tmpIsGross,_tmpCurrency)
          val _tmpLocation: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpFederalState: String?
          if (_stmt.isNull(_columnIndexOfFederalState)) {
            _tmpFederalState = null
          } else {
            _tmpFederalState = _stmt.getText(_columnIndexOfFederalState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpCountryIso: String?
          if (_stmt.isNull(_columnIndexOfCountryIso)) {
            _tmpCountryIso = null
          } else {
            _tmpCountryIso = _stmt.getText(_columnIndexOfCountryIso)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpMachineLocation: RoomMachineLocation
          _tmpMachineLocation =
              RoomMachineLocation(_tmpLocation,_tmpFederalState,_tmpCity,_tmpCountryIso,_tmpLatitude,_tmpLongitude)
          // Null only when all six auction columns are NULL.
          val _tmpAuctionDetails: RoomAuctionDetails?
          if (_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) &&
              _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) &&
              _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice)) {
            _tmpAuctionDetails = null
          } else {
            val _tmpStartDate: Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate = null
            } else {
              _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate: Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate = null
            } else {
              _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAmount: Int?
            if (_stmt.isNull(_columnIndexOfAmount)) {
              _tmpAmount = null
            } else {
              _tmpAmount = _stmt.getLong(_columnIndexOfAmount).toInt()
            }
            val _tmpState: String?
            if (_stmt.isNull(_columnIndexOfState)) {
              _tmpState = null
            } else {
              _tmpState = _stmt.getText(_columnIndexOfState)
            }
            val _tmpStartPrice: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice = null
            } else {
              _tmpStartPrice = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice = null
            } else {
              _tmpCurrentPrice = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            _tmpAuctionDetails =
                RoomAuctionDetails(_tmpStartDate,_tmpEndDate,_tmpAmount,_tmpState,_tmpStartPrice,_tmpCurrentPrice)
          }
          // _item_1 is the bare RoomListing; _item, below, wraps it with the relations.
          _item_1 =
              RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpPrice_1,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpMachineLocation,_tmpCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpAuctionDetails,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImages: MutableList<RoomListingImage>
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          // Every id has a list from the first pass, so an empty list stands for no images.
          _tmpImages = checkNotNull(_collectionImages.get(_key)) { "Required value was null." }
          val _tmpVideos: MutableList<String>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          _tmpVideos = checkNotNull(_collectionVideos.get(_key_1)) { "Required value was null." }
          val _tmpSeller: SellerWithLanguage
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfSellerId)
          // Keyed by sellerId; a missing seller row ends the call with IllegalStateException.
          _tmpSeller = checkNotNull(_collectionSeller.get(_key_2)) { "Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'." }
          val _tmpProperties: MutableList<RoomListingProperty>
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          _tmpProperties = checkNotNull(_collectionProperties.get(_key_3)) { "Required value was null." }
          val _tmpDocuments: MutableList<RoomListingDocument>
          val _key_4: Long
          _key_4 = _stmt.getLong(_columnIndexOfId)
          _tmpDocuments = checkNotNull(_collectionDocuments.get(_key_4)) { "Required value was null." }
          val _tmpBookmark: Long?
          val _key_5: Long
          _key_5 = _stmt.getLong(_columnIndexOfId)
          // Null means the listing is not bookmarked.
          _tmpBookmark = _collectionBookmarks.get(_key_5)
          val _tmpLastSeen: Long?
          val _key_6: Long
          _key_6 = _stmt.getLong(_columnIndexOfId)
          _tmpLastSeen = _collectionLastSeen.get(_key_6)
          _item = CompleteListing(_item_1,_tmpImages,_tmpVideos,_tmpSeller,_tmpProperties,_tmpDocuments,_tmpBookmark,_tmpLastSeen)
          _result.add(_item)
        }
        // Returns one entry per matching row.
        _result
      } finally {
        // The statement is closed on every path.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the listing with its relations, or null when no row has this id. It emits again after
   * any change to the nine listed tables.
   */
  public override fun getFlow(id: Long): Flow<CompleteListing?> {
    // The same lookup as get(id), without a join.
    val _sql: String = "SELECT * FROM RoomListing WHERE id = ?"
    // true runs each run in a transaction. Any write to one of these nine tables triggers a new
    // run and a new emission, even when this listing is unaffected.
    return createFlow(__db, true, arrayOf("RoomListingImage", "RoomListingVideo", "RoomSellerInquiryLanguages", "RoomSeller", "RoomListingProperty", "RoomListingDocument", "RoomListingBookmark", "RoomListingLastSeen", "RoomListing")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound again on every run, because each run prepares a fresh statement.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfMachineType: Int = getColumnIndexOrThrow(_stmt, "machineType")
        val _columnIndexOfManufacturer: Int = getColumnIndexOrThrow(_stmt, "manufacturer")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFallbackDescription: Int = getColumnIndexOrThrow(_stmt, "fallbackDescription")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfYearOfManufacture: Int = getColumnIndexOrThrow(_stmt, "yearOfManufacture")
        val _columnIndexOfTypeOfOffer: Int = getColumnIndexOrThrow(_stmt, "typeOfOffer")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfListingType: Int = getColumnIndexOrThrow(_stmt, "listingType")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
        val _columnIndexOfSellerId: Int = getColumnIndexOrThrow(_stmt, "sellerId")
        val _columnIndexOfIsOwnListing: Int = getColumnIndexOrThrow(_stmt, "isOwnListing")
        val _columnIndexOfPaused: Int = getColumnIndexOrThrow(_stmt, "paused")
        val _columnIndexOfVisible: Int = getColumnIndexOrThrow(_stmt, "visible")
        val _columnIndexOfBlocked: Int = getColumnIndexOrThrow(_stmt, "blocked")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfReferenceNumber: Int = getColumnIndexOrThrow(_stmt, "referenceNumber")
        val _columnIndexOfLastFetch: Int = getColumnIndexOrThrow(_stmt, "lastFetch")
        val _columnIndexOfFirstLookToken: Int = getColumnIndexOrThrow(_stmt, "firstLookToken")
        // Here _columnIndexOfAmount points at the price column. The auction amount uses
        // _columnIndexOfAmount_1 below, so swapping the two would read the wrong column.
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedValue: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        // _columnIndexOfName points at location and _columnIndexOfState at federalState. The
        // auction state column uses _columnIndexOfState_1.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        // _columnIndexOfISO points at the countryIso column.
        val _columnIndexOfISO: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        // _columnIndexOfAmount_1 is the auction amount, read as an Int further down.
        val _columnIndexOfAmount_1: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState_1: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        val _collectionListingImages: LongSparseArray<MutableList<RoomListingImage>> = LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionListingVideos: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> = LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> = LongSparseArray<MutableList<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // Collect the keys of all related rows first, then load the relationships in one go
        while (_stmt.step()) {
          // Key collection for the matched row; the maps are new for each run.
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          if (!_collectionListingImages.containsKey(_key)) {
            _collectionListingImages.put(_key, arrayListOf<RoomListingImage>())
          }
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionListingVideos.containsKey(_key_1)) {
            _collectionListingVideos.put(_key_1, arrayListOf<String>())
          }
          // The seller key is put directly, since a repeated put of null changes nothing.
          _collectionSeller.put(_stmt.getLong(_columnIndexOfSellerId), null)
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_key_3)) {
            _collectionProperties.put(_key_3, arrayListOf<RoomListingProperty>())
          }
          val _key_4: Long
          _key_4 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_key_4)) {
            _collectionDocuments.put(_key_4, arrayListOf<RoomListingDocument>())
          }
          _collectionBookmark.put(_stmt.getLong(_columnIndexOfId), null)
          _collectionLastSeen.put(_stmt.getLong(_columnIndexOfId), null)
        }
        // Rewinds with the id still bound for the single mapping step.
        _stmt.reset()
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _collectionListingImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionListingVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: CompleteListing?
        if (_stmt.step()) {
          val _item: RoomListing?
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpMachineType: String
          _tmpMachineType = _stmt.getText(_columnIndexOfMachineType)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.getText(_columnIndexOfManufacturer)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFallbackDescription: String?
          if (_stmt.isNull(_columnIndexOfFallbackDescription)) {
            _tmpFallbackDescription = null
          } else {
            _tmpFallbackDescription = _stmt.getText(_columnIndexOfFallbackDescription)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpYearOfManufacture: String?
          if (_stmt.isNull(_columnIndexOfYearOfManufacture)) {
            _tmpYearOfManufacture = null
          } else {
            _tmpYearOfManufacture = _stmt.getText(_columnIndexOfYearOfManufacture)
          }
          val _tmpTypeOfOffer: String?
          if (_stmt.isNull(_columnIndexOfTypeOfOffer)) {
            _tmpTypeOfOffer = null
          } else {
            _tmpTypeOfOffer = _stmt.getText(_columnIndexOfTypeOfOffer)
          }
          val _tmpCondition: String?
          if (_stmt.isNull(_columnIndexOfCondition)) {
            _tmpCondition = null
          } else {
            _tmpCondition = _stmt.getText(_columnIndexOfCondition)
          }
          val _tmpListingType: ListingType?
          if (_stmt.isNull(_columnIndexOfListingType)) {
            _tmpListingType = null
          } else {
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfListingType)
            _tmpListingType = __ListingType_stringToEnum(_tmp)
          }
          val _tmpLastUpdate: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmpLastUpdate = null
          } else {
            _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          }
          val _tmpViewCount: Int?
          if (_stmt.isNull(_columnIndexOfViewCount)) {
            _tmpViewCount = null
          } else {
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          _tmpIsOwnListing = _tmp_1 != 0
          val _tmpPaused: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPaused).toInt()
          _tmpPaused = _tmp_2 != 0
          val _tmpVisible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfVisible).toInt()
          _tmpVisible = _tmp_3 != 0
          val _tmpBlocked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfBlocked).toInt()
          _tmpBlocked = _tmp_4 != 0
          val _tmpDeleted: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_5 != 0
          val _tmpReferenceNumber: String?
          if (_stmt.isNull(_columnIndexOfReferenceNumber)) {
            _tmpReferenceNumber = null
          } else {
            _tmpReferenceNumber = _stmt.getText(_columnIndexOfReferenceNumber)
          }
          val _tmpLastFetch: Long
          _tmpLastFetch = _stmt.getLong(_columnIndexOfLastFetch)
          val _tmpFirstLookToken: String?
          if (_stmt.isNull(_columnIndexOfFirstLookToken)) {
            _tmpFirstLookToken = null
          } else {
            _tmpFirstLookToken = _stmt.getText(_columnIndexOfFirstLookToken)
          }
          val _tmpPrice: RoomPrice
          // _tmpAmount here holds the price, read through _columnIndexOfAmount.
          val _tmpAmount: Float?
          if (_stmt.isNull(_columnIndexOfAmount)) {
            _tmpAmount = null
          } else {
            _tmpAmount = _stmt.getDouble(_columnIndexOfAmount).toFloat()
          }
          val _tmpFormattedValue: String?
          if (_stmt.isNull(_columnIndexOfFormattedValue)) {
            _tmpFormattedValue = null
          } else {
            _tmpFormattedValue = _stmt.getText(_columnIndexOfFormattedValue)
          }
          val _tmpAddition: String
          _tmpAddition = _stmt.getText(_columnIndexOfAddition)
          val _tmpSecondAddition: String
          _tmpSecondAddition = _stmt.getText(_columnIndexOfSecondAddition)
          val _tmpFixedPrice: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfFixedPrice)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfFixedPrice).toInt()
          }
          _tmpFixedPrice = _tmp_6?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpIsGross: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpIsGross = _tmp_7 != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          _tmpPrice = RoomPrice(_tmpAmount,_tmpFormattedValue,_tmpAddition,_tmpSecondAddition,_tmpFixedPrice,_tmpIncoterms,_tmpIsGross,_tmpCurrency)
          val _tmpMachineLocation: RoomMachineLocation
          // _tmpName holds the location column and _tmpState, below, the federal state. The
          // auction state is kept in _tmpState_1.
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpState: String?
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmpState = null
          } else {
            _tmpState = _stmt.getText(_columnIndexOfState)
          }
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          val _tmpISO: String?
          if (_stmt.isNull(_columnIndexOfISO)) {
            _tmpISO = null
          } else {
            _tmpISO = _stmt.getText(_columnIndexOfISO)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          _tmpMachineLocation = RoomMachineLocation(_tmpName,_tmpState,_tmpCity,_tmpISO,_tmpLatitude,_tmpLongitude)
          // The six-column test uses _columnIndexOfAmount_1 and _columnIndexOfState_1, the auction
          // columns, not the price and federal-state indexes.
          val _tmpAuction: RoomAuctionDetails?
          if (_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) && _stmt.isNull(_columnIndexOfAmount_1) && _stmt.isNull(_columnIndexOfState_1) && _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice)) {
            _tmpAuction = null
          } else {
            val _tmpStartDate: Long?
            if (_stmt.isNull(_columnIndexOfStartDate)) {
              _tmpStartDate = null
            } else {
              _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
            }
            val _tmpEndDate: Long?
            if (_stmt.isNull(_columnIndexOfEndDate)) {
              _tmpEndDate = null
            } else {
              _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
            }
            val _tmpAmount_1: Int?
            if (_stmt.isNull(_columnIndexOfAmount_1)) {
              _tmpAmount_1 = null
            } else {
              _tmpAmount_1 = _stmt.getLong(_columnIndexOfAmount_1).toInt()
            }
            val _tmpState_1: String?
            if (_stmt.isNull(_columnIndexOfState_1)) {
              _tmpState_1 = null
            } else {
              _tmpState_1 = _stmt.getText(_columnIndexOfState_1)
            }
            val _tmpStartPrice: Float?
            if (_stmt.isNull(_columnIndexOfStartPrice)) {
              _tmpStartPrice = null
            } else {
              _tmpStartPrice = _stmt.getDouble(_columnIndexOfStartPrice).toFloat()
            }
            val _tmpCurrentPrice: Float?
            if (_stmt.isNull(_columnIndexOfCurrentPrice)) {
              _tmpCurrentPrice = null
            } else {
              _tmpCurrentPrice = _stmt.getDouble(_columnIndexOfCurrentPrice).toFloat()
            }
            _tmpAuction = RoomAuctionDetails(_tmpStartDate,_tmpEndDate,_tmpAmount_1,_tmpState_1,_tmpStartPrice,_tmpCurrentPrice)
          }
          // _item is declared nullable but is always assigned a RoomListing here.
          _item = RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpPrice,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpMachineLocation,_tmpCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpAuction,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImages_1: List<RoomListingImage>
          val _key_7: Long
          _key_7 = _stmt.getLong(_columnIndexOfId)
          // checkNotNull without a message throws IllegalStateException if the list is absent,
          // which cannot happen for an id the first pass saw.
          _tmpImages_1 = checkNotNull(_collectionListingImages.get(_key_7))
          val _tmpVideos_1: List<String>
          val _key_8: Long
          _key_8 = _stmt.getLong(_columnIndexOfId)
          _tmpVideos_1 = checkNotNull(_collectionListingVideos.get(_key_8))
          val _tmpSeller: SellerWithLanguage?
          _tmpSeller = _collectionSeller.get(_stmt.getLong(_columnIndexOfSellerId))
          // After this check the local is smart-cast to non-null for the constructor call.
          if (_tmpSeller == null) {
            error("Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'.")
          }
          val _tmpPropertyList: List<RoomListingProperty>
          val _key_10: Long
          _key_10 = _stmt.getLong(_columnIndexOfId)
          _tmpPropertyList = checkNotNull(_collectionProperties.get(_key_10))
          val _tmpDocuments_1: List<RoomListingDocument>
          val _key_11: Long
          _key_11 = _stmt.getLong(_columnIndexOfId)
          _tmpDocuments_1 = checkNotNull(_collectionDocuments.get(_key_11))
          // Null when the listing has no bookmark row.
          val _tmpBookmark: Long?
          _tmpBookmark = _collectionBookmark.get(_stmt.getLong(_columnIndexOfId))
          val _tmpLastSeen: Long?
          _tmpLastSeen = _collectionLastSeen.get(_stmt.getLong(_columnIndexOfId))
          // The emitted value for a matching id.
          _result = CompleteListing(_item,_tmpImages_1,_tmpVideos_1,_tmpSeller,_tmpPropertyList,_tmpDocuments_1,_tmpBookmark,_tmpLastSeen)
        } else {
          // No row with this id: the flow emits null, and emits again if the listing is stored
          // later.
          _result = null
        }
        _result
      } finally {
        // The statement is closed after each run.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every inquiry-language row of one seller; a seller with none is a no-op. Runs in its
   * own write transaction.
   */
  protected override suspend fun deleteAllSellerInquiryLanguages(sellerId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomSellerInquiryLanguages WHERE sellerId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, sellerId)
      // A DELETE returns no rows, so one step runs it to completion.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes all image rows of one listing; nothing else is touched.
   */
  public override suspend fun deleteAllListingImages(listingId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingImage WHERE listingId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, listingId)
      // One step executes the DELETE; the number of removed rows is not returned.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes all video rows of one listing.
   */
  public override suspend fun deleteAllListingVideos(listingId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingVideo WHERE listingId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, listingId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes all property rows of one listing, leaving room for insertProperties to write a fresh
   * set.
   */
  public override suspend fun deleteAllListingProperties(listingId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingProperty WHERE listingId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, listingId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes all document rows of one listing.
   */
  public override suspend fun deleteAllListingDocuments(listingId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingDocument WHERE listingId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, listingId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes only the RoomListing row with this id. Child rows are removed by the deleteAll
   * functions that take the same id as listingId.
   */
  public override suspend fun delete(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListing WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every bookmark row of the listing. The listing then becomes eligible for
   * deleteStaleListings unless it has a last-seen row or its lastFetch is recent.
   */
  public override suspend fun deleteBookmark(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingBookmark WHERE listingId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every last-seen row of the listing, which also drops it from getLastSeen and
   * getLastSeenFlow.
   */
  public override suspend fun deleteLastSeen(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingLastSeen WHERE listingId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the inquiry-send rows of one listing.
   */
  public override suspend fun deleteInquirySend(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingInquirySend WHERE listingId = ?"
    // use closes the statement when the block ends, whether it returns or throws, like the
    // try/finally in the other deletes.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes listings with no last-seen row, no bookmark row and lastFetch strictly below the
   * threshold. Example: with threshold 1000, an unbookmarked, unseen listing fetched at 999 is
   * deleted, one fetched at 1000 is kept, and a bookmarked one fetched at 5 is kept.
   */
  public override suspend fun deleteStaleListings(thresholdTimestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE FROM RoomListing WHERE id NOT IN (SELECT listingId FROM RoomListingLastSeen) AND id NOT IN (SELECT listingId FROM RoomListingBookmark) AND lastFetch < ?"
    // A single statement, so the three conditions are checked together for each row.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, thresholdTimestamp)
      // One step runs the whole DELETE.
      _stmt.step()
    }
  }

  /**
   * when is exhaustive over ListingType. Adding a constant forces a branch here and needs a
   * matching one in __ListingType_stringToEnum.
   */
  private fun __ListingType_enumToString(_value: ListingType): String = when (_value) {
    ListingType.STANDARD -> "STANDARD"
    ListingType.BUY_NOW -> "BUY_NOW"
    ListingType.AUCTION -> "AUCTION"
    ListingType.AUCTION_CLICK_OUT -> "AUCTION_CLICK_OUT"
  }

  /**
   * Fills each listing's image list from RoomListingImage with one IN query over all keys in the
   * map. The lists are the ones the caller created, so filling them in place makes the images
   * visible to the caller.
   */
  private fun __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RoomListingImage>>) {
    // No keys, no query: the caller's lists stay as they are.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are split into chunks to stay below SQLite's bound variable limit
    if (_map.size() > 999) {
      // Example: 2,500 keys are fetched in chunks of 999, 999 and 502. The true flag marks list
      // values, which each chunk shares with _map, so filling a chunk also fills the caller's
      // lists.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The selected column order fixes the positions 0 to 4 that are read below.
    _stringBuilder.append("SELECT `id`,`listingId`,`nds`,`vga`,`hdv` FROM `RoomListingImage` WHERE `listingId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one ? per key in the map, so the count always equals the number of keys bound next.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // keyAt walks the keys in index order; the order does not matter, because results are matched
    // back by listingId.
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      // -1 means the result lacks listingId. The function then returns with the lists unfilled,
      // and the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      if (_itemKeyIndex == -1) {
        return
      }
      // The fixed positions follow the SELECT list: id, listingId, nds, vga, hdv.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfListingId: Int = 1
      val _columnIndexOfNds: Int = 2
      val _columnIndexOfVga: Int = 3
      val _columnIndexOfHdv: Int = 4
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Looks up the list for this image's listing; rows for ids not in the map are skipped.
        val _tmpRelation: MutableList<RoomListingImage>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: RoomListingImage
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpListingId: Long
          _tmpListingId = _stmt.getLong(_columnIndexOfListingId)
          val _tmpNds: String
          _tmpNds = _stmt.getText(_columnIndexOfNds)
          val _tmpVga: String
          _tmpVga = _stmt.getText(_columnIndexOfVga)
          val _tmpHdv: String
          _tmpHdv = _stmt.getText(_columnIndexOfHdv)
          _item_1 = RoomListingImage(_tmpId,_tmpListingId,_tmpNds,_tmpVga,_tmpHdv)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // The statement is closed even on an early return.
      _stmt.close()
    }
  }

  /**
   * Fills each listing's video list with the url strings only; the other video columns are not
   * kept.
   */
  private fun __fetchRelationshipRoomListingVideoAsjavaLangString(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<String>>) {
    if (_map.isEmpty()) {
      return
    }
    // Chunks the keys in groups of 999 when there are more than 999, filling the shared lists in
    // place.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // url comes first, so position 0 is the value kept and listingId is found by name.
    _stringBuilder.append("SELECT `url`,`listingId` FROM `RoomListingVideo` WHERE `listingId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      // Returns with empty lists if listingId is not among the result columns.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Position 0 matches `url` in the SELECT list.
      val _columnIndexOfUrl: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Null only for a listingId outside the map, which the IN list should prevent.
        val _tmpRelation: MutableList<String>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: String
          _item_1 = _stmt.getText(_columnIndexOfUrl)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Closed on every path out of the function.
      _stmt.close()
    }
  }

  private
      /**
       * Loads the inquiry languages of the sellers whose ids are in the map. Only the seller
       * helper calls it, between its two passes.
       */
      fun __fetchRelationshipRoomSellerInquiryLanguagesAsdeGaltatorRoomModelListingRoomSellerInquiryLanguages(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RoomSellerInquiryLanguages>>) {
    if (_map.isEmpty()) {
      return
    }
    // Chunks more than 999 seller ids; the lists are shared, so they fill in place.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomSellerInquiryLanguagesAsdeGaltatorRoomModelListingRoomSellerInquiryLanguages(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Position 0 is sellerId and position 1 is language, as read below.
    _stringBuilder.append("SELECT `sellerId`,`language` FROM `RoomSellerInquiryLanguages` WHERE `sellerId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      // The key column here is sellerId, not listingId.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "sellerId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions that follow the SELECT list order.
      val _columnIndexOfSellerId: Int = 0
      val _columnIndexOfLanguage: Int = 1
      // Each language row is appended to its seller's list; a seller with none keeps an empty
      // list.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<RoomSellerInquiryLanguages>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: RoomSellerInquiryLanguages
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          _item_1 = RoomSellerInquiryLanguages(_tmpSellerId,_tmpLanguage)
          // Appends to the list the seller helper created for this seller id.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      /**
       * Replaces each null placeholder in the map, keyed by seller id, with that seller and its
       * inquiry languages. A seller id with no RoomSeller row keeps its null, which the readers
       * turn into an error.
       */
      fun __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection: SQLiteConnection, _map: LongSparseArray<SellerWithLanguage?>) {
    if (_map.isEmpty()) {
      return
    }
    // false because the values are single SellerWithLanguage objects, not shared lists. The chunk
    // maps get their own entries, and the helper copies each filled chunk back into _map.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // 26 columns whose order fixes the positions 0 to 25 read below. The contact person uses
    // positions 21 to 25.
    _stringBuilder.append("SELECT `id`,`customerNumber`,`companyName`,`phoneNumber`,`phoneType`,`isCertifiedDealer`,`faxNumber`,`email`,`countryName`,`countryIso`,`zipCode`,`city`,`street`,`houseNumber`,`addressAdditional`,`logo`,`isDating`,`isDunning`,`whatsappContactPossible`,`hasPermissionPublishDealerProfile`,`onlineListingsCount`,`firstName`,`lastName`,`salutationEn`,`salutationLanguage`,`salutation` FROM `RoomSeller` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      // The result key is id, so each seller row is matched back to its map entry by its own id.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // First pass collects the seller ids so their inquiry languages can be loaded before building the rows
      val _collectionStringLong: LongSparseArray<MutableList<RoomSellerInquiryLanguages>> =
          LongSparseArray<MutableList<RoomSellerInquiryLanguages>>()
      // Inner first pass: collects the seller ids into a new map of empty language lists before
      // any seller is built.
      while (_stmt.step()) {
        // Position 0 is the seller id.
        val _tmpKey: Long = _stmt.getLong(0)
        if (!_collectionStringLong.containsKey(_tmpKey)) {
          _collectionStringLong.put(_tmpKey, mutableListOf<RoomSellerInquiryLanguages>())
        }
      }
      // Rewinds the seller statement; the keys stay bound for the second pass.
      _stmt.reset()
      // Fills every seller's language list before the seller objects are built.
      __fetchRelationshipRoomSellerInquiryLanguagesAsdeGaltatorRoomModelListingRoomSellerInquiryLanguages(_connection,
          _collectionStringLong)
      // Inner second pass: builds each seller that the caller asked for.
      while (_stmt.step()) {
        val _tmpKey_1: Long = _stmt.getLong(_itemKeyIndex)
        // containsKey rather than a null check, because the caller's placeholders are null values.
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: RoomSeller
          val _tmpId: Long
          // Positions match the SELECT list: 0 id, 1 customerNumber, 2 companyName and so on up to
          // 25 salutation.
          _tmpId = _stmt.getLong(0)
          val _tmpCustomerNumber: Long
          _tmpCustomerNumber = _stmt.getLong(1)
          val _tmpCompanyName: String?
          if (_stmt.isNull(2)) {
            _tmpCompanyName = null
          } else {
            _tmpCompanyName = _stmt.getText(2)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(3)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(3)
          }
          val _tmpPhoneType: String?
          if (_stmt.isNull(4)) {
            _tmpPhoneType = null
          } else {
            _tmpPhoneType = _stmt.getText(4)
          }
          val _tmpIsCertifiedDealer: Boolean
          val _tmp: Int
          // Seller flags are stored as integers; any nonzero value reads as true.
          _tmp = _stmt.getLong(5).toInt()
          _tmpIsCertifiedDealer = _tmp != 0
          val _tmpFaxNumber: String?
          if (_stmt.isNull(6)) {
            _tmpFaxNumber = null
          } else {
            _tmpFaxNumber = _stmt.getText(6)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(7)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(7)
          }
          val _tmpCountryName: String?
          if (_stmt.isNull(8)) {
            _tmpCountryName = null
          } else {
            _tmpCountryName = _stmt.getText(8)
          }
          val _tmpCountryIso: String?
          if (_stmt.isNull(9)) {
            _tmpCountryIso = null
          } else {
            _tmpCountryIso = _stmt.getText(9)
          }
          val _tmpZipCode: String?
          if (_stmt.isNull(10)) {
            _tmpZipCode = null
          } else {
            _tmpZipCode = _stmt.getText(10)
          }
          val _tmpCity: String?
          if (_stmt.isNull(11)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(11)
          }
          val _tmpStreet: String?
          if (_stmt.isNull(12)) {
            _tmpStreet = null
          } else {
            _tmpStreet = _stmt.getText(12)
          }
          val _tmpHouseNumber: String?
          if (_stmt.isNull(13)) {
            _tmpHouseNumber = null
          } else {
            _tmpHouseNumber = _stmt.getText(13)
          }
          val _tmpAddressAdditional: String?
          if (_stmt.isNull(14)) {
            _tmpAddressAdditional = null
          } else {
            _tmpAddressAdditional = _stmt.getText(14)
          }
          val _tmpLogo: String?
          if (_stmt.isNull(15)) {
            _tmpLogo = null
          } else {
            _tmpLogo = _stmt.getText(15)
          }
          val _tmpIsDating: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(16).toInt()
          _tmpIsDating = _tmp_1 != 0
          val _tmpIsDunning: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(17).toInt()
          _tmpIsDunning = _tmp_2 != 0
          val _tmpWhatsappContactPossible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(18).toInt()
          _tmpWhatsappContactPossible = _tmp_3 != 0
          val _tmpHasPermissionPublishDealerProfile: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(19).toInt()
          _tmpHasPermissionPublishDealerProfile = _tmp_4 != 0
          // onlineListingsCount is nullable and read as an Int.
          val _tmpOnlineListingsCount: Int?
          if (_stmt.isNull(20)) {
            _tmpOnlineListingsCount = null
          } else {
            _tmpOnlineListingsCount = _stmt.getLong(20).toInt()
          }
          // The contact person is null only when all five person columns, 21 to 25, are NULL.
          // Otherwise it is built with nulls for the missing nullable parts.
          val _tmpPerson: RoomContactPerson?
          if (_stmt.isNull(21) && _stmt.isNull(22) && _stmt.isNull(23) && _stmt.isNull(24) &&
              _stmt.isNull(25)) {
            _tmpPerson = null
          } else {
            val _tmpFirstName: String?
            if (_stmt.isNull(21)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _stmt.getText(21)
            }
            val _tmpLastName: String?
            if (_stmt.isNull(22)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _stmt.getText(22)
            }
            // salutationEn is read without a NULL check, unlike the other person fields.
            val _tmpSalutationEn: String
            _tmpSalutationEn = _stmt.getText(23)
            val _tmpSalutationLanguage: String?
            if (_stmt.isNull(24)) {
              _tmpSalutationLanguage = null
            } else {
              _tmpSalutationLanguage = _stmt.getText(24)
            }
            val _tmpSalutation: String?
            if (_stmt.isNull(25)) {
              _tmpSalutation = null
            } else {
              _tmpSalutation = _stmt.getText(25)
            }
            _tmpPerson = RoomContactPerson(_tmpFirstName,_tmpLastName,_tmpSalutationEn,_tmpSalutationLanguage,_tmpSalutation)
          }
          // RoomSeller is built by position, with the contact person sixteenth, between
          // addressAdditional and logo.
          _item_1 =
              RoomSeller(_tmpId,_tmpCustomerNumber,_tmpCompanyName,_tmpPhoneNumber,_tmpPhoneType,_tmpIsCertifiedDealer,_tmpFaxNumber,_tmpEmail,_tmpCountryName,_tmpCountryIso,_tmpZipCode,_tmpCity,_tmpStreet,_tmpHouseNumber,_tmpAddressAdditional,_tmpPerson,_tmpLogo,_tmpIsDating,_tmpIsDunning,_tmpWhatsappContactPossible,_tmpHasPermissionPublishDealerProfile,_tmpOnlineListingsCount)
          val _tmpLanguages: MutableList<RoomSellerInquiryLanguages>
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(0)
          // The list was created in the inner first pass for this id, so it is present even when
          // empty.
          _tmpLanguages = checkNotNull(_collectionStringLong.get(_tmpKey_2))
          // Overwrites the null placeholder for this seller id, which is what the readers later
          // look up by sellerId.
          _map.put(_tmpKey_1, SellerWithLanguage(_item_1,_tmpLanguages))
        }
      }
    } finally {
      // The seller statement is closed after both inner passes.
      _stmt.close()
    }
  }

  private
      /**
       * Fills each listing's property list with one IN query over the map's listing ids.
       */
      fun __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RoomListingProperty>>) {
    if (_map.isEmpty()) {
      return
    }
    // More than 999 listing ids are fetched in chunks that share the caller's lists.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns at positions 0 to 3: id, listingId, name, value.
    _stringBuilder.append("SELECT `id`,`listingId`,`name`,`value` FROM `RoomListingProperty` WHERE `listingId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      // Returns with the lists unfilled if the listingId column is absent.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions that follow the SELECT list.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfListingId: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfValue: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Skips rows whose listingId has no list in the map.
        val _tmpRelation: MutableList<RoomListingProperty>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: RoomListingProperty
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpListingId: Long
          _tmpListingId = _stmt.getLong(_columnIndexOfListingId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          _item_1 = RoomListingProperty(_tmpId,_tmpListingId,_tmpName,_tmpValue)
          // Appends to the caller's list, so the property appears in the CompleteListing built
          // later.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      /**
       * Fills each listing's document list with one IN query over the map's listing ids.
       */
      fun __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RoomListingDocument>>) {
    if (_map.isEmpty()) {
      return
    }
    // Chunked above 999 keys; the list values are shared and filled in place.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns at positions 0 to 4: id, listingId, fileName, extension, url.
    _stringBuilder.append("SELECT `id`,`listingId`,`fileName`,`extension`,`url` FROM `RoomListingDocument` WHERE `listingId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions follow the SELECT list order.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfListingId: Int = 1
      val _columnIndexOfFileName: Int = 2
      val _columnIndexOfExtension: Int = 3
      val _columnIndexOfUrl: Int = 4
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Only listings in the map receive documents.
        val _tmpRelation: MutableList<RoomListingDocument>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: RoomListingDocument
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpListingId: Long
          _tmpListingId = _stmt.getLong(_columnIndexOfListingId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpExtension: String
          _tmpExtension = _stmt.getText(_columnIndexOfExtension)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          _item_1 = RoomListingDocument(_tmpId,_tmpListingId,_tmpFileName,_tmpExtension,_tmpUrl)
          // Each document row is added to its listing's list in the order SQLite returns them.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each listing's null placeholder with its bookmark timestamp. Listings without a
   * bookmark row keep null.
   */
  private fun __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection: SQLiteConnection, _map: LongSparseArray<Long?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // false because the values are single timestamps; each chunk is copied back into _map after
      // it is filled.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // timestamp is read from position 0 and listingId is found by name.
    _stringBuilder.append("SELECT `timestamp`,`listingId` FROM `RoomListingBookmark` WHERE `listingId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Position 0 is the timestamp in the SELECT list.
      val _columnIndexOfTimestamp: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Only ids the caller placed in the map are updated.
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getLong(_columnIndexOfTimestamp)
          }
          // put replaces any earlier value. With two bookmark rows for one listing, the row
          // stepped last decides the timestamp.
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each listing's null placeholder with its last-seen timestamp. Listings without such a
   * row keep null.
   */
  private fun __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection: SQLiteConnection, _map: LongSparseArray<Long?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Single-value map, so the filled chunks are copied back into _map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // timestamp at position 0, listingId by name.
    _stringBuilder.append("SELECT `timestamp`,`listingId` FROM `RoomListingLastSeen` WHERE `listingId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfTimestamp: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Rows for listings outside the map are ignored.
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getLong(_columnIndexOfTimestamp)
          }
          // The last matching row stepped wins when a listing has several last-seen rows.
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reverses __ListingType_enumToString. Any other text, including a different letter case, throws
   * IllegalArgumentException and fails the read that called it.
   */
  private fun __ListingType_stringToEnum(_value: String): ListingType = when (_value) {
    "AUCTION_CLICK_OUT" -> ListingType.AUCTION_CLICK_OUT
    "AUCTION" -> ListingType.AUCTION
    "BUY_NOW" -> ListingType.BUY_NOW
    "STANDARD" -> ListingType.STANDARD
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Companion members are reachable without an instance.
   */
  public companion object {
    /**
     * Returns an empty list because no type converter classes are needed: the only custom mapping,
     * ListingType, is handled by the two private functions in this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

package de.galtator.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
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

@Suppress(
  "NAME_SHADOWING",
  "LocalVariableName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "USELESS_CAST",
)
/**
 * Room implementation of ListingDao backed by __db. Every statement adapter is built once in init
 * and reused for each call rather than created per query.
 */
public class ListingDao_Impl(
  private val __db: RoomDatabase,
) : ListingDao() {
  private val __insertAdapterOfRoomListingVideo: EntityInsertAdapter<RoomListingVideo>

  private val __insertAdapterOfRoomListingProperty: EntityInsertAdapter<RoomListingProperty>

  private val __insertAdapterOfRoomListingDocument: EntityInsertAdapter<RoomListingDocument>

  private val __upsertAdapterOfRoomListing: EntityUpsertAdapter<RoomListing>

  private val __upsertAdapterOfRoomSeller: EntityUpsertAdapter<RoomSeller>

  private val __upsertAdapterOfRoomSellerInquiryLanguages:
      EntityUpsertAdapter<RoomSellerInquiryLanguages>

  private val __upsertAdapterOfRoomListingImage: EntityUpsertAdapter<RoomListingImage>

  private val __upsertAdapterOfRoomListingBookmark: EntityUpsertAdapter<RoomListingBookmark>

  private val __upsertAdapterOfRoomListingLastSeen: EntityUpsertAdapter<RoomListingLastSeen>

  private val __upsertAdapterOfRoomListingInquirySend: EntityUpsertAdapter<RoomListingInquirySend>

  /**
   * Plain insert adapters cover videos, properties and documents. The listing, its seller, the
   * seller's inquiry languages, images, bookmarks, last-seen and inquiry-sent records all use
   * upsert adapters, which pair an insert with an update.
   */
  init {
    this.__insertAdapterOfRoomListingVideo = RoomListingVideoInsertAdapter()
    this.__insertAdapterOfRoomListingProperty = RoomListingPropertyInsertAdapter()
    this.__insertAdapterOfRoomListingDocument = RoomListingDocumentInsertAdapter()
    // The upsert first runs the INSERT below and, if the row's key already exists, runs the UPDATE
    // instead. This keeps the existing row in place rather than deleting and re-inserting it.
    this.__upsertAdapterOfRoomListing =
        EntityUpsertAdapter<RoomListing>(object : EntityInsertAdapter<RoomListing>() {
          // The column list and the bind indices in bind() are tied by position: column n takes
          // parameter n. Adding, removing or reordering a column requires changing both, plus the
          // UPDATE statement further down.
          protected override fun createQuery(): String =
              "INSERT INTO `RoomListing` (`id`,`categoryId`,`machineType`,`manufacturer`,`model`,`description`,`fallbackDescription`,`url`,`yearOfManufacture`,`typeOfOffer`,`condition`,`listingType`,`lastUpdate`,`viewCount`,`sellerId`,`isOwnListing`,`paused`,`visible`,`blocked`,`deleted`,`referenceNumber`,`lastFetch`,`firstLookToken`,`price`,`formattedPrice`,`addition`,`secondAddition`,`fixedPrice`,`incoterms`,`isGross`,`currency`,`location`,`federalState`,`city`,`countryIso`,`latitude`,`longitude`,`startDate`,`endDate`,`amount`,`state`,`startPrice`,`currentPrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // SQLite parameters are 1-based. Every nullable field is checked before binding so that
          // null is stored as SQL NULL rather than a default value.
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
            // The enum is stored as the text returned by __ListingType_enumToString, not as its
            // ordinal. A null listingType is stored as NULL.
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
            // viewCount is an Int widened to Long, because SQLite binds integers only as 64-bit
            // values.
            val _tmpViewCount: Int? = entity.viewCount
            if (_tmpViewCount == null) {
              statement.bindNull(14)
            } else {
              statement.bindLong(14, _tmpViewCount.toLong())
            }
            statement.bindLong(15, entity.sellerId)
            // Non-null booleans are stored as integers: true as 1 and false as 0.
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
            // lastFetch is non-null and is always bound. A listing without a fetch time cannot be
            // written through this adapter.
            statement.bindLong(22, entity.lastFetch)
            val _tmpFirstLookToken: String? = entity.firstLookToken
            if (_tmpFirstLookToken == null) {
              statement.bindNull(23)
            } else {
              statement.bindText(23, _tmpFirstLookToken)
            }
            // Float prices are widened to Double before binding, so the stored value is the exact
            // binary value of the float. For example, 0.1f is stored as 0.10000000149011612, not
            // 0.1.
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
            // fixedPrice has three states. Null stays NULL, true becomes 1 and false becomes 0, so
            // a missing value cannot be read as "not fixed".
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
            // machineLocation and price are read without safe calls, so an entity must always
            // carry both objects even when every field inside them is null. Their columns carry no
            // prefix, so price.price maps to the column `price`.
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
            // auctionDetails may be null as a whole. In that case the safe calls make all six
            // auction columns, 38 through 43, NULL together.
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
          // SET lists the same 43 columns in the same order as the INSERT, followed by a 44th
          // placeholder for the WHERE id. The bind positions below must stay aligned with both
          // statements.
          protected override fun createQuery(): String =
              "UPDATE `RoomListing` SET `id` = ?,`categoryId` = ?,`machineType` = ?,`manufacturer` = ?,`model` = ?,`description` = ?,`fallbackDescription` = ?,`url` = ?,`yearOfManufacture` = ?,`typeOfOffer` = ?,`condition` = ?,`listingType` = ?,`lastUpdate` = ?,`viewCount` = ?,`sellerId` = ?,`isOwnListing` = ?,`paused` = ?,`visible` = ?,`blocked` = ?,`deleted` = ?,`referenceNumber` = ?,`lastFetch` = ?,`firstLookToken` = ?,`price` = ?,`formattedPrice` = ?,`addition` = ?,`secondAddition` = ?,`fixedPrice` = ?,`incoterms` = ?,`isGross` = ?,`currency` = ?,`location` = ?,`federalState` = ?,`city` = ?,`countryIso` = ?,`latitude` = ?,`longitude` = ?,`startDate` = ?,`endDate` = ?,`amount` = ?,`state` = ?,`startPrice` = ?,`currentPrice` = ? WHERE `id` = ?"

          // This binding repeats the INSERT binding above field for field. A change to one must be
          // mirrored in the other, or updates will write different values than inserts.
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
            // The 44th parameter fills the WHERE clause, so the row is matched by the same id that
            // parameter 1 rewrites into `id`. An update therefore never moves a row to a different
            // key. Adding a column means shifting this index up by one.
            statement.bindLong(44, entity.id)
          }
        })
    // Each upsert pairs an insert adapter with an update adapter for the same entity. The insert
    // is attempted first and the update is used when the key already exists.
    this.__upsertAdapterOfRoomSeller =
        EntityUpsertAdapter<RoomSeller>(RoomSellerInsertAdapter(), RoomSellerUpdateAdapter())
    this.__upsertAdapterOfRoomSellerInquiryLanguages =
        EntityUpsertAdapter<RoomSellerInquiryLanguages>(RoomSellerInquiryLanguagesInsertAdapter(),
        RoomSellerInquiryLanguagesUpdateAdapter())
    this.__upsertAdapterOfRoomListingImage =
        EntityUpsertAdapter<RoomListingImage>(RoomListingImageInsertAdapter(),
        RoomListingImageUpdateAdapter())
    this.__upsertAdapterOfRoomListingBookmark =
        EntityUpsertAdapter<RoomListingBookmark>(RoomListingBookmarkInsertAdapter(),
        RoomListingBookmarkUpdateAdapter())
    this.__upsertAdapterOfRoomListingLastSeen =
        EntityUpsertAdapter<RoomListingLastSeen>(RoomListingLastSeenInsertAdapter(),
        RoomListingLastSeenUpdateAdapter())
    this.__upsertAdapterOfRoomListingInquirySend =
        EntityUpsertAdapter<RoomListingInquirySend>(RoomListingInquirySendInsertAdapter(),
        RoomListingInquirySendUpdateAdapter())
  }

  /**
   * Runs as a write (not read-only) inside a transaction, so the whole list is inserted together.
   * If one row fails, the rows before it are rolled back too. An empty list inserts nothing.
   */
  protected override suspend fun insertVideos(videos: List<RoomListingVideo>): Unit {
    // The second and third arguments mark the call as not read-only and as transactional.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRoomListingVideo.insert(_connection, videos)
    }
  }

  /**
   * No type converter classes are needed. The enum is mapped by __ListingType_enumToString, and
   * all other fields bind as plain Long, Double or text values.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}

package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import de.galtator.common.ListingType
import de.galtator.room.model.listing.RoomAuctionDetails
import de.galtator.room.model.listing.RoomListing
import de.galtator.room.model.listing.RoomListingDocument
import de.galtator.room.model.listing.RoomListingImage
import de.galtator.room.model.listing.RoomListingInquirySend
import de.galtator.room.model.listing.RoomListingProperty
import de.galtator.room.model.listing.RoomMachineLocation
import de.galtator.room.model.listing.RoomPrice
import de.galtator.room.query.CompleteListing
import de.galtator.room.query.SellerWithLanguage
import kotlinx.coroutines.flow.Flow

@Suppress(
    "BOUNDS_NOT_ALLOWED_IF_BOUNDED_BY_TYPE_PARAMETER",
    "FINITE_BOUNDS_VIOLATION_IN_JAVA",
    "UNCHECKED_CAST",
    "KotlinRedundantDiagnosticSuppress",
    "REDUNDANT_PROJECTION",
)
/**
 * Room data access for listings. Each query prepares its own statement and closes it in a finally
 * block, so a throw while mapping a row still releases the statement.
 */
class ListingDao_Impl(
  private val __db: RoomDatabase,
) : ListingDao() {
  /**
   * Emits the last-seen listings, newest first, each with its images, videos, seller, properties,
   * documents, bookmark and last-seen value. Rows are read twice: the first pass gathers keys, the
   * relationship tables are loaded in bulk, and the second pass builds the results.
   */
  override fun getLastSeenFlow(): Flow<List<CompleteListing>> {
    // The join keeps only listings that have a last-seen row. If a listing has several last-seen
    // rows, it appears once per row, and those copies share the same child lists.
    val _sql: String = "SELECT * FROM RoomListing INNER JOIN RoomListingLastSeen ON RoomListing.id = RoomListingLastSeen.listingId ORDER BY timestamp DESC"
    // The flow re-runs when any listed table changes. The list includes every table the
    // relationship loads read, not just the two in the join, so a new relation needs its table
    // added here. The true runs the main query and the relationship loads in one transaction, so
    // they see the same data.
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
        // Each lookup throws if the column is missing from the result, so a renamed column fails
        // here before any row is read.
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
        // Column names differ from the variable names in three places: isGross feeds the gross
        // flag, location feeds the address, and countryIso feeds the country.
        val _columnIndexOfGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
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
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>?> =
            LongSparseArray<MutableList<RoomListingImage>?>()
        val _collectionVideos: LongSparseArray<MutableList<String>?> = LongSparseArray<MutableList<String>?>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> =
            LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>?> =
            LongSparseArray<MutableList<RoomListingProperty>?>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>?> =
            LongSparseArray<MutableList<RoomListingDocument>?>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // First pass collects the keys for the relationship lookups
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          // The guard keeps a single list per listing id when the same id comes back on several
          // joined rows.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, ArrayList<RoomListingImage>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, ArrayList<String>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          // The seller map is keyed by sellerId, not by listing id, so listings that share a
          // seller share one lookup entry. The null is a placeholder for the seller load to fill.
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
          // Bookmark and last seen start as null and stay null when no matching row is found.
          _collectionBookmark.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds the statement so the second loop walks the same rows from the start. Without
        // this the second loop would start at the end and return an empty list.
        _stmt.reset()
        // All relationship loads run between the two passes, so every key map is filled before any
        // result is built.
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
            // The listing type is stored as text and turned back into the enum here. A NULL column
            // skips the conversion and gives a null type.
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
            // The count is stored as a 64-bit integer and narrowed to Int.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          // Booleans are stored as integers, and any non-zero value reads as true; for example, 2
          // gives true.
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
          val _tempPrice: RoomPrice
          val _tmpPrice: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            // Prices are stored as doubles and narrowed to Float, which keeps about seven
            // significant digits. For example, 1234567.89 becomes 1234567.875.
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
          // This flag has three states: NULL stays null, 0 gives false, and any other value gives
          // true.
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
          // The price object is always built, even when every nullable price column is NULL.
          _tempPrice = RoomPrice(_tmpPrice,_tmpFormattedPrice,_tmpAddition,_tmpSecondAddition,_tmpFixedPrice,_tmpIncoterms,_tmpIsGross,_tmpCurrency)
          val _tempMachineLocation: RoomMachineLocation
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
          // The location object is always built, even when every location column is NULL.
          _tempMachineLocation = RoomMachineLocation(_tmpAddress,_tmpFederalState,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude)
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
          // Arguments are positional and follow the constructor order, not the column-read order;
          // for example, the price comes right after url. Keep them aligned when fields are added
          // or reordered.
          _tmpListing = RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tempPrice,_tmpYearOfManufacture,_tmpTypeOfOffer,_tempMachineLocation,_tmpLocationCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tempAuctionDetails,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImagesCollection: MutableList<RoomListingImage>?
          val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfId)
          _tmpImagesCollection = _collectionImages.get(_tmpKey_7)
          // This check holds for every row, because the first pass gave each listing id a list. A
          // listing with no images gets an empty list, not null.
          checkNotNull(_tmpImagesCollection) { "Required value was null." }
          val _tmpVideosCollection: MutableList<String>?
          val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfId)
          _tmpVideosCollection = _collectionVideos.get(_tmpKey_8)
          checkNotNull(_tmpVideosCollection) { "Required value was null." }
          val _tmpSellerCollection: SellerWithLanguage?
          val _tmpKey_9: Long = _stmt.getLong(_columnIndexOfSellerId)
          _tmpSellerCollection = _collectionSeller.get(_tmpKey_9)
          // Unlike the child lists, the seller is required. A sellerId with no matching seller row
          // throws IllegalStateException and fails the whole emission.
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
          // No check here: a null bookmark means the listing has no bookmark row.
          _tmpBookmarkCollection = _collectionBookmark.get(_tmpKey_12)
          val _tmpLastSeenCollection: Long?
          val _tmpKey_13: Long = _stmt.getLong(_columnIndexOfId)
          _tmpLastSeenCollection = _collectionLastSeen.get(_tmpKey_13)
          _item =
              CompleteListing(_tmpListing,_tmpImagesCollection,_tmpVideosCollection,_tmpSellerCollection,_tmpPropertiesCollection,_tmpDocumentsCollection,_tmpBookmarkCollection,_tmpLastSeenCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row for the given listing, or null when there is none. Later rows with the
   * same listingId are ignored.
   */
  override fun getInquirySent(listingId: Long): RoomListingInquirySend? {
    val _sql: String = "SELECT * FROM RoomListingInquirySend WHERE listingId = ?"
    // This is a blocking, read-only call that runs outside a transaction, so it must not be called
    // on a thread that cannot block.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Statement parameters are 1-based, so the first ? is index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, listingId)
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
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every stored inquiry, or an empty list when the table is empty. The result order is
   * whatever SQLite returns, since the query has no ORDER BY.
   */
  override fun getInquirySent(): List<RoomListingInquirySend> {
    val _sql: String = "SELECT * FROM RoomListingInquirySend"
    return performBlocking(__db, true, false) { _connection ->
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
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getInquirySentFlow(): Flow<List<RoomListingInquirySend>> {
    val _sql: String = "SELECT * FROM RoomListingInquirySend"
    // This query reads a single table, so it needs no transaction and only watches
    // RoomListingInquirySend for changes.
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
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}

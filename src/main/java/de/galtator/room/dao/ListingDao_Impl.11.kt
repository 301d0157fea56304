package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.galtator.common.ListingType
import de.galtator.room.model.listing.RoomAuctionDetails
import de.galtator.room.model.listing.RoomListing
import de.galtator.room.model.listing.RoomListingDocument
import de.galtator.room.model.listing.RoomListingImage
import de.galtator.room.model.listing.RoomListingProperty
import de.galtator.room.model.listing.RoomMachineLocation
import de.galtator.room.model.listing.RoomPrice
import de.galtator.room.query.CompleteListing
import de.galtator.room.query.SellerWithLanguage
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ListingDao_Impl(
  private val __db: RoomDatabase,
) : ListingDao() {
  public override fun getFlow(id: Long): Flow<CompleteListing?> {
    val _sql: String = "SELECT * FROM RoomListing WHERE id = ?"
    // The flow re-runs the query whenever any of these tables changes, so a write to a bookmark,
    // seller or image also produces a new emission. The true flag runs the read in a transaction,
    // so the listing and its related rows come from one state.
    return createFlow(__db, true, arrayOf("RoomListingImage", "RoomListingVideo", "RoomSellerInquiryLanguages", "RoomSeller", "RoomListingProperty", "RoomListingDocument", "RoomListingBookmark", "RoomListingLastSeen", "RoomListing")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // getColumnIndexOrThrow throws if a listed column is absent from the result. Renaming a
        // RoomListing column therefore breaks this read until the names here match.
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
        // Column names and field names differ here. "price" fills the amount of RoomPrice, while
        // the auction's "amount" column is read separately below.
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfFormattedValue: Int = getColumnIndexOrThrow(_stmt, "formattedPrice")
        val _columnIndexOfAddition: Int = getColumnIndexOrThrow(_stmt, "addition")
        val _columnIndexOfSecondAddition: Int = getColumnIndexOrThrow(_stmt, "secondAddition")
        val _columnIndexOfFixedPrice: Int = getColumnIndexOrThrow(_stmt, "fixedPrice")
        val _columnIndexOfIncoterms: Int = getColumnIndexOrThrow(_stmt, "incoterms")
        val _columnIndexOfIsGross: Int = getColumnIndexOrThrow(_stmt, "isGross")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        // "location" fills the location name and "federalState" fills its state.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "federalState")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfISO: Int = getColumnIndexOrThrow(_stmt, "countryIso")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfAmount_1: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfState_1: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfStartPrice: Int = getColumnIndexOrThrow(_stmt, "startPrice")
        val _columnIndexOfCurrentPrice: Int = getColumnIndexOrThrow(_stmt, "currentPrice")
        val _collectionListingImages: LongSparseArray<List<RoomListingImage>> = LongSparseArray<List<RoomListingImage>>()
        val _collectionListingVideos: LongSparseArray<List<String>> = LongSparseArray<List<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<List<RoomListingProperty>> = LongSparseArray<List<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<List<RoomListingDocument>> = LongSparseArray<List<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // Collect the keys of all related rows first, then load the relationships in one go
        while (_stmt.step()) {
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
          // The seller map is keyed by sellerId, not by listing id. Putting the same key again
          // overwrites it, so repeated seller ids stay one entry.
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
          // Bookmark and last-seen also start with null placeholders. After the fetch, an entry
          // that is still null means the listing has no such row, which is a valid result here,
          // unlike the seller.
          _collectionBookmark.put(_stmt.getLong(_columnIndexOfId), null)
          _collectionLastSeen.put(_stmt.getLong(_columnIndexOfId), null)
        }
        // Rewinds the statement so the row can be read again once the relations are loaded. The
        // bound id stays in place across a reset, so the same query runs again.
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
            // The listing type is stored as text and converted back. NULL stays null without
            // calling the converter.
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
            // toInt keeps only the low 32 bits, so a stored 2147483648 reads as -2147483648.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          // Booleans are stored as integers, and any non-zero value counts as true.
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
          val _tmpAmount: Float?
          if (_stmt.isNull(_columnIndexOfAmount)) {
            _tmpAmount = null
          } else {
            // The value is stored as a double and narrowed to Float, which keeps about seven
            // significant digits. For example, 12345678.9 becomes 12345679.0.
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
          // This field has three states: NULL stays null, 0 gives false, and any other integer (1,
          // 2, -1) gives true.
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
          _item = RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpPrice,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpMachineLocation,_tmpCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpAuction,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImages_1: List<RoomListingImage>
          val _key_7: Long
          _key_7 = _stmt.getLong(_columnIndexOfId)
          // This cannot be null because the first pass put an empty list under every listing id it
          // saw. The statement is only reset, not re-prepared, so the second read returns the same
          // row inside the same transaction. A listing with no images gets that empty list.
          _tmpImages_1 = checkNotNull(_collectionListingImages.get(_key_7))
          val _tmpVideos_1: List<String>
          val _key_8: Long
          _key_8 = _stmt.getLong(_columnIndexOfId)
          _tmpVideos_1 = checkNotNull(_collectionListingVideos.get(_key_8))
          val _tmpSeller: SellerWithLanguage?
          _tmpSeller = _collectionSeller.get(_stmt.getLong(_columnIndexOfSellerId))
          if (_tmpSeller == null) {
            // Every seller id got a null placeholder in the first pass, so a null here means no
            // RoomSeller row matched sellerId. The whole read then throws, and the exception
            // reaches whoever collects this flow, rather than emitting a listing without a seller.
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
          val _tmpBookmark: Long?
          _tmpBookmark = _collectionBookmark.get(_stmt.getLong(_columnIndexOfId))
          val _tmpLastSeen: Long?
          _tmpLastSeen = _collectionLastSeen.get(_stmt.getLong(_columnIndexOfId))
          _result = CompleteListing(_item,_tmpImages_1,_tmpVideos_1,_tmpSeller,_tmpPropertyList,_tmpDocuments_1,_tmpBookmark,_tmpLastSeen)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a relation lookup or the seller
        // check throws.
        _stmt.close()
      }
    }
  }

  /**
   * With false, true this runs as a write inside a transaction. Deleting when no row matches is a
   * no-op.
   */
  protected override suspend fun deleteAllSellerInquiryLanguages(sellerId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomSellerInquiryLanguages WHERE sellerId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, sellerId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAllListingImages(listingId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingImage WHERE listingId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, listingId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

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
   * Removes only the RoomListing row. Images, videos, properties, documents, bookmarks and
   * last-seen rows each have their own delete method here.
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
   * The parameter is matched against listingId, so it takes the listing's id.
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
   * The parameter is matched against listingId, so it takes the listing's id.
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
}

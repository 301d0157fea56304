package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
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

// Room-generated implementation of ListingDao.
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ListingDao_Impl(
  private val __db: RoomDatabase,
) : ListingDao() {
  public override fun getLastSeen(): List<CompleteListing> {
    // SELECT * over the join yields the columns of both tables in one row; the lookups below pick
    // the columns they need by name.
    val _sql: String = "SELECT * FROM RoomListing INNER JOIN RoomListingLastSeen ON RoomListing.id = RoomListingLastSeen.listingId ORDER BY timestamp DESC"
    // Returns every listing that has a last-seen row, newest timestamp first; the list keeps the
    // query's row order because rows are appended in the order they are stepped.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow throws if a named column is absent from the result, so a renamed
        // or dropped column fails here before any row is read.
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
        // Relation maps are keyed by listing id, except the seller map, which is keyed by
        // sellerId; the fetch calls below fill them in place.
        val _collectionImages: LongSparseArray<List<RoomListingImage>> = LongSparseArray()
        val _collectionVideos: LongSparseArray<List<String>> = LongSparseArray()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray()
        val _collectionProperties: LongSparseArray<List<RoomListingProperty>> = LongSparseArray()
        val _collectionDocuments: LongSparseArray<List<RoomListingDocument>> = LongSparseArray()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray()
        // First pass: collect the keys of all related rows, then load them in batches.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          // The containsKey check keeps one entry per id, so a listing that appears on several
          // joined rows is still fetched only once.
          if (!_collectionImages.containsKey(_key)) {
            _collectionImages.put(_key, mutableListOf())
          }
          val _key_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_key_1)) {
            _collectionVideos.put(_key_1, mutableListOf())
          }
          val _key_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          // Null is a placeholder that only registers the seller id; several listings sharing a
          // seller register that id once.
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
          // The bookmark and last-seen entries start as null and stay null when no related row
          // exists; neither is required later.
          _collectionBookmark.put(_key_5, null)
          val _key_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_key_6, null)
        }
        // Rewinds the statement so the second loop reads the same rows from the start; without it
        // the next step() would return false and the result would be empty.
        _stmt.reset()
        // All relation maps must be filled before the second pass, which only reads from them.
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
        // The second pass builds one CompleteListing per joined row, reading the same column
        // indices as the first pass.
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
          // Non-null columns are read without an isNull check, matching the non-null field types.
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
            // The integer is read as a Long and narrowed with toInt(), so a stored value outside
            // the Int range is truncated.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          // Booleans are stored as integers; any non-zero value reads as true, so 2 counts as true
          // as well as 1.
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
            // The double is narrowed to Float, which keeps about seven significant digits:
            // 1234567.89 comes back as 1234567.875.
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
          // Three states: NULL stays null, 0 becomes false, any other value becomes true.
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
              // The amount is narrowed to Int the same way as viewCount.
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
          // Price and location are always built as objects, even when every one of their nullable
          // columns is NULL.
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
          _tmpImagesCollection = _collectionImages.get(_key_7)
          // Every listing id was seeded with an empty list in the first pass, so a listing without
          // images gets an empty list here, not this error.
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
          _tmpSellerCollection = _collectionSeller.get(_key_9)
          // The seller is required: if no seller row matches sellerId, the whole call throws and
          // no partial list is returned.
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
          // The bookmark is optional, so null passes through when no bookmark row was found.
          _tmpBookmarkCollection = _collectionBookmark.get(_key_12)
          val _tmpLastSeen: Long?
          val _key_13: Long
          _key_13 = _stmt.getLong(_columnIndexOfId)
          // The last-seen value comes from the relation map, not from the joined timestamp column.
          _tmpLastSeen = _collectionLastSeen.get(_key_13)
          _item = CompleteListing(_tmpRoomListing,_tmpImagesCollection,_tmpVideosCollection,_tmpSellerCollection,_tmpPropertiesCollection,_tmpDocumentsCollection,_tmpBookmarkCollection,_tmpLastSeen)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released even when a lookup or a missing
        // seller throws.
        _stmt.close()
      }
    }
  }
}

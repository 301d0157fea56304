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

// Room-generated implementation of ListingDao. getLastSeen reads one listing
// with its related rows in a single blocking connection call.
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ListingDao_Impl(
  __db: RoomDatabase,
) : ListingDao() {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override fun getLastSeen(listingId: Long): CompleteListing? {
    val _sql: String = "SELECT * FROM RoomListing INNER JOIN RoomListingLastSeen ON RoomListing.id = RoomListingLastSeen.listingId WHERE id = ? ORDER BY timestamp DESC"
    // Returns null when no listing with this id has a RoomListingLastSeen row, because the inner
    // join drops listings without one.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, listingId)
        // Column indices are resolved once, before stepping. A renamed or missing column fails
        // here with an exception instead of reading the wrong column.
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
        val _collectionImages: LongSparseArray<List<RoomListingImage>> = LongSparseArray<List<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<List<String>> = LongSparseArray<List<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<List<RoomListingProperty>> = LongSparseArray<List<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<List<RoomListingDocument>> = LongSparseArray<List<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // The first pass only collects keys. Every listing id gets an empty list up front, so a
        // listing with no images, videos, properties or documents ends up with an empty list
        // rather than a missing entry.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, ArrayList<RoomListingImage>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, ArrayList<String>())
          }
          // The seller map is keyed by sellerId, not the listing id. The null placeholder marks
          // which seller rows the fetch below has to load.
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
        // Reset rewinds the statement so the second step() reads the first row again. SQLite's
        // reset keeps the bound listingId, so no rebind is needed.
        _stmt.reset()
        // The relation fetches run between the two passes on the same connection, so they fill the
        // maps before any CompleteListing is built.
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
          // These columns are read as non-null strings without a NULL check.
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
            // toInt() keeps only the low 32 bits, so a stored count above Int.MAX_VALUE wraps
            // around. For example, 2147483648 reads as -2147483648.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          // Booleans are stored as integers, and any nonzero value counts as true. For example, 2
          // reads as true and 0 as false. A NULL here reads as 0 and becomes false.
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
          // lastFetch has no NULL check either, so a NULL here reads as 0.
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
            // Prices are read as Double and narrowed to Float, so precision beyond about 7
            // significant digits is lost. For example, 1234567.89 becomes 1234567.875.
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
          // A NULL fixedPrice stays null and is not turned into false. Any nonzero integer maps to
          // true.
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
          // RoomPrice is always built, even when all of its columns are NULL, so the listing's
          // price object is never null.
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
          // The location object is likewise always built, with each field individually nullable.
          _tmpLocation_1 = RoomMachineLocation(_tmpLocation,_tmpFederalState,_tmpCity,_tmpCountryIso,_tmpLatitude,_tmpLongitude)
          // Auction details are absent only when every auction column is NULL
          val _tmpAuctionDetails: RoomAuctionDetails?
          if (!(_stmt.isNull(_columnIndexOfStartDate) && _stmt.isNull(_columnIndexOfEndDate) && _stmt.isNull(_columnIndexOfAmount) && _stmt.isNull(_columnIndexOfState) && _stmt.isNull(_columnIndexOfStartPrice) && _stmt.isNull(_columnIndexOfCurrentPrice))) {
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
              // The same 32-bit narrowing applies to amount.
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
            _tmpAuctionDetails = RoomAuctionDetails(_tmpStartDate,_tmpEndDate,_tmpAmount,_tmpState,_tmpStartPrice,_tmpCurrentPrice)
          } else {
            _tmpAuctionDetails = null
          }
          val _tmpListing: RoomListing
          // The arguments are positional and must follow RoomListing's constructor order. The
          // embedded price comes after url, and the listing type (_tmp) comes after condition.
          _tmpListing = RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpPrice_1,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpLocation_1,_tmpCondition,_tmp,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpAuctionDetails,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImagesCollection: List<RoomListingImage>?
          val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfId)
          _tmpImagesCollection = _collectionImages.get(_tmpKey_7)
          // Every id received an entry in the first pass. A missing entry throws
          // IllegalStateException rather than passing a null list on.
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
          // The seller placeholder stays null when no seller row matches sellerId. In that case
          // this throws IllegalStateException and the whole call fails instead of returning null.
          if (_tmpSellerCollection == null) {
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
          // Bookmark and last-seen values are nullable and unchecked. They stay null when the
          // fetch finds no matching row.
          _tmpBookmarkCollection = _collectionBookmark.get(_tmpKey_12)
          val _tmpLastSeenCollection: Long?
          val _tmpKey_13: Long = _stmt.getLong(_columnIndexOfId)
          _tmpLastSeenCollection = _collectionLastSeen.get(_tmpKey_13)
          _result = CompleteListing(_tmpListing,_tmpImagesCollection,_tmpVideosCollection,_tmpSellerCollection,_tmpPropertiesCollection,_tmpDocumentsCollection,_tmpBookmarkCollection,_tmpLastSeenCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a required relation check above
        // throws.
        _stmt.close()
      }
    }
  }

}

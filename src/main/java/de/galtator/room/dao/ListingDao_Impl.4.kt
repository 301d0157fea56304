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

/**
 * Room DAO implementation that reads through the given RoomDatabase. Each query maps result
 * columns by name, so column order in the SELECT does not matter.
 */
public class ListingDao_Impl(
  __db: RoomDatabase,
) : ListingDao() {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  // Loads the bookmarked listings with all their relations, newest bookmark first.
  public override fun getBookmarks(): List<CompleteListing> {
    // INNER JOIN returns only listings that have a bookmark row. A listing with several bookmark
    // rows appears once per row.
    val _sql: String =
        "SELECT * FROM RoomListing INNER JOIN RoomListingBookmark ON RoomListing.id = RoomListingBookmark.listingId ORDER BY timestamp DESC"
    // Runs read-only inside one transaction, so the main query and every relation fetch below see
    // the same database state.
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
        val _collectionImages: LongSparseArray<List<RoomListingImage>> = LongSparseArray()
        val _collectionVideos: LongSparseArray<List<String>> = LongSparseArray()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray()
        val _collectionProperties: LongSparseArray<List<RoomListingProperty>> = LongSparseArray()
        val _collectionDocuments: LongSparseArray<List<RoomListingDocument>> = LongSparseArray()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray()
        // First pass only collects keys. The relation maps must be fully known before any row is
        // built, because one batched fetch per relation replaces one query per listing.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          // The containsKey guard keeps a single list per listing id. Duplicate rows from the join
          // share that list instead of replacing it. Every id gets an empty list here, so a
          // listing with no images, videos, properties or documents still ends up with an empty
          // list rather than a missing entry.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, mutableListOf())
          }
          // Keyed by seller id, not listing id, so listings from the same seller share one entry.
          // The null placeholder must be filled by the seller fetch, or building the row below
          // fails.
          _collectionSeller.put(_stmt.getLong(_columnIndexOfSellerId), null)
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_2)) {
            _collectionProperties.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionDocuments.containsKey(_tmpKey_3)) {
            _collectionDocuments.put(_tmpKey_3, mutableListOf())
          }
          // Bookmark and last-seen entries start as null and may stay null. A listing with no
          // matching row gets a null id rather than an error.
          _collectionBookmark.put(_stmt.getLong(_columnIndexOfId), null)
          _collectionLastSeen.put(_stmt.getLong(_columnIndexOfId), null)
        }
        // Rewinds the statement so the second pass reads the same rows again. Stepping without
        // this would return no rows and yield an empty list.
        _stmt.reset()
        // All relation fetches must finish before the second pass, which only reads from these
        // maps. With no rows, every map is empty and the result is an empty list.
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
            // The Long is narrowed to Int, which keeps the low 32 bits. For example, 4294967297
            // becomes 1.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          // Booleans are stored as integers, and any nonzero value means true. A NULL in these
          // non-null columns reads as 0, so it maps to false.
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
          val _tmpPrice: RoomPrice
          val _tmpPrice_1: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice_1 = null
          } else {
            // The price is read as a double and narrowed to Float. Large values lose precision,
            // for example 123456789.0 becomes 123456792.0.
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
          // Unlike the other flags, fixedPrice keeps NULL as null instead of mapping it to false.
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
          // The price object is always built, even when all of its columns are NULL. The same
          // holds for the location below.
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
          // Auction details are null only when all six auction columns are NULL. If any one is
          // set, an object is built and the remaining fields stay null.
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
          // The field order must match the RoomListing constructor. A swap between same-typed
          // neighbours, such as the five booleans, would compile and silently mislabel data.
          val _tmp_7: RoomListing = RoomListing(_tmpId, _tmpCategoryId, _tmpMachineType,
              _tmpManufacturer, _tmpModel, _tmpDescription, _tmpFallbackDescription, _tmpUrl,
              _tmpPrice, _tmpYearOfManufacture, _tmpTypeOfOffer, _tmpLocation, _tmpCondition,
              _tmpListingType, _tmpLastUpdate, _tmpViewCount, _tmpSellerId, _tmpIsOwnListing,
              _tmpPaused, _tmpVisible, _tmpBlocked, _tmpDeleted, _tmpAuction, _tmpReferenceNumber,
              _tmpLastFetch, _tmpFirstLookToken)
          // Every listing id was put into the relation maps in the first pass, so these lookups
          // always find at least the empty placeholder list.
          val _tmpImages: List<RoomListingImage>
          val _key: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_8: List<RoomListingImage>? = _collectionImages.get(_key)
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
          // A seller is required. If no seller row matches sellerId, the whole query throws
          // instead of returning a partial list.
          val _tmpSeller: SellerWithLanguage
          val _key_2: Long = _stmt.getLong(_columnIndexOfSellerId)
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
          val _tmp_13: Long? = _collectionBookmark.get(_key_5)
          _tmpBookmarkId = _tmp_13
          val _tmpLastSeenId: Long?
          val _key_6: Long = _stmt.getLong(_columnIndexOfId)
          val _tmp_14: Long? = _collectionLastSeen.get(_key_6)
          _tmpLastSeenId = _tmp_14
          _item_1 =
              CompleteListing(_tmp_7, _tmpImages, _tmpVideos, _tmpSeller, _tmpProperties, _tmpDocuments, _tmpBookmarkId, _tmpLastSeenId)
          _result.add(_item_1)
        }
        _result
      } finally {
        // The statement is closed on success and on any exception, including the relation errors
        // above.
        _stmt.close()
      }
    }
  }
}

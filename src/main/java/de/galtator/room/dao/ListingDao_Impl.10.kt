package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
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

public class ListingDao_Impl(
  __db: RoomDatabase,
) : ListingDao() {
  private val __db: RoomDatabase = __db

  // Loads the listings with the given ids together with their related rows.
  public override suspend fun get(ids: List<Long>): List<CompleteListing> {
    // Builds one placeholder per id, so the query shape depends on the list size. For example, ids
    // [4, 9] give "... WHERE id IN (?,?)". With no ids the list is "()", which SQLite accepts and
    // matches nothing.
    val _sql: String = buildString {
      append("SELECT * FROM RoomListing WHERE id IN (")
      val _inputSize: Int = ids.size
      appendPlaceholders(_inputSize)
      append(")")
    }
    // Runs read-only inside one transaction, so the relation lookups below see the same snapshot
    // as the listing rows they are matched to.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind positions start at 1, in the same order as the placeholders.
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Each index is looked up by name and throws if the column is absent, so a schema change
        // fails here rather than by reading the wrong column.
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
        val _collectionBookmarks: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // First pass: collect the keys of all related rows.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          // The guard keeps one list per listing id, so it is never replaced by a fresh empty list
          // if the same id shows up again.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, ArrayList<RoomListingImage>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, ArrayList<String>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          // The seller map is keyed by sellerId, not by listing id. Listings that share a seller
          // share one entry, and the null placeholder marks it as not yet loaded.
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
          // Bookmark and last-seen start as null and keep that value when no matching row is
          // found. That is why they are read later without a not-null check.
          _collectionBookmarks.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds the statement so the second pass steps over the same rows again. The relation
        // fetches must run before that pass, because it only reads the filled maps.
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
        // Second pass: build each listing from its row. The result follows the order in which
        // SQLite returns rows, which the query does not fix, so it need not match the order of
        // ids. An id given twice yields one listing, and an id with no row is left out.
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
          // machineType, manufacturer, model and url are read without a NULL check, so the columns
          // are expected to hold text.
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
            // viewCount is read as Long and cut to Int. Values outside the Int range wrap instead
            // of failing.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          // sellerId is read as a plain Long and must match the key used for the seller map in the
          // first pass.
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp_1: Int
          // Booleans are stored as integers. Any non-zero value is read as true, not only 1.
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
          // lastFetch is read without a NULL check, unlike lastUpdate.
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
            // The stored double is narrowed to Float, which keeps about seven significant digits.
            // For example, 1234567.89 comes back as 1234567.875.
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
          // fixedPrice has three states: NULL stays null, 0 becomes false and any other number
          // becomes true.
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
          // The price columns are grouped into one RoomPrice; their argument order must match its
          // constructor.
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
          // Location columns are always wrapped into an object, even when all of them are NULL,
          // unlike auction details.
          _tmpMachineLocation =
              RoomMachineLocation(_tmpLocation,_tmpFederalState,_tmpCity,_tmpCountryIso,_tmpLatitude,_tmpLongitude)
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
          // The argument order must follow the RoomListing constructor; several neighbours share a
          // type and would not be caught if swapped.
          _item_1 =
              RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpPrice_1,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpMachineLocation,_tmpCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpAuctionDetails,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken)
          val _tmpImages: MutableList<RoomListingImage>
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfId)
          // This cannot fail for image, video, property or document lists, because the first pass
          // put an empty list under every listing id. A listing with no related rows gets an empty
          // list, not null.
          _tmpImages = checkNotNull(_collectionImages.get(_key)) { "Required value was null." }
          val _tmpVideos: MutableList<String>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfId)
          _tmpVideos = checkNotNull(_collectionVideos.get(_key_1)) { "Required value was null." }
          val _tmpSeller: SellerWithLanguage
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfSellerId)
          // Unlike the lists, a seller is found only if a seller row exists for sellerId. If it is
          // missing, this throws IllegalStateException, and the whole call fails rather than
          // skipping that one listing.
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
          // Null here means the listing has no bookmark row.
          _tmpBookmark = _collectionBookmarks.get(_key_5)
          val _tmpLastSeen: Long?
          val _key_6: Long
          _key_6 = _stmt.getLong(_columnIndexOfId)
          // Null here means the listing has no last-seen row.
          _tmpLastSeen = _collectionLastSeen.get(_key_6)
          // Every relation has been resolved by the time the CompleteListing is built, so it holds
          // no lazy lookups.
          _item = CompleteListing(_item_1,_tmpImages,_tmpVideos,_tmpSeller,_tmpProperties,_tmpDocuments,_tmpBookmark,_tmpLastSeen)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a not-null check or a bind throws.
        _stmt.close()
      }
    }
  }
}

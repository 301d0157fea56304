package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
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
  // Emits all bookmarked listings, newest bookmark first, with their related rows loaded.
  override fun getBookmarksFlow(): Flow<List<CompleteListing>> {
    val _sql: String = "SELECT * FROM RoomListing INNER JOIN RoomListingBookmark ON RoomListing.id = RoomListingBookmark.listingId ORDER BY timestamp DESC"
    // Any write to one of these tables re-runs the whole query and emits a new list. Passing true
    // runs each read in a transaction, so the relation lookups below see the same snapshot as the
    // joined rows.
    return createFlow(__db, true, arrayOf("RoomListingImage","RoomListingVideo","RoomSellerInquiryLanguages","RoomSeller","RoomListingProperty","RoomListingDocument","RoomListingBookmark","RoomListingLastSeen","RoomListing")) {
      _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each lookup throws if the column is absent from the result, so a schema mismatch fails
        // on the first emission rather than yielding wrong fields.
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
        // These maps are keyed by listing id, except the seller map, which is keyed by seller id.
        // They are filled with placeholders in the first pass and then populated by the relation
        // fetches.
        val _collectionImages: LongSparseArray<MutableList<RoomListingImage>> = LongSparseArray<MutableList<RoomListingImage>>()
        val _collectionVideos: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionSeller: LongSparseArray<SellerWithLanguage?> = LongSparseArray<SellerWithLanguage?>()
        val _collectionProperties: LongSparseArray<MutableList<RoomListingProperty>> = LongSparseArray<MutableList<RoomListingProperty>>()
        val _collectionDocuments: LongSparseArray<MutableList<RoomListingDocument>> = LongSparseArray<MutableList<RoomListingDocument>>()
        val _collectionBookmark: LongSparseArray<Long?> = LongSparseArray<Long?>()
        val _collectionLastSeen: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // First pass: only collects keys. Each listing gets an empty list up front, so a listing
        // without images, videos, properties or documents ends up with an empty list instead of a
        // missing entry.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          // The containsKey check keeps a list that is already present when the same listing id
          // appears in more than one row.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, mutableListOf())
          }
          // Listings that share a seller share this one entry, so that seller is fetched once.
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          // The null is a placeholder that the seller fetch overwrites. If no seller row matches,
          // it stays null and building the item throws below.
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
          // Bookmark and last-seen entries may legitimately stay null; they are passed through
          // without a check.
          _collectionBookmark.put(_tmpKey_5, null)
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfId)
          _collectionLastSeen.put(_tmpKey_6, null)
        }
        // Rewinds the statement so the second pass reads the same rows again from the start.
        _stmt.reset()
        // One lookup per relation for all collected keys, rather than one query per row.
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: MutableList<CompleteListing> = mutableListOf()
        // Second pass: builds the items in the query's row order, so the result keeps the ORDER BY
        // sequence.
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
            // Narrowing to Int keeps only the low 32 bits, so a stored value above 2147483647
            // wraps around instead of failing.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          // Flags are stored as integers: 0 is false and any other value is true. A NULL here
          // reads as 0, so it maps to false.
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
          val _tmpInfoPrice: Float?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpInfoPrice = null
          } else {
            // Narrowing to Float keeps about 7 significant digits. For example, 1234567.89 is
            // stored as 1234567.875.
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
          // This field has three states: NULL stays null rather than becoming false.
          _tmpFixedPrice = _tmp_5?.let { it != 0 }
          val _tmpIncoterms: String?
          if (_stmt.isNull(_columnIndexOfIncoterms)) {
            _tmpIncoterms = null
          } else {
            _tmpIncoterms = _stmt.getText(_columnIndexOfIncoterms)
          }
          val _tmpYesNo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsGross).toInt()
          _tmpYesNo = _tmp_6 != 0
          // Price is always built, even when every price column is NULL. Only addition,
          // secondAddition and isGross are read without a null check.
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
          // Auction details are null only when all six columns are NULL. A single non-null column
          // yields an object whose other fields are null.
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
          // The images, videos, properties and documents lookups cannot hit their error, because
          // the first pass put an entry for every id. The seller lookup throws when a listing's
          // sellerId has no matching seller row, which fails the whole emission rather than
          // dropping that listing.
          _item = CompleteListing(RoomListing(_tmpId,_tmpCategoryId,_tmpMachineType,_tmpManufacturer,_tmpModel,_tmpDescription,_tmpFallbackDescription,_tmpUrl,_tmpInfo,_tmpYearOfManufacture,_tmpTypeOfOffer,_tmpInfo_1,_tmpCondition,_tmpListingType,_tmpLastUpdate,_tmpViewCount,_tmpSellerId,_tmpIsOwnListing,_tmpPaused,_tmpVisible,_tmpBlocked,_tmpDeleted,_tmpInfo_2,_tmpReferenceNumber,_tmpLastFetch,_tmpFirstLookToken),_collectionImages.get(_stmt.getLong(_columnIndexOfId)) ?: error("Required value was null."),_collectionVideos.get(_stmt.getLong(_columnIndexOfId)) ?: error("Required value was null."),_collectionSeller.get(_stmt.getLong(_columnIndexOfSellerId)) ?: error("Relationship item 'seller' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'sellerId' and entityColumn named 'id'."),_collectionProperties.get(_stmt.getLong(_columnIndexOfId)) ?: error("Required value was null."),_collectionDocuments.get(_stmt.getLong(_columnIndexOfId)) ?: error("Required value was null."),_collectionBookmark.get(_stmt.getLong(_columnIndexOfId)),_collectionLastSeen.get(_stmt.getLong(_columnIndexOfId)))
          _result.add(_item)
        }
        _result
      } finally {
        // Runs on both success and exception, so the prepared statement never outlives one
        // emission.
        _stmt.close()
      }
    }
  }

}

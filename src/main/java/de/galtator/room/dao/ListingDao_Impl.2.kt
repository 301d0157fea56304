package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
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

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class ListingDao_Impl(
  private val __db: RoomDatabase,
) : ListingDao() {
  override suspend fun getAll(): List<CompleteListing> {
    val _sql: String = "SELECT * FROM RoomListing"
    // Every listing row is returned with its related rows attached, and an empty table gives an
    // empty list. The two true flags ask for a read-only connection inside a transaction. The
    // relationship loads below run their own queries, and sharing one transaction keeps what they
    // read consistent with the listing rows from this statement.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each lookup throws if the column is missing from the result, so a mismatch between this
        // query and the table fails before any row is read.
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
        // All maps except seller are keyed by listing id. Each list is seeded empty in the first
        // pass, so a listing with no images, videos, properties or documents still gets an empty
        // list, and the lookups below never hit their error branch for ids this statement
        // returned.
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
          // The containsKey check keeps an already seeded list instead of replacing it with a new
          // empty one.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionVideos.containsKey(_tmpKey_1)) {
            _collectionVideos.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfSellerId)
          // This map is keyed by sellerId, not listing id, so listings sharing a seller collapse
          // to one entry. Putting null again for a repeated key is harmless because the fetch
          // below fills it.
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
        // This rewinds the statement so the second loop reads the same rows again. Without it the
        // second loop would step past the end at once and return an empty list, even though the
        // relationship maps were filled.
        _stmt.reset()
        // These calls run between the two passes and fill the maps in place. The second pass only
        // reads what they stored.
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _collectionImages)
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _collectionVideos)
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _collectionSeller)
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _collectionProperties)
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _collectionDocuments)
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _collectionBookmark)
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _collectionLastSeen)
        val _result: MutableList<CompleteListing> = mutableListOf()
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
            // toInt keeps only the low 32 bits, so a stored value outside the Int range wraps. For
            // example, 4294967301 becomes 5.
            _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          }
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpIsOwnListing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsOwnListing).toInt()
          // Booleans are stored as integers, and any non-zero value reads as true, so a stored 2
          // gives true. These columns are read without a null check.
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
                val _tmp_5: Float?
                if (_stmt.isNull(_columnIndexOfPrice)) {
                   _tmp_5 = null
                } else {
                   // Narrowing to Float keeps about seven significant digits, so a stored
                   // 1234567.89 comes back as 1234567.875.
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
                // Null stays null here rather than becoming false, so an unset fixedPrice remains
                // distinct from an explicit 0.
                _tmp_9 = if (_tmp_10 == null) null else _tmp_10 != 0
                val _tmp_11: String?
                if (_stmt.isNull(_columnIndexOfIncoterms)) {
                   _tmp_11 = null
                } else {
                   _tmp_11 = _stmt.getText(_columnIndexOfIncoterms)
                }
                val _tmp_12: Boolean
                val _tmp_13: Int
                _tmp_13 = _stmt.getLong(_columnIndexOfIsGross).toInt()
                _tmp_12 = _tmp_13 != 0
                val _tmp_14: String?
                if (_stmt.isNull(_columnIndexOfCurrency)) {
                   _tmp_14 = null
                } else {
                   _tmp_14 = _stmt.getText(_columnIndexOfCurrency)
                }
                // The arguments are positional, so they must follow RoomPrice's parameter order.
                // Swapping two String or nullable values would still compile but would put data in
                // the wrong fields.
                RoomPrice(_tmp_5, _tmp_6, _tmp_7, _tmp_8, _tmp_9, _tmp_11, _tmp_12, _tmp_14)
              },
              yearOfManufacture = _tmpYearOfManufacture,
              typeOfOffer = _tmpTypeOfOffer,
              location = run {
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
                // These arguments are also positional and must match RoomMachineLocation's
                // parameter order. Latitude and longitude are both Double?, so swapping them would
                // not be caught by the compiler.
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
              auction = run {
                // The auction details are null only when all six auction columns are NULL. If any
                // one of them has a value, a RoomAuctionDetails is built and the remaining fields
                // stay null inside it.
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
                   // Positional as well. Start and end date are both Long?, and start and current
                   // price are both Float?.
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
            bookmark = _collectionBookmark.get(_stmt.getLong(_columnIndexOfId)),
            lastSeen = _collectionLastSeen.get(_stmt.getLong(_columnIndexOfId)),
          )
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup, a relationship
        // fetch or a missing seller throws.
        _stmt.close()
      }
    }
  }
}

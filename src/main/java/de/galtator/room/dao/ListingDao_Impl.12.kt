package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import de.galtator.common.ListingType
import de.galtator.room.model.listing.RoomContactPerson
import de.galtator.room.model.listing.RoomListingDocument
import de.galtator.room.model.listing.RoomListingImage
import de.galtator.room.model.listing.RoomListingProperty
import de.galtator.room.model.listing.RoomSeller
import de.galtator.room.model.listing.RoomSellerInquiryLanguages
import de.galtator.room.query.SellerWithLanguage

import kotlin.reflect.KClass

/**
 * Room DAO implementation over the given database. Each relationship fetch fills the map it is
 * handed, keyed by parent id, and runs on the caller's connection.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ListingDao_Impl(
  private val __db: RoomDatabase,
) : ListingDao() {
  /**
   * Removes every inquiry row for this listing. If no row matches, nothing changes.
   */
  public override suspend fun deleteInquirySend(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomListingInquirySend WHERE listingId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Listings that are bookmarked or have a last-seen entry are always kept. Among the rest, only
   * those whose lastFetch is strictly below the threshold are deleted. For example, with a
   * threshold of 1000, a row with lastFetch 1000 is kept and one with 999 is removed.
   */
  public override suspend fun deleteStaleListings(thresholdTimestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE FROM RoomListing WHERE id NOT IN (SELECT listingId FROM RoomListingLastSeen) AND id NOT IN (SELECT listingId FROM RoomListingBookmark) AND lastFetch < ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, thresholdTimestamp)
      _stmt.step()
    }
  }

  /**
   * These strings are what the table stores. Renaming an enum constant without changing its string
   * here and in __ListingType_stringToEnum breaks reading rows that are already stored.
   */
  private fun __ListingType_enumToString(_value: ListingType): String = when (_value) {
    ListingType.STANDARD -> "STANDARD"
    ListingType.BUY_NOW -> "BUY_NOW"
    ListingType.AUCTION -> "AUCTION"
    ListingType.AUCTION_CLICK_OUT -> "AUCTION_CLICK_OUT"
  }

  private fun __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RoomListingImage>>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are split into chunks to stay below SQLite's bound variable limit
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomListingImageAsdeGaltatorRoomModelListingRoomListingImage(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The column indexes used below, 0 to 4, follow this select order. Reordering the columns
    // means changing those indexes too.
    _stringBuilder.append("SELECT `id`,`listingId`,`nds`,`vga`,`hdv` FROM `RoomListingImage` WHERE `listingId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one placeholder per key. For example, three listing ids give "?,?,?".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Placeholders are numbered from 1, and the keys are bound in the map's own key order.
    for (_i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      // If the key column is missing, the lists are left as they are. The finally block still
      // closes the statement.
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfListingId: Int = 1
      val _columnIndexOfNds: Int = 2
      val _columnIndexOfVga: Int = 3
      val _columnIndexOfHdv: Int = 4
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Rows whose key is not in the map are skipped. A listing with no images keeps its empty
        // list.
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
      // Closing happens in finally so that the early return and any failure while reading also
      // release the statement.
      _stmt.close()
    }
  }

  private fun __fetchRelationshipRoomListingVideoAsjavaLangString(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<String>>) {
    if (_map.isEmpty()) {
      return
    }
    // Uses the same 999-key chunking as the image fetch above.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomListingVideoAsjavaLangString(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfUrl: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Only the URL goes into the list. Several videos for one listing are appended in the
        // order the rows are returned.
        val _tmpRelation: MutableList<String>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: String
          _item_1 = _stmt.getText(_columnIndexOfUrl)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshipRoomSellerInquiryLanguagesAsdeGaltatorRoomModelListingRoomSellerInquiryLanguages(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RoomSellerInquiryLanguages>>) {
    if (_map.isEmpty()) {
      return
    }
    // Called with the seller ids collected by the seller fetch. More than 999 sellers are split
    // into chunks the same way as the image fetch.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomSellerInquiryLanguagesAsdeGaltatorRoomModelListingRoomSellerInquiryLanguages(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "sellerId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfSellerId: Int = 0
      val _columnIndexOfLanguage: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // A seller can have several language rows, and each one is appended to that seller's list.
        val _tmpRelation: MutableList<RoomSellerInquiryLanguages>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: RoomSellerInquiryLanguages
          val _tmpSellerId: Long
          _tmpSellerId = _stmt.getLong(_columnIndexOfSellerId)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          _item_1 = RoomSellerInquiryLanguages(_tmpSellerId,_tmpLanguage)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection: SQLiteConnection, _map: LongSparseArray<SellerWithLanguage>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // False marks the values as single objects that are put back into the map rather than lists
      // that are appended to. The chunked calls therefore write into this same map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipRoomSellerAsdeGaltatorRoomQuerySellerWithLanguage(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // First pass collects the seller ids so their inquiry languages can be loaded before building the rows
      val _collectionStringLong: LongSparseArray<MutableList<RoomSellerInquiryLanguages>> =
          LongSparseArray<MutableList<RoomSellerInquiryLanguages>>()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(0)
        // A seller that appears twice still gets only one list, so its languages are not split
        // across two lists.
        if (!_collectionStringLong.containsKey(_tmpKey)) {
          _collectionStringLong.put(_tmpKey, mutableListOf<RoomSellerInquiryLanguages>())
        }
      }
      // Rewinds the statement so the second pass reads the same rows again. SQLite keeps the bound
      // ids across a reset, so they are not bound a second time.
      _stmt.reset()
      // The languages must be loaded before the second pass, because each SellerWithLanguage takes
      // its finished list when it is built.
      __fetchRelationshipRoomSellerInquiryLanguagesAsdeGaltatorRoomModelListingRoomSellerInquiryLanguages(_connection,
          _collectionStringLong)
      while (_stmt.step()) {
        val _tmpKey_1: Long = _stmt.getLong(_itemKeyIndex)
        // Replaces the placeholder value for this seller with the loaded row. Ids that have no
        // RoomSeller row keep whatever value they had before.
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: SellerWithLanguage
          val _tmpId: Long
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
          // Booleans are stored as integers. 0 is false and any other value, such as 1 or 2, is
          // true.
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
          val _tmpOnlineListingsCount: Int?
          if (_stmt.isNull(20)) {
            _tmpOnlineListingsCount = null
          } else {
            // toInt keeps only the low 32 bits, so a stored count beyond the Int range does not
            // come back as the same number.
            _tmpOnlineListingsCount = _stmt.getLong(20).toInt()
          }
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
          _item_1 =
              RoomSeller(_tmpId,_tmpCustomerNumber,_tmpCompanyName,_tmpPhoneNumber,_tmpPhoneType,_tmpIsCertifiedDealer,_tmpFaxNumber,_tmpEmail,_tmpCountryName,_tmpCountryIso,_tmpZipCode,_tmpCity,_tmpStreet,_tmpHouseNumber,_tmpAddressAdditional,_tmpPerson,_tmpLogo,_tmpIsDating,_tmpIsDunning,_tmpWhatsappContactPossible,_tmpHasPermissionPublishDealerProfile,_tmpOnlineListingsCount)
          val _tmpLanguages: MutableList<RoomSellerInquiryLanguages>
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(0)
          // Every id read in the second pass was also collected in the first pass, so a list is
          // always present here. It is empty when the seller has no languages.
          _tmpLanguages = checkNotNull(_collectionStringLong.get(_tmpKey_2))
          _map.put(_tmpKey_1, SellerWithLanguage(_item_1,_tmpLanguages))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RoomListingProperty>>) {
    if (_map.isEmpty()) {
      return
    }
    // Uses the same 999-key chunking as the image fetch above.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomListingPropertyAsdeGaltatorRoomModelListingRoomListingProperty(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "listingId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfListingId: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfValue: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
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
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<RoomListingDocument>>) {
    if (_map.isEmpty()) {
      return
    }
    // Uses the same 999-key chunking as the image fetch above.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomListingDocumentAsdeGaltatorRoomModelListingRoomListingDocument(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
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
      val _columnIndexOfId: Int = 0
      val _columnIndexOfListingId: Int = 1
      val _columnIndexOfFileName: Int = 2
      val _columnIndexOfExtension: Int = 3
      val _columnIndexOfUrl: Int = 4
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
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
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection: SQLiteConnection, _map: LongSparseArray<Long?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Values here are single timestamps rather than lists, so the chunked calls put the results
      // back into the map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipRoomListingBookmarkAsjavaLangLong(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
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
      val _columnIndexOfTimestamp: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Listings without a bookmark row keep their prior value. If a listing has several rows,
        // the last one read wins.
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getLong(_columnIndexOfTimestamp)
          }
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection: SQLiteConnection, _map: LongSparseArray<Long?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipRoomListingLastSeenAsjavaLangLong(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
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
        // Works the same way as the bookmark fetch. Listings without a last-seen row keep their
        // prior value, and the last row read wins.
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getLong(_columnIndexOfTimestamp)
          }
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Any stored string that is not listed here throws, so every value written by
   * __ListingType_enumToString must also appear here.
   */
  private fun __ListingType_stringToEnum(_value: String): ListingType = when (_value) {
    "AUCTION_CLICK_OUT" -> ListingType.AUCTION_CLICK_OUT
    "AUCTION" -> ListingType.AUCTION
    "BUY_NOW" -> ListingType.BUY_NOW
    "STANDARD" -> ListingType.STANDARD
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Empty because this DAO's enum mapping is done by the private helpers above, not by registered
   * type converters.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

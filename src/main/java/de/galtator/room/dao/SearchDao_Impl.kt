/*
 * Stores search definitions, their child rows and last-used filters in SQLite through a
 * RoomDatabase, and reads them back either as CompleteSearch aggregates or as RoomLastUsedFilter
 * lists. Writes go through seven upsert adapters built once in init. Each adapter pairs an INSERT
 * with an UPDATE that matches the same row by its key. Every read that returns CompleteSearch
 * follows one pattern: it runs a main query over RoomSearch and steps through the rows once to
 * gather search ids into LongSparseArray maps, then resets the statement. Next it fills those maps
 * with one batched IN query per child table, and finally steps through the rows again to build
 * each result from the row plus the map entries under its id. Enum columns hold constant names
 * through private converter pairs, booleans hold 0 or 1, and the Flow readers re-run their whole
 * block whenever Room reports a write to a table they list.
 */
package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import de.galtator.api.model.search.DbSearch
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import de.galtator.room.model.search.RoomLastUsedFilter
import de.galtator.room.model.search.RoomRecentSearch
import de.galtator.room.model.search.RoomSavedSearch
import de.galtator.room.model.search.RoomSearch
import de.galtator.room.model.search.RoomSearchAttribute
import de.galtator.room.model.search.RoomSearchAttributeType
import de.galtator.room.model.search.RoomSearchFilter
import de.galtator.room.model.search.RoomSearchFilterCategories
import de.galtator.room.model.search.RoomSearchFilterProperty
import de.galtator.room.model.search.RoomSearchFilterPropertyType
import de.galtator.room.model.search.RoomSearchSorting
import de.galtator.room.query.CompleteSearch

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * SearchDao implementation whose only state is the database handle and the upsert adapters, all
 * assigned once in init and reused on every call. The connection is not stored: each method
 * receives it from performSuspending, performInTransactionSuspending or createFlow and passes it
 * on to the adapters and relation fetches, so everything one method does runs on the connection
 * that call was given.
 */
@Suppress("ktlint")
public class SearchDao_Impl(
  __db: RoomDatabase,
) : SearchDao() {
  /**
   * Database every statement goes through; the Room helpers take it to obtain a connection, open
   * transactions and, for createFlow, to watch the listed tables for invalidation.
   */
  private val __db: RoomDatabase

  /**
   * Writes RoomSearch rows; the insert lets the database choose the id when the entity still holds
   * 0, and the update rewrites all 24 columns of the row whose id matches.
   */
  private val __upsertAdapterOfRoomSearch: EntityUpsertAdapter<RoomSearch>

  /**
   * Writes RoomSearchAttribute rows matched by their own id; searchId ties each row to a search
   * and is the column the attribute relation fetch groups by.
   */
  private val __upsertAdapterOfRoomSearchAttribute: EntityUpsertAdapter<RoomSearchAttribute>

  /**
   * Writes RoomSearchFilterProperty rows matched by id, with the type stored as a
   * RoomSearchFilterPropertyType constant name.
   */
  private val __upsertAdapterOfRoomSearchFilterProperty:
      EntityUpsertAdapter<RoomSearchFilterProperty>

  /**
   * Writes category links whose update matches on categoryId and searchId together, so the row is
   * identified by the pair rather than by either value alone.
   */
  private val __upsertAdapterOfRoomSearchFilterCategories:
      EntityUpsertAdapter<RoomSearchFilterCategories>

  /**
   * Writes RoomSavedSearch rows; the update half finds the row by searchId alone, so for updates
   * there is one saved row per search id.
   */
  private val __upsertAdapterOfRoomSavedSearch: EntityUpsertAdapter<RoomSavedSearch>

  /**
   * Writes RoomRecentSearch rows; when the update path runs it finds the row by searchId and
   * rewrites created for it.
   */
  private val __upsertAdapterOfRoomRecentSearch: EntityUpsertAdapter<RoomRecentSearch>

  /**
   * Writes RoomLastUsedFilter rows keyed by a text id that the caller must supply, since this
   * insert has no nullif on id.
   */
  private val __upsertAdapterOfRoomLastUsedFilter: EntityUpsertAdapter<RoomLastUsedFilter>
  /**
   * Builds each adapter as a pair: an EntityInsertAdapter, whose SQL and bind method must agree
   * placeholder by placeholder, and an EntityDeleteOrUpdateAdapter holding the UPDATE.
   * EntityUpsertAdapter runs the insert first and falls back to the update with the same entity
   * when the insert fails on a uniqueness conflict. Parameters are numbered from 1 in column
   * order. Adding a column therefore means touching the column list, the VALUES list and both bind
   * methods at the same position.
   */
  init {
    this.__db = __db
    this.__upsertAdapterOfRoomSearch = EntityUpsertAdapter<RoomSearch>(object : EntityInsertAdapter<RoomSearch>() {
      // nullif(?, 0) passes NULL instead of an id of 0, so an entity that still carries the
      // default 0 gets its id assigned by the database instead of using key 0. Any other id is
      // inserted as given, and if that id already exists the upsert falls through to the update
      // below.
      protected override fun createQuery(): String =
          "INSERT INTO `RoomSearch` (`id`,`hash`,`results`,`lastUpdate`,`searchWord`,`priceFrom`,`priceTo`,`withPrice`,`manufacturedFrom`,`manufacturedTo`,`longitude`,`latitude`,`distance`,`manufacturerFilter`,`modelFilter`,`isStandard`,`isBuyNow`,`isAuction`,`withImages`,`hasTrustSeal`,`withVideo`,`customerNumber`,`type`,`direction`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds 24 values in the order of the column list: id, hash, results and lastUpdate come
      // from RoomSearch itself. The 18 fields of entity.filter fill positions 5 to 22, and
      // entity.sorting fills 23 and 24. So the nested filter and sorting objects are flattened
      // into the same row instead of separate tables.
      protected override fun bind(statement: SQLiteStatement, entity: RoomSearch) {
        statement.bindLong(1, entity.id)
        statement.bindBlob(2, entity.hash)
        // results is an Int widened to Long for binding; every reader narrows it back with toInt.
        statement.bindLong(3, entity.results.toLong())
        statement.bindLong(4, entity.lastUpdate)
        val _tmpfilter: RoomSearchFilter = entity.filter
        statement.bindText(5, _tmpfilter.searchWord)
        // Each nullable filter field binds SQL NULL when absent, so a missing priceFrom is stored
        // as NULL rather than 0 and reads back as null through the isNull checks in the readers.
        val _tmpPriceFrom: Int? = _tmpfilter.priceFrom
        if (_tmpPriceFrom == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpPriceFrom.toLong())
        }
        val _tmpPriceTo: Int? = _tmpfilter.priceTo
        if (_tmpPriceTo == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpPriceTo.toLong())
        }
        // Booleans are stored as integers: true binds 1, false binds 0. The readers accept any
        // nonzero value as true, so a stored 2 also reads as true.
        val _tmp: Int = if (_tmpfilter.withPrice) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpManufacturedFrom: Long? = _tmpfilter.manufacturedFrom
        if (_tmpManufacturedFrom == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpManufacturedFrom)
        }
        val _tmpManufacturedTo: Long? = _tmpfilter.manufacturedTo
        if (_tmpManufacturedTo == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpManufacturedTo)
        }
        // longitude and latitude are bound independently, each as a double or as NULL when its own
        // value is absent.
        val _tmpLongitude: Double? = _tmpfilter.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpLongitude)
        }
        val _tmpLatitude: Double? = _tmpfilter.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpLatitude)
        }
        val _tmpDistance: Int? = _tmpfilter.distance
        if (_tmpDistance == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpDistance.toLong())
        }
        // manufacturerFilter and modelFilter are non-null strings and are always bound as text,
        // unlike the nullable numeric fields around them.
        statement.bindText(14, _tmpfilter.manufacturerFilter)
        statement.bindText(15, _tmpfilter.modelFilter)
        val _tmp_1: Int = if (_tmpfilter.isStandard) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (_tmpfilter.isBuyNow) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmp_3: Int = if (_tmpfilter.isAuction) 1 else 0
        statement.bindLong(18, _tmp_3.toLong())
        val _tmp_4: Int = if (_tmpfilter.withImages) 1 else 0
        statement.bindLong(19, _tmp_4.toLong())
        val _tmp_5: Int = if (_tmpfilter.hasTrustSeal) 1 else 0
        statement.bindLong(20, _tmp_5.toLong())
        val _tmp_6: Int = if (_tmpfilter.withVideo) 1 else 0
        statement.bindLong(21, _tmp_6.toLong())
        // customerNumber is the last filter field and the only nullable Long besides the
        // manufactured range, bound at position 22.
        val _tmpCustomerNumber: Long? = _tmpfilter.customerNumber
        if (_tmpCustomerNumber == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpCustomerNumber)
        }
        val _tmpsorting: RoomSearchSorting = entity.sorting
        // Sorting is stored as constant names: SortingType.PRICE binds the text PRICE, which
        // __SortingType_stringToEnum maps back on read; the direction follows the same rule at
        // position 24.
        val _tmp_7: String = __SortingType_enumToString(_tmpsorting.type)
        statement.bindText(23, _tmp_7)
        val _tmp_8: String = __SortingDirection_enumToString(_tmpsorting.direction)
        statement.bindText(24, _tmp_8)
      }
    }, object : EntityDeleteOrUpdateAdapter<RoomSearch>() {
      // Same 24 columns as the insert plus a 25th parameter in the WHERE clause, so the update
      // finds the row through the entity's own id and also writes that id back unchanged.
      protected override fun createQuery(): String =
          "UPDATE `RoomSearch` SET `id` = ?,`hash` = ?,`results` = ?,`lastUpdate` = ?,`searchWord` = ?,`priceFrom` = ?,`priceTo` = ?,`withPrice` = ?,`manufacturedFrom` = ?,`manufacturedTo` = ?,`longitude` = ?,`latitude` = ?,`distance` = ?,`manufacturerFilter` = ?,`modelFilter` = ?,`isStandard` = ?,`isBuyNow` = ?,`isAuction` = ?,`withImages` = ?,`hasTrustSeal` = ?,`withVideo` = ?,`customerNumber` = ?,`type` = ?,`direction` = ? WHERE `id` = ?"

      // Binds positions 1 to 24 exactly as the insert does. The two bind methods must stay in step
      // whenever a column is added or moved, or inserts and updates will write values into
      // different columns.
      protected override fun bind(statement: SQLiteStatement, entity: RoomSearch) {
        statement.bindLong(1, entity.id)
        statement.bindBlob(2, entity.hash)
        statement.bindLong(3, entity.results.toLong())
        statement.bindLong(4, entity.lastUpdate)
        val _tmpfilter: RoomSearchFilter = entity.filter
        statement.bindText(5, _tmpfilter.searchWord)
        val _tmpPriceFrom: Int? = _tmpfilter.priceFrom
        if (_tmpPriceFrom == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpPriceFrom.toLong())
        }
        val _tmpPriceTo: Int? = _tmpfilter.priceTo
        if (_tmpPriceTo == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpPriceTo.toLong())
        }
        val _tmp: Int = if (_tmpfilter.withPrice) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpManufacturedFrom: Long? = _tmpfilter.manufacturedFrom
        if (_tmpManufacturedFrom == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpManufacturedFrom)
        }
        val _tmpManufacturedTo: Long? = _tmpfilter.manufacturedTo
        if (_tmpManufacturedTo == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpManufacturedTo)
        }
        val _tmpLongitude: Double? = _tmpfilter.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpLongitude)
        }
        val _tmpLatitude: Double? = _tmpfilter.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpLatitude)
        }
        val _tmpDistance: Int? = _tmpfilter.distance
        if (_tmpDistance == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpDistance.toLong())
        }
        statement.bindText(14, _tmpfilter.manufacturerFilter)
        statement.bindText(15, _tmpfilter.modelFilter)
        val _tmp_1: Int = if (_tmpfilter.isStandard) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
        val _tmp_2: Int = if (_tmpfilter.isBuyNow) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmp_3: Int = if (_tmpfilter.isAuction) 1 else 0
        statement.bindLong(18, _tmp_3.toLong())
        val _tmp_4: Int = if (_tmpfilter.withImages) 1 else 0
        statement.bindLong(19, _tmp_4.toLong())
        val _tmp_5: Int = if (_tmpfilter.hasTrustSeal) 1 else 0
        statement.bindLong(20, _tmp_5.toLong())
        val _tmp_6: Int = if (_tmpfilter.withVideo) 1 else 0
        statement.bindLong(21, _tmp_6.toLong())
        val _tmpCustomerNumber: Long? = _tmpfilter.customerNumber
        if (_tmpCustomerNumber == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpCustomerNumber)
        }
        val _tmpsorting: RoomSearchSorting = entity.sorting
        val _tmp_7: String = __SortingType_enumToString(_tmpsorting.type)
        statement.bindText(23, _tmp_7)
        val _tmp_8: String = __SortingDirection_enumToString(_tmpsorting.direction)
        statement.bindText(24, _tmp_8)
        // Position 25 repeats the id for WHERE id = ?. Here an id of 0 is bound as 0, not NULL,
        // because nullif appears only in the insert.
        statement.bindLong(25, entity.id)
      }
    })
    // Attributes follow the same nullif(?, 0) id rule as RoomSearch, and searchId is bound as
    // given so the row stays attached to the search that owns it.
    this.__upsertAdapterOfRoomSearchAttribute =
        EntityUpsertAdapter<RoomSearchAttribute>(object : EntityInsertAdapter<RoomSearchAttribute>() {
      protected override fun createQuery(): String =
          "INSERT INTO `RoomSearchAttribute` (`id`,`searchId`,`type`,`value`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomSearchAttribute) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.searchId)
        // type is written as the RoomSearchAttributeType name, for example MODELS; a name unknown
        // to __RoomSearchAttributeType_stringToEnum makes later reads of this row throw.
        val _tmp: String = __RoomSearchAttributeType_enumToString(entity.type)
        statement.bindText(3, _tmp)
        statement.bindText(4, entity.value)
      }
    }, object : EntityDeleteOrUpdateAdapter<RoomSearchAttribute>() {
      protected override fun createQuery(): String =
          "UPDATE `RoomSearchAttribute` SET `id` = ?,`searchId` = ?,`type` = ?,`value` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomSearchAttribute) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.searchId)
        val _tmp: String = __RoomSearchAttributeType_enumToString(entity.type)
        statement.bindText(3, _tmp)
        statement.bindText(4, entity.value)
        // The fifth parameter is the id again, used only by the WHERE clause.
        statement.bindLong(5, entity.id)
      }
    })
    // Properties carry name, value and valueKey as non-null text and their type as a
    // RoomSearchFilterPropertyType name; id uses the nullif rule and searchId links them to a
    // search.
    this.__upsertAdapterOfRoomSearchFilterProperty =
        EntityUpsertAdapter<RoomSearchFilterProperty>(object : EntityInsertAdapter<RoomSearchFilterProperty>() {
      protected override fun createQuery(): String =
          "INSERT INTO `RoomSearchFilterProperty` (`id`,`searchId`,`type`,`name`,`value`,`valueKey`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomSearchFilterProperty) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.searchId)
        val _tmp: String = __RoomSearchFilterPropertyType_enumToString(entity.type)
        statement.bindText(3, _tmp)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.value)
        statement.bindText(6, entity.valueKey)
      }
    }, object : EntityDeleteOrUpdateAdapter<RoomSearchFilterProperty>() {
      protected override fun createQuery(): String =
          "UPDATE `RoomSearchFilterProperty` SET `id` = ?,`searchId` = ?,`type` = ?,`name` = ?,`value` = ?,`valueKey` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomSearchFilterProperty) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.searchId)
        val _tmp: String = __RoomSearchFilterPropertyType_enumToString(entity.type)
        statement.bindText(3, _tmp)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.value)
        statement.bindText(6, entity.valueKey)
        // The seventh parameter is the id for the WHERE clause; positions 1 to 6 match the insert.
        statement.bindLong(7, entity.id)
      }
    })
    this.__upsertAdapterOfRoomSearchFilterCategories =
        EntityUpsertAdapter<RoomSearchFilterCategories>(object : EntityInsertAdapter<RoomSearchFilterCategories>() {
      // No nullif here: both columns are plain ids supplied by the caller, so 0 is stored as 0.
      protected override fun createQuery(): String =
          "INSERT INTO `RoomSearchFilterCategories` (`categoryId`,`searchId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomSearchFilterCategories) {
        statement.bindLong(1, entity.categoryId)
        statement.bindLong(2, entity.searchId)
      }
    }, object : EntityDeleteOrUpdateAdapter<RoomSearchFilterCategories>() {
      // Matches on categoryId and searchId together, so this update can only rewrite the row with
      // exactly that pair, and it writes the same two values back.
      protected override fun createQuery(): String =
          "UPDATE `RoomSearchFilterCategories` SET `categoryId` = ?,`searchId` = ? WHERE `categoryId` = ? AND `searchId` = ?"

      // Binds categoryId, searchId, categoryId, searchId; a link of category 12 to search 4 binds
      // 12, 4, 12, 4.
      protected override fun bind(statement: SQLiteStatement, entity: RoomSearchFilterCategories) {
        statement.bindLong(1, entity.categoryId)
        statement.bindLong(2, entity.searchId)
        statement.bindLong(3, entity.categoryId)
        statement.bindLong(4, entity.searchId)
      }
    })
    this.__upsertAdapterOfRoomSavedSearch =
        EntityUpsertAdapter<RoomSavedSearch>(object : EntityInsertAdapter<RoomSavedSearch>() {
      // searchId is inserted as given and agentHash may be NULL; the table has no separate id
      // column in this list.
      protected override fun createQuery(): String =
          "INSERT INTO `RoomSavedSearch` (`searchId`,`agentHash`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomSavedSearch) {
        statement.bindLong(1, entity.searchId)
        // agentHash is optional: a null hash binds NULL. getByAgent compares with agentHash = ?,
        // and a NULL column never equals a bound blob, so rows without a hash are never found
        // there.
        val _tmpAgentHash: ByteArray? = entity.agentHash
        if (_tmpAgentHash == null) {
          statement.bindNull(2)
        } else {
          statement.bindBlob(2, _tmpAgentHash)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<RoomSavedSearch>() {
      protected override fun createQuery(): String =
          "UPDATE `RoomSavedSearch` SET `searchId` = ?,`agentHash` = ? WHERE `searchId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomSavedSearch) {
        statement.bindLong(1, entity.searchId)
        val _tmpAgentHash: ByteArray? = entity.agentHash
        if (_tmpAgentHash == null) {
          statement.bindNull(2)
        } else {
          statement.bindBlob(2, _tmpAgentHash)
        }
        // The third parameter repeats searchId for the WHERE clause.
        statement.bindLong(3, entity.searchId)
      }
    })
    this.__upsertAdapterOfRoomRecentSearch =
        EntityUpsertAdapter<RoomRecentSearch>(object : EntityInsertAdapter<RoomRecentSearch>() {
      // created is bound as a Long; the recent relation fetch reads it back and stores it under
      // the search id.
      protected override fun createQuery(): String =
          "INSERT INTO `RoomRecentSearch` (`created`,`searchId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomRecentSearch) {
        statement.bindLong(1, entity.created)
        statement.bindLong(2, entity.searchId)
      }
    }, object : EntityDeleteOrUpdateAdapter<RoomRecentSearch>() {
      // Updates by searchId, so on the update path a repeated search keeps one row and only its
      // created value changes.
      protected override fun createQuery(): String =
          "UPDATE `RoomRecentSearch` SET `created` = ?,`searchId` = ? WHERE `searchId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomRecentSearch) {
        statement.bindLong(1, entity.created)
        statement.bindLong(2, entity.searchId)
        statement.bindLong(3, entity.searchId)
      }
    })
    this.__upsertAdapterOfRoomLastUsedFilter =
        EntityUpsertAdapter<RoomLastUsedFilter>(object : EntityInsertAdapter<RoomLastUsedFilter>() {
      // All six values are bound as given, including the text id that deleteLastUsedFilter later
      // matches.
      protected override fun createQuery(): String =
          "INSERT INTO `RoomLastUsedFilter` (`id`,`key`,`type`,`value`,`title`,`created`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomLastUsedFilter) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.key)
        // type and value are nullable here, unlike in RoomSearchFilterProperty; a null type binds
        // NULL and skips the name converter.
        val _tmpType: RoomSearchFilterPropertyType? = entity.type
        if (_tmpType == null) {
          statement.bindNull(3)
        } else {
          val _tmp: String = __RoomSearchFilterPropertyType_enumToString(_tmpType)
          statement.bindText(3, _tmp)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        // title is required text and created a Long, bound as parameters 5 and 6.
        statement.bindText(5, entity.title)
        statement.bindLong(6, entity.created)
      }
    }, object : EntityDeleteOrUpdateAdapter<RoomLastUsedFilter>() {
      protected override fun createQuery(): String =
          "UPDATE `RoomLastUsedFilter` SET `id` = ?,`key` = ?,`type` = ?,`value` = ?,`title` = ?,`created` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomLastUsedFilter) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.key)
        val _tmpType: RoomSearchFilterPropertyType? = entity.type
        if (_tmpType == null) {
          statement.bindNull(3)
        } else {
          val _tmp: String = __RoomSearchFilterPropertyType_enumToString(_tmpType)
          statement.bindText(3, _tmp)
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpValue)
        }
        statement.bindText(5, entity.title)
        statement.bindLong(6, entity.created)
        // The seventh parameter is the text id for WHERE id = ?.
        statement.bindText(7, entity.id)
      }
    })
  }

  /**
   * Runs the base class upsertSearch inside a single transaction through
   * performInTransactionSuspending and returns its Long result, so whatever writes it makes are
   * committed together or rolled back together if it throws.
   */
  override suspend fun upsertSearch(search: DbSearch): Long = performInTransactionSuspending(__db)
      {
    super@SearchDao_Impl.upsertSearch(search)
  }

  /**
   * performSuspending(__db, false, true) runs the block on a writable connection inside a
   * transaction; the adapter inserts the search or, on a conflict, updates it by id.
   */
  protected override suspend fun upsertRoomSearch(search: RoomSearch): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomSearch.upsert(_connection, search)
  }

  /**
   * Upserts each attribute in the list on the same connection and transaction; an empty list
   * writes nothing.
   */
  protected override suspend fun upsertAttributes(attributes: List<RoomSearchAttribute>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomSearchAttribute.upsert(_connection, attributes)
  }

  /**
   * Same list upsert for filter properties; each item independently takes the insert or the update
   * path depending on its id.
   */
  protected override suspend fun upsertProperties(properties: List<RoomSearchFilterProperty>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomSearchFilterProperty.upsert(_connection, properties)
  }

  /**
   * Upserts category links; a link that already exists goes through the update and is rewritten
   * with identical values.
   */
  protected override suspend fun upsertCategories(categoryIds: List<RoomSearchFilterCategories>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomSearchFilterCategories.upsert(_connection, categoryIds)
  }

  /**
   * Inserts the saved marker for a search or, on conflict, updates its agentHash by searchId.
   */
  protected override suspend fun upsertSavedSearch(savedSearch: RoomSavedSearch): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomSavedSearch.upsert(_connection, savedSearch)
  }

  /**
   * Inserts a recent marker or, on conflict, refreshes its created value by searchId.
   */
  protected override suspend fun upsertRecentSearch(recentSearch: RoomRecentSearch): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomRecentSearch.upsert(_connection, recentSearch)
  }

  /**
   * The only public upsert; writes one last-used filter keyed by its text id in its own write
   * transaction.
   */
  public override suspend fun upsertLastUsedFilter(filter: RoomLastUsedFilter): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRoomLastUsedFilter.upsert(_connection, filter)
  }

  /**
   * Emits every RoomSearch row as a CompleteSearch and re-runs the whole block whenever Room
   * reports a write to any of the six listed tables. An empty table emits an empty list: the first
   * pass adds no keys, and each relation fetch returns at once on an empty map.
   */
  public override fun getAllFlow(): Flow<List<CompleteSearch>> {
    val _sql: String = "SELECT * FROM RoomSearch"
    // inTransaction is true so the main query and the five relation queries read one consistent
    // state. RoomLastUsedFilter is not in the list, so writes there do not cause a new emission.
    return createFlow(__db, true,
        arrayOf("RoomSearchFilterCategories", "RoomSearchFilterProperty", "RoomSearchAttribute",
        "RoomSavedSearch", "RoomRecentSearch", "RoomSearch")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are located by name because SELECT * does not fix their order; a column missing
        // from the result throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHash: Int = getColumnIndexOrThrow(_stmt, "hash")
        val _columnIndexOfResults: Int = getColumnIndexOrThrow(_stmt, "results")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfSearchWord: Int = getColumnIndexOrThrow(_stmt, "searchWord")
        val _columnIndexOfPriceFrom: Int = getColumnIndexOrThrow(_stmt, "priceFrom")
        val _columnIndexOfPriceTo: Int = getColumnIndexOrThrow(_stmt, "priceTo")
        val _columnIndexOfWithPrice: Int = getColumnIndexOrThrow(_stmt, "withPrice")
        val _columnIndexOfManufacturedFrom: Int = getColumnIndexOrThrow(_stmt, "manufacturedFrom")
        val _columnIndexOfManufacturedTo: Int = getColumnIndexOrThrow(_stmt, "manufacturedTo")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfManufacturerFilter: Int = getColumnIndexOrThrow(_stmt,
            "manufacturerFilter")
        val _columnIndexOfModelFilter: Int = getColumnIndexOrThrow(_stmt, "modelFilter")
        val _columnIndexOfIsStandard: Int = getColumnIndexOrThrow(_stmt, "isStandard")
        val _columnIndexOfIsBuyNow: Int = getColumnIndexOrThrow(_stmt, "isBuyNow")
        val _columnIndexOfIsAuction: Int = getColumnIndexOrThrow(_stmt, "isAuction")
        val _columnIndexOfWithImages: Int = getColumnIndexOrThrow(_stmt, "withImages")
        val _columnIndexOfHasTrustSeal: Int = getColumnIndexOrThrow(_stmt, "hasTrustSeal")
        val _columnIndexOfWithVideo: Int = getColumnIndexOrThrow(_stmt, "withVideo")
        val _columnIndexOfCustomerNumber: Int = getColumnIndexOrThrow(_stmt, "customerNumber")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
        // One map per relation, all keyed by search id. The three collection maps get an empty set
        // or list per id. The saved and recent maps get a null placeholder that the fetches may
        // replace.
        val _collectionCategories: LongSparseArray<MutableSet<Long>> =
            LongSparseArray<MutableSet<Long>>()
        val _collectionProperties: LongSparseArray<MutableList<RoomSearchFilterProperty>> =
            LongSparseArray<MutableList<RoomSearchFilterProperty>>()
        val _collectionAttributes: LongSparseArray<MutableList<RoomSearchAttribute>> =
            LongSparseArray<MutableList<RoomSearchAttribute>>()
        val _collectionSavedSearch: LongSparseArray<RoomSavedSearch?> =
            LongSparseArray<RoomSavedSearch?>()
        val _collectionRecent: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // First pass only gathers ids; no CompleteSearch is built until every child table has been
        // queried.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          // containsKey keeps one container per id even if the id repeats: with rows 4, 7, 4 the
          // map ends with two keys and the later IN query binds two parameters.
          if (!_collectionCategories.containsKey(_tmpKey)) {
            _collectionCategories.put(_tmpKey, mutableSetOf<Long>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_1)) {
            _collectionProperties.put(_tmpKey_1, mutableListOf<RoomSearchFilterProperty>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionAttributes.containsKey(_tmpKey_2)) {
            _collectionAttributes.put(_tmpKey_2, mutableListOf<RoomSearchAttribute>())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          // put with null registers the id, so it appears in the saved-search IN list and passes
          // that fetch's containsKey check; ids without a saved row keep null.
          _collectionSavedSearch.put(_tmpKey_3, null)
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          _collectionRecent.put(_tmpKey_4, null)
        }
        // reset rewinds the prepared statement so the second loop steps over the same rows without
        // preparing it again; the relation queries run on the same connection in between.
        _stmt.reset()
        // Each fetch fills its map in place. For ids 4 and 7 and category rows (12, 4) and (15,
        // 4), id 4 ends with the set {12, 15} and id 7 keeps an empty set.
        __fetchRelationshipRoomSearchFilterCategoriesAsjavaLangLong(_connection, _collectionCategories)
        __fetchRelationshipRoomSearchFilterPropertyAsdeGaltatorRoomModelSearchRoomSearchFilterProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomSearchAttributeAsdeGaltatorRoomModelSearchRoomSearchAttribute(_connection,
            _collectionAttributes)
        __fetchRelationshipRoomSavedSearchAsdeGaltatorRoomModelSearchRoomSavedSearch(_connection,
            _collectionSavedSearch)
        __fetchRelationshipRoomRecentSearchAsjavaLangLong(_connection, _collectionRecent)
        val _result: MutableList<CompleteSearch> = mutableListOf<CompleteSearch>()
        // Second pass builds one CompleteSearch per row, in the order the main query returns rows,
        // which this SELECT leaves unspecified.
        while (_stmt.step()) {
          val _item: CompleteSearch
          val _tmpSearch: RoomSearch
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHash: ByteArray
          // hash is read as a blob; it is the value get, delete, deleteRecent and
          // getSearchIdFromHash match on.
          _tmpHash = _stmt.getBlob(_columnIndexOfHash)
          val _tmpResults: Int
          // The Long from the column is narrowed with toInt, so only values within Int range come
          // back unchanged.
          _tmpResults = _stmt.getLong(_columnIndexOfResults).toInt()
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpFilter: RoomSearchFilter
          val _tmpSearchWord: String
          _tmpSearchWord = _stmt.getText(_columnIndexOfSearchWord)
          // isNull is checked before getLong because SQLite returns 0 for a NULL read as an
          // integer, which would turn an absent priceFrom into a price of 0.
          val _tmpPriceFrom: Int?
          if (_stmt.isNull(_columnIndexOfPriceFrom)) {
            _tmpPriceFrom = null
          } else {
            _tmpPriceFrom = _stmt.getLong(_columnIndexOfPriceFrom).toInt()
          }
          val _tmpPriceTo: Int?
          if (_stmt.isNull(_columnIndexOfPriceTo)) {
            _tmpPriceTo = null
          } else {
            _tmpPriceTo = _stmt.getLong(_columnIndexOfPriceTo).toInt()
          }
          val _tmpWithPrice: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfWithPrice).toInt()
          // Any nonzero stored value reads as true, matching the 1 or 0 the adapters bind.
          _tmpWithPrice = _tmp != 0
          val _tmpManufacturedFrom: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedFrom)) {
            _tmpManufacturedFrom = null
          } else {
            _tmpManufacturedFrom = _stmt.getLong(_columnIndexOfManufacturedFrom)
          }
          val _tmpManufacturedTo: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedTo)) {
            _tmpManufacturedTo = null
          } else {
            _tmpManufacturedTo = _stmt.getLong(_columnIndexOfManufacturedTo)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            // Coordinates are read as doubles, each null when its own column is NULL.
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpDistance: Int?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getLong(_columnIndexOfDistance).toInt()
          }
          // manufacturerFilter and modelFilter are read without a null check because
          // RoomSearchFilter takes them as non-null strings.
          val _tmpManufacturerFilter: String
          _tmpManufacturerFilter = _stmt.getText(_columnIndexOfManufacturerFilter)
          val _tmpModelFilter: String
          _tmpModelFilter = _stmt.getText(_columnIndexOfModelFilter)
          val _tmpIsStandard: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsStandard).toInt()
          _tmpIsStandard = _tmp_1 != 0
          val _tmpIsBuyNow: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBuyNow).toInt()
          _tmpIsBuyNow = _tmp_2 != 0
          val _tmpIsAuction: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAuction).toInt()
          _tmpIsAuction = _tmp_3 != 0
          val _tmpWithImages: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWithImages).toInt()
          _tmpWithImages = _tmp_4 != 0
          val _tmpHasTrustSeal: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasTrustSeal).toInt()
          _tmpHasTrustSeal = _tmp_5 != 0
          val _tmpWithVideo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfWithVideo).toInt()
          _tmpWithVideo = _tmp_6 != 0
          val _tmpCustomerNumber: Long?
          if (_stmt.isNull(_columnIndexOfCustomerNumber)) {
            _tmpCustomerNumber = null
          } else {
            _tmpCustomerNumber = _stmt.getLong(_columnIndexOfCustomerNumber)
          }
          // Arguments are positional, so their order must match the RoomSearchFilter constructor;
          // the 18 values mirror bind positions 5 to 22.
          _tmpFilter = RoomSearchFilter(_tmpSearchWord, _tmpPriceFrom, _tmpPriceTo, _tmpWithPrice,
              _tmpManufacturedFrom, _tmpManufacturedTo, _tmpLongitude, _tmpLatitude, _tmpDistance,
              _tmpManufacturerFilter, _tmpModelFilter, _tmpIsStandard, _tmpIsBuyNow, _tmpIsAuction,
              _tmpWithImages, _tmpHasTrustSeal, _tmpWithVideo, _tmpCustomerNumber)
          val _tmpSorting: RoomSearchSorting
          val _tmpType: SortingType
          // The stored text goes through __SortingType_stringToEnum, which throws
          // IllegalArgumentException for a name it does not know and so fails the whole emission.
          _tmpType = __SortingType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpDirection: SortingDirection
          _tmpDirection = __SortingDirection_stringToEnum(_stmt.getText(_columnIndexOfDirection))
          _tmpSorting = RoomSearchSorting(_tmpType, _tmpDirection)
          // RoomSearch takes filter and sorting before results and lastUpdate, an order different
          // from the column layout.
          _tmpSearch = RoomSearch(_tmpId, _tmpHash, _tmpFilter, _tmpSorting, _tmpResults,
              _tmpLastUpdate)
          // The first pass put a set under every id this statement returns, so the lookup is
          // expected to succeed; if it yields null, error throws IllegalStateException and ends
          // the read.
          val _tmpCategoriesCollection: MutableSet<Long>? =
              _collectionCategories.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpCategoriesCollection == null) {
            error("Required value was null.")
          }
          val _tmpList: MutableList<RoomSearchFilterProperty>? =
              _collectionProperties.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList == null) {
            error("Required value was null.")
          }
          val _tmpList_1: MutableList<RoomSearchAttribute>? =
              _collectionAttributes.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList_1 == null) {
            error("Required value was null.")
          }
          // A null here means the search has no RoomSavedSearch row; CompleteSearch accepts that
          // null.
          val _tmpSavedSearchCollection: RoomSavedSearch? =
              _collectionSavedSearch.get(_stmt.getLong(_columnIndexOfId))
          // Holds the created time from RoomRecentSearch, or null for a search with no recent row.
          val _tmpLastUsedCollection: Long? = _collectionRecent.get(_stmt.getLong(_columnIndexOfId))
          _item =
              CompleteSearch(_tmpSearch, _tmpCategoriesCollection, _tmpList, _tmpList_1,
              _tmpSavedSearchCollection, _tmpLastUsedCollection)
          _result.add(_item)
        }
        // The list is the block's result, which createFlow emits to collectors.
        _result
      } finally {
        // Closing in finally releases the statement even when a converter or error() throws
        // partway through the loop.
        _stmt.close()
      }
    }
  }

  /**
   * Loads the search whose hash equals searchHash, with all its children, or returns null when no
   * row matches. It runs as a read transaction and uses the same two-pass pattern as getAllFlow,
   * but builds only one result.
   */
  public override suspend fun get(searchHash: ByteArray): CompleteSearch? {
    val _sql: String = "SELECT * FROM RoomSearch where hash = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The ByteArray is bound as a blob, so the comparison is byte for byte on content and does
        // not depend on which array object the caller holds.
        _stmt.bindBlob(_argIndex, searchHash)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHash: Int = getColumnIndexOrThrow(_stmt, "hash")
        val _columnIndexOfResults: Int = getColumnIndexOrThrow(_stmt, "results")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
        val _columnIndexOfSearchWord: Int = getColumnIndexOrThrow(_stmt, "searchWord")
        val _columnIndexOfPriceFrom: Int = getColumnIndexOrThrow(_stmt, "priceFrom")
        val _columnIndexOfPriceTo: Int = getColumnIndexOrThrow(_stmt, "priceTo")
        val _columnIndexOfWithPrice: Int = getColumnIndexOrThrow(_stmt, "withPrice")
        val _columnIndexOfManufacturedFrom: Int = getColumnIndexOrThrow(_stmt, "manufacturedFrom")
        val _columnIndexOfManufacturedTo: Int = getColumnIndexOrThrow(_stmt, "manufacturedTo")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _columnIndexOfManufacturerFilter: Int = getColumnIndexOrThrow(_stmt,
            "manufacturerFilter")
        val _columnIndexOfModelFilter: Int = getColumnIndexOrThrow(_stmt, "modelFilter")
        val _columnIndexOfIsStandard: Int = getColumnIndexOrThrow(_stmt, "isStandard")
        val _columnIndexOfIsBuyNow: Int = getColumnIndexOrThrow(_stmt, "isBuyNow")
        val _columnIndexOfIsAuction: Int = getColumnIndexOrThrow(_stmt, "isAuction")
        val _columnIndexOfWithImages: Int = getColumnIndexOrThrow(_stmt, "withImages")
        val _columnIndexOfHasTrustSeal: Int = getColumnIndexOrThrow(_stmt, "hasTrustSeal")
        val _columnIndexOfWithVideo: Int = getColumnIndexOrThrow(_stmt, "withVideo")
        val _columnIndexOfCustomerNumber: Int = getColumnIndexOrThrow(_stmt, "customerNumber")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
        val _collectionCategories: LongSparseArray<MutableSet<Long>> =
            LongSparseArray<MutableSet<Long>>()
        val _collectionProperties: LongSparseArray<MutableList<RoomSearchFilterProperty>> =
            LongSparseArray<MutableList<RoomSearchFilterProperty>>()
        val _collectionAttributes: LongSparseArray<MutableList<RoomSearchAttribute>> =
            LongSparseArray<MutableList<RoomSearchAttribute>>()
        val _collectionSavedSearch: LongSparseArray<RoomSavedSearch?> =
            LongSparseArray<RoomSavedSearch?>()
        val _collectionRecent: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // The first pass still steps over every matching row, so if several searches share a hash,
        // the children of all of them are fetched even though only the first is returned.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey)) {
            _collectionCategories.put(_tmpKey, mutableSetOf<Long>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_1)) {
            _collectionProperties.put(_tmpKey_1, mutableListOf<RoomSearchFilterProperty>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionAttributes.containsKey(_tmpKey_2)) {
            _collectionAttributes.put(_tmpKey_2, mutableListOf<RoomSearchAttribute>())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          _collectionSavedSearch.put(_tmpKey_3, null)
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          _collectionRecent.put(_tmpKey_4, null)
        }
        _stmt.reset()
        __fetchRelationshipRoomSearchFilterCategoriesAsjavaLangLong(_connection, _collectionCategories)
        __fetchRelationshipRoomSearchFilterPropertyAsdeGaltatorRoomModelSearchRoomSearchFilterProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomSearchAttributeAsdeGaltatorRoomModelSearchRoomSearchAttribute(_connection,
            _collectionAttributes)
        __fetchRelationshipRoomSavedSearchAsdeGaltatorRoomModelSearchRoomSavedSearch(_connection,
            _collectionSavedSearch)
        __fetchRelationshipRoomRecentSearchAsjavaLangLong(_connection, _collectionRecent)
        val _result: CompleteSearch?
        if (_stmt.step()) {
          val _tmpSearch: RoomSearch
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHash: ByteArray
          _tmpHash = _stmt.getBlob(_columnIndexOfHash)
          val _tmpResults: Int
          _tmpResults = _stmt.getLong(_columnIndexOfResults).toInt()
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpFilter: RoomSearchFilter
          val _tmpSearchWord: String
          _tmpSearchWord = _stmt.getText(_columnIndexOfSearchWord)
          val _tmpPriceFrom: Int?
          if (_stmt.isNull(_columnIndexOfPriceFrom)) {
            _tmpPriceFrom = null
          } else {
            _tmpPriceFrom = _stmt.getLong(_columnIndexOfPriceFrom).toInt()
          }
          val _tmpPriceTo: Int?
          if (_stmt.isNull(_columnIndexOfPriceTo)) {
            _tmpPriceTo = null
          } else {
            _tmpPriceTo = _stmt.getLong(_columnIndexOfPriceTo).toInt()
          }
          val _tmpWithPrice: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfWithPrice).toInt()
          _tmpWithPrice = _tmp != 0
          val _tmpManufacturedFrom: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedFrom)) {
            _tmpManufacturedFrom = null
          } else {
            _tmpManufacturedFrom = _stmt.getLong(_columnIndexOfManufacturedFrom)
          }
          val _tmpManufacturedTo: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedTo)) {
            _tmpManufacturedTo = null
          } else {
            _tmpManufacturedTo = _stmt.getLong(_columnIndexOfManufacturedTo)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpDistance: Int?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getLong(_columnIndexOfDistance).toInt()
          }
          val _tmpManufacturerFilter: String
          _tmpManufacturerFilter = _stmt.getText(_columnIndexOfManufacturerFilter)
          val _tmpModelFilter: String
          _tmpModelFilter = _stmt.getText(_columnIndexOfModelFilter)
          val _tmpIsStandard: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsStandard).toInt()
          _tmpIsStandard = _tmp_1 != 0
          val _tmpIsBuyNow: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBuyNow).toInt()
          _tmpIsBuyNow = _tmp_2 != 0
          val _tmpIsAuction: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAuction).toInt()
          _tmpIsAuction = _tmp_3 != 0
          val _tmpWithImages: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWithImages).toInt()
          _tmpWithImages = _tmp_4 != 0
          val _tmpHasTrustSeal: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasTrustSeal).toInt()
          _tmpHasTrustSeal = _tmp_5 != 0
          val _tmpWithVideo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfWithVideo).toInt()
          _tmpWithVideo = _tmp_6 != 0
          val _tmpCustomerNumber: Long?
          if (_stmt.isNull(_columnIndexOfCustomerNumber)) {
            _tmpCustomerNumber = null
          } else {
            _tmpCustomerNumber = _stmt.getLong(_columnIndexOfCustomerNumber)
          }
          _tmpFilter = RoomSearchFilter(_tmpSearchWord, _tmpPriceFrom, _tmpPriceTo, _tmpWithPrice,
              _tmpManufacturedFrom, _tmpManufacturedTo, _tmpLongitude, _tmpLatitude, _tmpDistance,
              _tmpManufacturerFilter, _tmpModelFilter, _tmpIsStandard, _tmpIsBuyNow, _tmpIsAuction,
              _tmpWithImages, _tmpHasTrustSeal, _tmpWithVideo, _tmpCustomerNumber)
          val _tmpSorting: RoomSearchSorting
          val _tmpType: SortingType
          _tmpType = __SortingType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpDirection: SortingDirection
          _tmpDirection = __SortingDirection_stringToEnum(_stmt.getText(_columnIndexOfDirection))
          _tmpSorting = RoomSearchSorting(_tmpType, _tmpDirection)
          _tmpSearch = RoomSearch(_tmpId, _tmpHash, _tmpFilter, _tmpSorting, _tmpResults,
              _tmpLastUpdate)
          // Same guard as in the list readers: the set was created in the first pass under this
          // id.
          val _tmpCategoriesCollection: MutableSet<Long>? =
              _collectionCategories.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpCategoriesCollection == null) {
            error("Required value was null.")
          }
          val _tmpList: MutableList<RoomSearchFilterProperty>? =
              _collectionProperties.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList == null) {
            error("Required value was null.")
          }
          val _tmpList_1: MutableList<RoomSearchAttribute>? =
              _collectionAttributes.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList_1 == null) {
            error("Required value was null.")
          }
          val _tmpSavedSearchCollection: RoomSavedSearch? =
              _collectionSavedSearch.get(_stmt.getLong(_columnIndexOfId))
          val _tmpLastUsedCollection: Long? = _collectionRecent.get(_stmt.getLong(_columnIndexOfId))
          _result =
              CompleteSearch(_tmpSearch, _tmpCategoriesCollection, _tmpList, _tmpList_1,
              _tmpSavedSearchCollection, _tmpLastUsedCollection)
        } else {
          // No row for the hash gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a search through its RoomSavedSearch row whose agentHash equals the argument and returns
   * it with all children, or null; when several saved searches share the hash, only the first row
   * is built.
   */
  public override suspend fun getByAgent(agentHash: ByteArray): CompleteSearch? {
    // The inner join keeps searches that have a saved row with this agentHash. The outer SELECT
    // lists the 24 RoomSearch columns by name, which fixes their positions at 0 to 23 and leaves
    // out the joined searchId and agentHash columns.
    val _sql: String =
        "SELECT `id`, `hash`, `results`, `lastUpdate`, `searchWord`, `priceFrom`, `priceTo`, `withPrice`, `manufacturedFrom`, `manufacturedTo`, `longitude`, `latitude`, `distance`, `manufacturerFilter`, `modelFilter`, `isStandard`, `isBuyNow`, `isAuction`, `withImages`, `hasTrustSeal`, `withVideo`, `customerNumber`, `type`, `direction` FROM (SELECT * FROM RoomSearch INNER JOIN RoomSavedSearch ON RoomSearch.id = searchId WHERE agentHash = ?)"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindBlob(_argIndex, agentHash)
        // Indexes are constants because the outer SELECT fixes the column order; changing that
        // list without changing these would read values from the wrong columns.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfHash: Int = 1
        val _columnIndexOfResults: Int = 2
        val _columnIndexOfLastUpdate: Int = 3
        val _columnIndexOfSearchWord: Int = 4
        val _columnIndexOfPriceFrom: Int = 5
        val _columnIndexOfPriceTo: Int = 6
        val _columnIndexOfWithPrice: Int = 7
        val _columnIndexOfManufacturedFrom: Int = 8
        val _columnIndexOfManufacturedTo: Int = 9
        val _columnIndexOfLongitude: Int = 10
        val _columnIndexOfLatitude: Int = 11
        val _columnIndexOfDistance: Int = 12
        val _columnIndexOfManufacturerFilter: Int = 13
        val _columnIndexOfModelFilter: Int = 14
        val _columnIndexOfIsStandard: Int = 15
        val _columnIndexOfIsBuyNow: Int = 16
        val _columnIndexOfIsAuction: Int = 17
        val _columnIndexOfWithImages: Int = 18
        val _columnIndexOfHasTrustSeal: Int = 19
        val _columnIndexOfWithVideo: Int = 20
        val _columnIndexOfCustomerNumber: Int = 21
        val _columnIndexOfType: Int = 22
        val _columnIndexOfDirection: Int = 23
        val _collectionCategories: LongSparseArray<MutableSet<Long>> =
            LongSparseArray<MutableSet<Long>>()
        val _collectionProperties: LongSparseArray<MutableList<RoomSearchFilterProperty>> =
            LongSparseArray<MutableList<RoomSearchFilterProperty>>()
        val _collectionAttributes: LongSparseArray<MutableList<RoomSearchAttribute>> =
            LongSparseArray<MutableList<RoomSearchAttribute>>()
        val _collectionSavedSearch: LongSparseArray<RoomSavedSearch?> =
            LongSparseArray<RoomSavedSearch?>()
        val _collectionRecent: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // Gathers only the ids of searches matched by this agentHash, so the relation queries bind
        // just those ids.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey)) {
            _collectionCategories.put(_tmpKey, mutableSetOf<Long>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_1)) {
            _collectionProperties.put(_tmpKey_1, mutableListOf<RoomSearchFilterProperty>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionAttributes.containsKey(_tmpKey_2)) {
            _collectionAttributes.put(_tmpKey_2, mutableListOf<RoomSearchAttribute>())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          _collectionSavedSearch.put(_tmpKey_3, null)
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          _collectionRecent.put(_tmpKey_4, null)
        }
        _stmt.reset()
        __fetchRelationshipRoomSearchFilterCategoriesAsjavaLangLong(_connection, _collectionCategories)
        __fetchRelationshipRoomSearchFilterPropertyAsdeGaltatorRoomModelSearchRoomSearchFilterProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomSearchAttributeAsdeGaltatorRoomModelSearchRoomSearchAttribute(_connection,
            _collectionAttributes)
        __fetchRelationshipRoomSavedSearchAsdeGaltatorRoomModelSearchRoomSavedSearch(_connection,
            _collectionSavedSearch)
        __fetchRelationshipRoomRecentSearchAsjavaLangLong(_connection, _collectionRecent)
        // One CompleteSearch from the first row. The join required a saved row with this hash, so
        // the saved-search fetch finds that row and fills this search's saved entry.
        val _result: CompleteSearch?
        if (_stmt.step()) {
          val _tmpSearch: RoomSearch
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHash: ByteArray
          _tmpHash = _stmt.getBlob(_columnIndexOfHash)
          val _tmpResults: Int
          _tmpResults = _stmt.getLong(_columnIndexOfResults).toInt()
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpFilter: RoomSearchFilter
          val _tmpSearchWord: String
          _tmpSearchWord = _stmt.getText(_columnIndexOfSearchWord)
          val _tmpPriceFrom: Int?
          if (_stmt.isNull(_columnIndexOfPriceFrom)) {
            _tmpPriceFrom = null
          } else {
            _tmpPriceFrom = _stmt.getLong(_columnIndexOfPriceFrom).toInt()
          }
          val _tmpPriceTo: Int?
          if (_stmt.isNull(_columnIndexOfPriceTo)) {
            _tmpPriceTo = null
          } else {
            _tmpPriceTo = _stmt.getLong(_columnIndexOfPriceTo).toInt()
          }
          val _tmpWithPrice: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfWithPrice).toInt()
          _tmpWithPrice = _tmp != 0
          val _tmpManufacturedFrom: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedFrom)) {
            _tmpManufacturedFrom = null
          } else {
            _tmpManufacturedFrom = _stmt.getLong(_columnIndexOfManufacturedFrom)
          }
          val _tmpManufacturedTo: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedTo)) {
            _tmpManufacturedTo = null
          } else {
            _tmpManufacturedTo = _stmt.getLong(_columnIndexOfManufacturedTo)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpDistance: Int?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getLong(_columnIndexOfDistance).toInt()
          }
          val _tmpManufacturerFilter: String
          _tmpManufacturerFilter = _stmt.getText(_columnIndexOfManufacturerFilter)
          val _tmpModelFilter: String
          _tmpModelFilter = _stmt.getText(_columnIndexOfModelFilter)
          val _tmpIsStandard: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsStandard).toInt()
          _tmpIsStandard = _tmp_1 != 0
          val _tmpIsBuyNow: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBuyNow).toInt()
          _tmpIsBuyNow = _tmp_2 != 0
          val _tmpIsAuction: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAuction).toInt()
          _tmpIsAuction = _tmp_3 != 0
          val _tmpWithImages: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWithImages).toInt()
          _tmpWithImages = _tmp_4 != 0
          val _tmpHasTrustSeal: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasTrustSeal).toInt()
          _tmpHasTrustSeal = _tmp_5 != 0
          val _tmpWithVideo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfWithVideo).toInt()
          _tmpWithVideo = _tmp_6 != 0
          val _tmpCustomerNumber: Long?
          if (_stmt.isNull(_columnIndexOfCustomerNumber)) {
            _tmpCustomerNumber = null
          } else {
            _tmpCustomerNumber = _stmt.getLong(_columnIndexOfCustomerNumber)
          }
          _tmpFilter = RoomSearchFilter(_tmpSearchWord, _tmpPriceFrom, _tmpPriceTo, _tmpWithPrice,
              _tmpManufacturedFrom, _tmpManufacturedTo, _tmpLongitude, _tmpLatitude, _tmpDistance,
              _tmpManufacturerFilter, _tmpModelFilter, _tmpIsStandard, _tmpIsBuyNow, _tmpIsAuction,
              _tmpWithImages, _tmpHasTrustSeal, _tmpWithVideo, _tmpCustomerNumber)
          val _tmpSorting: RoomSearchSorting
          val _tmpType: SortingType
          _tmpType = __SortingType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpDirection: SortingDirection
          _tmpDirection = __SortingDirection_stringToEnum(_stmt.getText(_columnIndexOfDirection))
          _tmpSorting = RoomSearchSorting(_tmpType, _tmpDirection)
          _tmpSearch = RoomSearch(_tmpId, _tmpHash, _tmpFilter, _tmpSorting, _tmpResults,
              _tmpLastUpdate)
          val _tmpCategoriesCollection: MutableSet<Long>? =
              _collectionCategories.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpCategoriesCollection == null) {
            error("Required value was null.")
          }
          val _tmpList: MutableList<RoomSearchFilterProperty>? =
              _collectionProperties.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList == null) {
            error("Required value was null.")
          }
          val _tmpList_1: MutableList<RoomSearchAttribute>? =
              _collectionAttributes.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList_1 == null) {
            error("Required value was null.")
          }
          val _tmpSavedSearchCollection: RoomSavedSearch? =
              _collectionSavedSearch.get(_stmt.getLong(_columnIndexOfId))
          val _tmpLastUsedCollection: Long? = _collectionRecent.get(_stmt.getLong(_columnIndexOfId))
          _result =
              CompleteSearch(_tmpSearch, _tmpCategoriesCollection, _tmpList, _tmpList_1,
              _tmpSavedSearchCollection, _tmpLastUsedCollection)
        } else {
          // No saved search with that agentHash gives null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every search that has a RoomRecentSearch row, each with children and its recent
   * created value, in one read transaction. The join yields one row per matching recent row, so a
   * search with two recent rows would appear twice in the list.
   */
  public override suspend fun getRecent(): List<CompleteSearch> {
    // Same fixed outer column list as getByAgent, joined on RoomRecentSearch.searchId; there is no
    // ORDER BY, so this query does not define the order of the list.
    val _sql: String =
        "SELECT `id`, `hash`, `results`, `lastUpdate`, `searchWord`, `priceFrom`, `priceTo`, `withPrice`, `manufacturedFrom`, `manufacturedTo`, `longitude`, `latitude`, `distance`, `manufacturerFilter`, `modelFilter`, `isStandard`, `isBuyNow`, `isAuction`, `withImages`, `hasTrustSeal`, `withVideo`, `customerNumber`, `type`, `direction` FROM (SELECT * FROM RoomSearch INNER JOIN RoomRecentSearch ON RoomSearch.id = RoomRecentSearch.searchId)"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = 0
        val _columnIndexOfHash: Int = 1
        val _columnIndexOfResults: Int = 2
        val _columnIndexOfLastUpdate: Int = 3
        val _columnIndexOfSearchWord: Int = 4
        val _columnIndexOfPriceFrom: Int = 5
        val _columnIndexOfPriceTo: Int = 6
        val _columnIndexOfWithPrice: Int = 7
        val _columnIndexOfManufacturedFrom: Int = 8
        val _columnIndexOfManufacturedTo: Int = 9
        val _columnIndexOfLongitude: Int = 10
        val _columnIndexOfLatitude: Int = 11
        val _columnIndexOfDistance: Int = 12
        val _columnIndexOfManufacturerFilter: Int = 13
        val _columnIndexOfModelFilter: Int = 14
        val _columnIndexOfIsStandard: Int = 15
        val _columnIndexOfIsBuyNow: Int = 16
        val _columnIndexOfIsAuction: Int = 17
        val _columnIndexOfWithImages: Int = 18
        val _columnIndexOfHasTrustSeal: Int = 19
        val _columnIndexOfWithVideo: Int = 20
        val _columnIndexOfCustomerNumber: Int = 21
        val _columnIndexOfType: Int = 22
        val _columnIndexOfDirection: Int = 23
        val _collectionCategories: LongSparseArray<MutableSet<Long>> =
            LongSparseArray<MutableSet<Long>>()
        val _collectionProperties: LongSparseArray<MutableList<RoomSearchFilterProperty>> =
            LongSparseArray<MutableList<RoomSearchFilterProperty>>()
        val _collectionAttributes: LongSparseArray<MutableList<RoomSearchAttribute>> =
            LongSparseArray<MutableList<RoomSearchAttribute>>()
        val _collectionSavedSearch: LongSparseArray<RoomSavedSearch?> =
            LongSparseArray<RoomSavedSearch?>()
        val _collectionRecent: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // Collects the ids of recent searches only; with no recent rows the maps stay empty and
        // the method returns an empty list.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey)) {
            _collectionCategories.put(_tmpKey, mutableSetOf<Long>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_1)) {
            _collectionProperties.put(_tmpKey_1, mutableListOf<RoomSearchFilterProperty>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionAttributes.containsKey(_tmpKey_2)) {
            _collectionAttributes.put(_tmpKey_2, mutableListOf<RoomSearchAttribute>())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          _collectionSavedSearch.put(_tmpKey_3, null)
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          _collectionRecent.put(_tmpKey_4, null)
        }
        _stmt.reset()
        __fetchRelationshipRoomSearchFilterCategoriesAsjavaLangLong(_connection, _collectionCategories)
        __fetchRelationshipRoomSearchFilterPropertyAsdeGaltatorRoomModelSearchRoomSearchFilterProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomSearchAttributeAsdeGaltatorRoomModelSearchRoomSearchAttribute(_connection,
            _collectionAttributes)
        __fetchRelationshipRoomSavedSearchAsdeGaltatorRoomModelSearchRoomSavedSearch(_connection,
            _collectionSavedSearch)
        __fetchRelationshipRoomRecentSearchAsjavaLangLong(_connection, _collectionRecent)
        val _result: MutableList<CompleteSearch> = mutableListOf<CompleteSearch>()
        while (_stmt.step()) {
          val _item: CompleteSearch
          val _tmpSearch: RoomSearch
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHash: ByteArray
          _tmpHash = _stmt.getBlob(_columnIndexOfHash)
          val _tmpResults: Int
          _tmpResults = _stmt.getLong(_columnIndexOfResults).toInt()
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpFilter: RoomSearchFilter
          val _tmpSearchWord: String
          _tmpSearchWord = _stmt.getText(_columnIndexOfSearchWord)
          val _tmpPriceFrom: Int?
          if (_stmt.isNull(_columnIndexOfPriceFrom)) {
            _tmpPriceFrom = null
          } else {
            _tmpPriceFrom = _stmt.getLong(_columnIndexOfPriceFrom).toInt()
          }
          val _tmpPriceTo: Int?
          if (_stmt.isNull(_columnIndexOfPriceTo)) {
            _tmpPriceTo = null
          } else {
            _tmpPriceTo = _stmt.getLong(_columnIndexOfPriceTo).toInt()
          }
          val _tmpWithPrice: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfWithPrice).toInt()
          _tmpWithPrice = _tmp != 0
          val _tmpManufacturedFrom: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedFrom)) {
            _tmpManufacturedFrom = null
          } else {
            _tmpManufacturedFrom = _stmt.getLong(_columnIndexOfManufacturedFrom)
          }
          val _tmpManufacturedTo: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedTo)) {
            _tmpManufacturedTo = null
          } else {
            _tmpManufacturedTo = _stmt.getLong(_columnIndexOfManufacturedTo)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpDistance: Int?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getLong(_columnIndexOfDistance).toInt()
          }
          val _tmpManufacturerFilter: String
          _tmpManufacturerFilter = _stmt.getText(_columnIndexOfManufacturerFilter)
          val _tmpModelFilter: String
          _tmpModelFilter = _stmt.getText(_columnIndexOfModelFilter)
          val _tmpIsStandard: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsStandard).toInt()
          _tmpIsStandard = _tmp_1 != 0
          val _tmpIsBuyNow: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBuyNow).toInt()
          _tmpIsBuyNow = _tmp_2 != 0
          val _tmpIsAuction: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAuction).toInt()
          _tmpIsAuction = _tmp_3 != 0
          val _tmpWithImages: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWithImages).toInt()
          _tmpWithImages = _tmp_4 != 0
          val _tmpHasTrustSeal: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasTrustSeal).toInt()
          _tmpHasTrustSeal = _tmp_5 != 0
          val _tmpWithVideo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfWithVideo).toInt()
          _tmpWithVideo = _tmp_6 != 0
          val _tmpCustomerNumber: Long?
          if (_stmt.isNull(_columnIndexOfCustomerNumber)) {
            _tmpCustomerNumber = null
          } else {
            _tmpCustomerNumber = _stmt.getLong(_columnIndexOfCustomerNumber)
          }
          _tmpFilter = RoomSearchFilter(_tmpSearchWord, _tmpPriceFrom, _tmpPriceTo, _tmpWithPrice,
              _tmpManufacturedFrom, _tmpManufacturedTo, _tmpLongitude, _tmpLatitude, _tmpDistance,
              _tmpManufacturerFilter, _tmpModelFilter, _tmpIsStandard, _tmpIsBuyNow, _tmpIsAuction,
              _tmpWithImages, _tmpHasTrustSeal, _tmpWithVideo, _tmpCustomerNumber)
          val _tmpSorting: RoomSearchSorting
          val _tmpType: SortingType
          _tmpType = __SortingType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpDirection: SortingDirection
          _tmpDirection = __SortingDirection_stringToEnum(_stmt.getText(_columnIndexOfDirection))
          _tmpSorting = RoomSearchSorting(_tmpType, _tmpDirection)
          _tmpSearch = RoomSearch(_tmpId, _tmpHash, _tmpFilter, _tmpSorting, _tmpResults,
              _tmpLastUpdate)
          val _tmpCategoriesCollection: MutableSet<Long>? =
              _collectionCategories.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpCategoriesCollection == null) {
            error("Required value was null.")
          }
          val _tmpList: MutableList<RoomSearchFilterProperty>? =
              _collectionProperties.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList == null) {
            error("Required value was null.")
          }
          val _tmpList_1: MutableList<RoomSearchAttribute>? =
              _collectionAttributes.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList_1 == null) {
            error("Required value was null.")
          }
          val _tmpSavedSearchCollection: RoomSavedSearch? =
              _collectionSavedSearch.get(_stmt.getLong(_columnIndexOfId))
          // Every row came through the join with RoomRecentSearch, so this id has a recent row;
          // the value is its created time, and is null only if created itself is NULL.
          val _tmpLastUsedCollection: Long? = _collectionRecent.get(_stmt.getLong(_columnIndexOfId))
          _item =
              CompleteSearch(_tmpSearch, _tmpCategoriesCollection, _tmpList, _tmpList_1,
              _tmpSavedSearchCollection, _tmpLastUsedCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow version of getRecent with the same SQL and assembly. It re-emits the full list after a
   * write to any of the six listed tables, including edits to a recent search's attributes or
   * properties.
   */
  public override fun getRecentFlow(): Flow<List<CompleteSearch>> {
    val _sql: String =
        "SELECT `id`, `hash`, `results`, `lastUpdate`, `searchWord`, `priceFrom`, `priceTo`, `withPrice`, `manufacturedFrom`, `manufacturedTo`, `longitude`, `latitude`, `distance`, `manufacturerFilter`, `modelFilter`, `isStandard`, `isBuyNow`, `isAuction`, `withImages`, `hasTrustSeal`, `withVideo`, `customerNumber`, `type`, `direction` FROM (SELECT * FROM RoomSearch INNER JOIN RoomRecentSearch ON RoomSearch.id = RoomRecentSearch.searchId)"
    return createFlow(__db, true,
        arrayOf("RoomSearchFilterCategories", "RoomSearchFilterProperty", "RoomSearchAttribute",
        "RoomSavedSearch", "RoomRecentSearch", "RoomSearch")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = 0
        val _columnIndexOfHash: Int = 1
        val _columnIndexOfResults: Int = 2
        val _columnIndexOfLastUpdate: Int = 3
        val _columnIndexOfSearchWord: Int = 4
        val _columnIndexOfPriceFrom: Int = 5
        val _columnIndexOfPriceTo: Int = 6
        val _columnIndexOfWithPrice: Int = 7
        val _columnIndexOfManufacturedFrom: Int = 8
        val _columnIndexOfManufacturedTo: Int = 9
        val _columnIndexOfLongitude: Int = 10
        val _columnIndexOfLatitude: Int = 11
        val _columnIndexOfDistance: Int = 12
        val _columnIndexOfManufacturerFilter: Int = 13
        val _columnIndexOfModelFilter: Int = 14
        val _columnIndexOfIsStandard: Int = 15
        val _columnIndexOfIsBuyNow: Int = 16
        val _columnIndexOfIsAuction: Int = 17
        val _columnIndexOfWithImages: Int = 18
        val _columnIndexOfHasTrustSeal: Int = 19
        val _columnIndexOfWithVideo: Int = 20
        val _columnIndexOfCustomerNumber: Int = 21
        val _columnIndexOfType: Int = 22
        val _columnIndexOfDirection: Int = 23
        val _collectionCategories: LongSparseArray<MutableSet<Long>> =
            LongSparseArray<MutableSet<Long>>()
        val _collectionProperties: LongSparseArray<MutableList<RoomSearchFilterProperty>> =
            LongSparseArray<MutableList<RoomSearchFilterProperty>>()
        val _collectionAttributes: LongSparseArray<MutableList<RoomSearchAttribute>> =
            LongSparseArray<MutableList<RoomSearchAttribute>>()
        val _collectionSavedSearch: LongSparseArray<RoomSavedSearch?> =
            LongSparseArray<RoomSavedSearch?>()
        val _collectionRecent: LongSparseArray<Long?> = LongSparseArray<Long?>()
        // Keys gathered here drive the five batched fetches for this emission; each emission
        // rebuilds the maps from scratch.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey)) {
            _collectionCategories.put(_tmpKey, mutableSetOf<Long>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionProperties.containsKey(_tmpKey_1)) {
            _collectionProperties.put(_tmpKey_1, mutableListOf<RoomSearchFilterProperty>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionAttributes.containsKey(_tmpKey_2)) {
            _collectionAttributes.put(_tmpKey_2, mutableListOf<RoomSearchAttribute>())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
          _collectionSavedSearch.put(_tmpKey_3, null)
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
          _collectionRecent.put(_tmpKey_4, null)
        }
        _stmt.reset()
        __fetchRelationshipRoomSearchFilterCategoriesAsjavaLangLong(_connection, _collectionCategories)
        __fetchRelationshipRoomSearchFilterPropertyAsdeGaltatorRoomModelSearchRoomSearchFilterProperty(_connection,
            _collectionProperties)
        __fetchRelationshipRoomSearchAttributeAsdeGaltatorRoomModelSearchRoomSearchAttribute(_connection,
            _collectionAttributes)
        __fetchRelationshipRoomSavedSearchAsdeGaltatorRoomModelSearchRoomSavedSearch(_connection,
            _collectionSavedSearch)
        __fetchRelationshipRoomRecentSearchAsjavaLangLong(_connection, _collectionRecent)
        val _result: MutableList<CompleteSearch> = mutableListOf<CompleteSearch>()
        while (_stmt.step()) {
          val _item: CompleteSearch
          val _tmpSearch: RoomSearch
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHash: ByteArray
          _tmpHash = _stmt.getBlob(_columnIndexOfHash)
          val _tmpResults: Int
          _tmpResults = _stmt.getLong(_columnIndexOfResults).toInt()
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          val _tmpFilter: RoomSearchFilter
          val _tmpSearchWord: String
          _tmpSearchWord = _stmt.getText(_columnIndexOfSearchWord)
          val _tmpPriceFrom: Int?
          if (_stmt.isNull(_columnIndexOfPriceFrom)) {
            _tmpPriceFrom = null
          } else {
            _tmpPriceFrom = _stmt.getLong(_columnIndexOfPriceFrom).toInt()
          }
          val _tmpPriceTo: Int?
          if (_stmt.isNull(_columnIndexOfPriceTo)) {
            _tmpPriceTo = null
          } else {
            _tmpPriceTo = _stmt.getLong(_columnIndexOfPriceTo).toInt()
          }
          val _tmpWithPrice: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfWithPrice).toInt()
          _tmpWithPrice = _tmp != 0
          val _tmpManufacturedFrom: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedFrom)) {
            _tmpManufacturedFrom = null
          } else {
            _tmpManufacturedFrom = _stmt.getLong(_columnIndexOfManufacturedFrom)
          }
          val _tmpManufacturedTo: Long?
          if (_stmt.isNull(_columnIndexOfManufacturedTo)) {
            _tmpManufacturedTo = null
          } else {
            _tmpManufacturedTo = _stmt.getLong(_columnIndexOfManufacturedTo)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpDistance: Int?
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getLong(_columnIndexOfDistance).toInt()
          }
          val _tmpManufacturerFilter: String
          _tmpManufacturerFilter = _stmt.getText(_columnIndexOfManufacturerFilter)
          val _tmpModelFilter: String
          _tmpModelFilter = _stmt.getText(_columnIndexOfModelFilter)
          val _tmpIsStandard: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsStandard).toInt()
          _tmpIsStandard = _tmp_1 != 0
          val _tmpIsBuyNow: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsBuyNow).toInt()
          _tmpIsBuyNow = _tmp_2 != 0
          val _tmpIsAuction: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAuction).toInt()
          _tmpIsAuction = _tmp_3 != 0
          val _tmpWithImages: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfWithImages).toInt()
          _tmpWithImages = _tmp_4 != 0
          val _tmpHasTrustSeal: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasTrustSeal).toInt()
          _tmpHasTrustSeal = _tmp_5 != 0
          val _tmpWithVideo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfWithVideo).toInt()
          _tmpWithVideo = _tmp_6 != 0
          val _tmpCustomerNumber: Long?
          if (_stmt.isNull(_columnIndexOfCustomerNumber)) {
            _tmpCustomerNumber = null
          } else {
            _tmpCustomerNumber = _stmt.getLong(_columnIndexOfCustomerNumber)
          }
          _tmpFilter = RoomSearchFilter(_tmpSearchWord, _tmpPriceFrom, _tmpPriceTo, _tmpWithPrice,
              _tmpManufacturedFrom, _tmpManufacturedTo, _tmpLongitude, _tmpLatitude, _tmpDistance,
              _tmpManufacturerFilter, _tmpModelFilter, _tmpIsStandard, _tmpIsBuyNow, _tmpIsAuction,
              _tmpWithImages, _tmpHasTrustSeal, _tmpWithVideo, _tmpCustomerNumber)
          val _tmpSorting: RoomSearchSorting
          val _tmpType: SortingType
          _tmpType = __SortingType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpDirection: SortingDirection
          _tmpDirection = __SortingDirection_stringToEnum(_stmt.getText(_columnIndexOfDirection))
          _tmpSorting = RoomSearchSorting(_tmpType, _tmpDirection)
          _tmpSearch = RoomSearch(_tmpId, _tmpHash, _tmpFilter, _tmpSorting, _tmpResults,
              _tmpLastUpdate)
          val _tmpCategoriesCollection: MutableSet<Long>? =
              _collectionCategories.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpCategoriesCollection == null) {
            error("Required value was null.")
          }
          val _tmpList: MutableList<RoomSearchFilterProperty>? =
              _collectionProperties.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList == null) {
            error("Required value was null.")
          }
          val _tmpList_1: MutableList<RoomSearchAttribute>? =
              _collectionAttributes.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpList_1 == null) {
            error("Required value was null.")
          }
          val _tmpSavedSearchCollection: RoomSavedSearch? =
              _collectionSavedSearch.get(_stmt.getLong(_columnIndexOfId))
          val _tmpLastUsedCollection: Long? = _collectionRecent.get(_stmt.getLong(_columnIndexOfId))
          _item =
              CompleteSearch(_tmpSearch, _tmpCategoriesCollection, _tmpList, _tmpList_1,
              _tmpSavedSearchCollection, _tmpLastUsedCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads all last-used filters in the order SQLite returns them; the table has no relations, so a
   * single pass builds the list.
   */
  override suspend fun getLastUsedFilter(): List<RoomLastUsedFilter> {
    val _sql: String = "SELECT * FROM RoomLastUsedFilter"
    // performSuspending(__db, true, false) uses a read-only connection without a transaction,
    // which is enough for one SELECT on one table.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
        val _result: MutableList<RoomLastUsedFilter> = mutableListOf<RoomLastUsedFilter>()
        while (_stmt.step()) {
          val _item: RoomLastUsedFilter
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          // A NULL type stays null; non-null text must be one of the five names, or
          // __RoomSearchFilterPropertyType_stringToEnum throws.
          val _tmpType: RoomSearchFilterPropertyType?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = __RoomSearchFilterPropertyType_stringToEnum(_stmt.getText(_columnIndexOfType))
          }
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCreated: Long
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
          // The argument order id, key, type, value, title, created matches the adapter's column
          // order.
          _item = RoomLastUsedFilter(_tmpId, _tmpKey, _tmpType, _tmpValue, _tmpTitle, _tmpCreated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow version of getLastUsedFilter that re-runs only when RoomLastUsedFilter changes.
   */
  public override fun getLastUsedFilterFlow(): Flow<List<RoomLastUsedFilter>> {
    val _sql: String = "SELECT * FROM RoomLastUsedFilter"
    // inTransaction is false because one statement on one table is read.
    return createFlow(__db, false, arrayOf("RoomLastUsedFilter")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
        val _result: MutableList<RoomLastUsedFilter> = mutableListOf<RoomLastUsedFilter>()
        while (_stmt.step()) {
          val _item: RoomLastUsedFilter
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpType: RoomSearchFilterPropertyType?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = __RoomSearchFilterPropertyType_stringToEnum(_stmt.getText(_columnIndexOfType))
          }
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCreated: Long
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
          _item = RoomLastUsedFilter(_tmpId, _tmpKey, _tmpType, _tmpValue, _tmpTitle, _tmpCreated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the id of the first RoomSearch row with this hash, or 0 when no row has it. 0 is also
   * the id the inserts turn into NULL, so the same value marks a search that has no stored id.
   */
  protected override suspend fun getSearchIdFromHash(hash: ByteArray): Long {
    val _sql: String = "SELECT id FROM RoomSearch where hash = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindBlob(_argIndex, hash)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // Column 0 is id, the only column this SELECT returns.
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every RoomSearch row whose hash equals searchHash inside a write transaction; a hash
   * that matches no row deletes nothing and does not throw.
   */
  public override suspend fun delete(searchHash: ByteArray): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM RoomSearch WHERE hash = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, searchHash)
      // step runs the DELETE once; its result is ignored because DELETE returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteRecent(hash: ByteArray): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String =
        "DELETE FROM RoomRecentSearch where searchId = (SELECT id FROM RoomSearch WHERE hash = ?)"
    // The subquery resolves the hash to an id and removes only the recent marker, leaving the
    // search itself. If no search has that hash, the subquery yields NULL; searchId = NULL is
    // never true, so nothing is deleted. If several searches share the hash, the scalar subquery
    // uses just one of their ids.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, hash)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the last-used filter with this text id; an id that is not stored removes nothing.
   */
  public override suspend fun deleteLastUsedFilter(id: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomLastUsedFilter where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the saved marker for one search id and leaves the RoomSearch row and its other
   * children in place.
   */
  protected override suspend fun deleteSavedSearch(searchId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomSavedSearch where searchId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, searchId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every attribute row linked to searchId in one statement; an id with no attributes
   * removes nothing.
   */
  protected override suspend fun deleteAllSearchAttributes(searchId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomSearchAttribute where searchId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, searchId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every filter property row linked to searchId, the same way as the attribute delete.
   */
  protected override suspend fun deleteAllSearchProperties(searchId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomSearchFilterProperty where searchId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, searchId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every category link of searchId, whatever categories they point to.
   */
  protected override suspend fun deleteAllSearchCategories(searchId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RoomSearchFilterCategories where searchId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, searchId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes each SortingType constant as its own name. The when has no else branch, so adding a
   * constant to SortingType stops this from compiling until a branch is added here.
   */
  private fun __SortingType_enumToString(_value: SortingType): String = when (_value) {
    de.galtator.common.SortingType.PRICE -> "PRICE"
    de.galtator.common.SortingType.CREATED -> "CREATED"
    de.galtator.common.SortingType.DISTANCE -> "DISTANCE"
    de.galtator.common.SortingType.CONSTRUCTION_YEAR -> "CONSTRUCTION_YEAR"
    de.galtator.common.SortingType.CERTIFIED_DEALERS -> "CERTIFIED_DEALERS"
    de.galtator.common.SortingType.UPDATED -> "UPDATED"
    de.galtator.common.SortingType.MANUFACTURER -> "MANUFACTURER"
    de.galtator.common.SortingType.RELEVANCE -> "RELEVANCE"
  }

  /**
   * Maps SortingDirection to its name; the text must match __SortingDirection_stringToEnum
   * exactly, including case.
   */
  private fun __SortingDirection_enumToString(_value: SortingDirection): String = when (_value) {
    de.galtator.common.SortingDirection.ASCENDING -> "ASCENDING"
    de.galtator.common.SortingDirection.DESCENDING -> "DESCENDING"
  }

  /**
   * Maps each RoomSearchAttributeType to its name for the type column of RoomSearchAttribute.
   */
  private fun __RoomSearchAttributeType_enumToString(_value: RoomSearchAttributeType): String =
      when (_value) {
    RoomSearchAttributeType.COUNTRIES -> "COUNTRIES"
    RoomSearchAttributeType.REGIONS -> "REGIONS"
    RoomSearchAttributeType.MANUFACTURERS -> "MANUFACTURERS"
    RoomSearchAttributeType.MODELS -> "MODELS"
    RoomSearchAttributeType.CONDITIONS -> "CONDITIONS"
  }

  /**
   * Maps each RoomSearchFilterPropertyType to its name; used both for property rows and for the
   * nullable type of last-used filters.
   */
  private fun __RoomSearchFilterPropertyType_enumToString(_value: RoomSearchFilterPropertyType):
      String = when (_value) {
    RoomSearchFilterPropertyType.STRING -> "STRING"
    RoomSearchFilterPropertyType.INT -> "INT"
    RoomSearchFilterPropertyType.DOUBLE -> "DOUBLE"
    RoomSearchFilterPropertyType.BOOLEAN -> "BOOLEAN"
    RoomSearchFilterPropertyType.LONG -> "LONG"
  }

  /**
   * Fills each set in _map with the categoryId values linked to that key through
   * RoomSearchFilterCategories, using one IN query per batch of keys.
   */
  private
      fun __fetchRelationshipRoomSearchFilterCategoriesAsjavaLangLong(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableSet<Long>>) {
    // No keys means no query; this is the path every reader takes when its main query returns no
    // rows.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, the map is split into chunks of at most 999 and this method runs once per
    // chunk, keeping each statement within 999 bound parameters; 2500 keys run as 999, 999 and
    // 502. The true flag marks values as collections filled in place, so nothing has to be copied
    // back.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomSearchFilterCategoriesAsjavaLangLong(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Only categoryId and searchId are selected; categoryId goes into the set and searchId picks
    // which set.
    _stringBuilder.append("SELECT `categoryId`,`searchId` FROM `RoomSearchFilterCategories` WHERE `searchId` IN (")
    val _inputSize: Int = _map.size()
    // appendPlaceholders writes one ? per key, separated by commas, so three keys produce IN
    // (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's index order from parameter 1, one per placeholder, so the counts
    // always match.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // searchId is located by name to group rows; if the statement had no such column, the method
      // returns and the sets stay empty, and finally still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "searchId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfCategoryId: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // A row whose searchId is not a key is skipped; since only keys were bound, this serves as
        // a guard.
        val _tmpRelation: MutableSet<Long>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: Long
          _item_1 = _stmt.getLong(_columnIndexOfCategoryId)
          // Adding to a set drops a repeated categoryId for the same search, so two identical
          // links count once.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads a stored property type name; any text outside the five names throws
   * IllegalArgumentException that includes the value.
   */
  private fun __RoomSearchFilterPropertyType_stringToEnum(_value: String):
      RoomSearchFilterPropertyType = when (_value) {
    "STRING" -> RoomSearchFilterPropertyType.STRING

    "INT" -> RoomSearchFilterPropertyType.INT

    "LONG" -> RoomSearchFilterPropertyType.LONG

    "BOOLEAN" -> RoomSearchFilterPropertyType.BOOLEAN

    "DOUBLE" -> RoomSearchFilterPropertyType.DOUBLE

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Loads the RoomSearchFilterProperty rows for every key in _map and appends each one to its
   * key's list, in the order the query returns them; keys without rows keep an empty list.
   */
  private
      fun __fetchRelationshipRoomSearchFilterPropertyAsdeGaltatorRoomModelSearchRoomSearchFilterProperty(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<RoomSearchFilterProperty>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomSearchFilterPropertyAsdeGaltatorRoomModelSearchRoomSearchFilterProperty(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`searchId`,`type`,`name`,`value`,`valueKey` FROM `RoomSearchFilterProperty` WHERE `searchId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // searchId is found by name; the other five positions are fixed by the SELECT list above.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "searchId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSearchId: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfValue: Int = 4
      val _columnIndexOfValueKey: Int = 5
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<RoomSearchFilterProperty>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: RoomSearchFilterProperty
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSearchId: Long
          _tmpSearchId = _stmt.getLong(_columnIndexOfSearchId)
          val _tmpType: RoomSearchFilterPropertyType
          // The type text must be a known name, or the converter throws and the whole read fails.
          _tmpType = __RoomSearchFilterPropertyType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpValueKey: String
          _tmpValueKey = _stmt.getText(_columnIndexOfValueKey)
          // Each property is built from its own row, including its searchId, so it reports the
          // same id as the key it is filed under.
          _item_1 =
              RoomSearchFilterProperty(_tmpId, _tmpSearchId, _tmpType, _tmpName, _tmpValue,
              _tmpValueKey)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads a stored attribute type name; unknown text throws IllegalArgumentException.
   */
  private fun __RoomSearchAttributeType_stringToEnum(_value: String): RoomSearchAttributeType =
      when (_value) {
    "MANUFACTURERS" -> RoomSearchAttributeType.MANUFACTURERS

    "MODELS" -> RoomSearchAttributeType.MODELS

    "CONDITIONS" -> RoomSearchAttributeType.CONDITIONS

    "COUNTRIES" -> RoomSearchAttributeType.COUNTRIES

    "REGIONS" -> RoomSearchAttributeType.REGIONS

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Loads the RoomSearchAttribute rows for every key in _map and appends them to that key's list;
   * the batching and early returns match the category fetch.
   */
  private
      fun __fetchRelationshipRoomSearchAttributeAsdeGaltatorRoomModelSearchRoomSearchAttribute(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<RoomSearchAttribute>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipRoomSearchAttributeAsdeGaltatorRoomModelSearchRoomSearchAttribute(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`searchId`,`type`,`value` FROM `RoomSearchAttribute` WHERE `searchId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "searchId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSearchId: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfValue: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<RoomSearchAttribute>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: RoomSearchAttribute
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSearchId: Long
          _tmpSearchId = _stmt.getLong(_columnIndexOfSearchId)
          val _tmpType: RoomSearchAttributeType
          _tmpType = __RoomSearchAttributeType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          // The constructor order id, searchId, type, value matches the attribute adapter's
          // columns.
          _item_1 = RoomSearchAttribute(_tmpId, _tmpSearchId, _tmpType, _tmpValue)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces the null placeholder under each key with the RoomSavedSearch row for that search id;
   * keys without a row keep null.
   */
  private
      fun __fetchRelationshipRoomSavedSearchAsdeGaltatorRoomModelSearchRoomSavedSearch(_connection: SQLiteConnection,
      _map: LongSparseArray<RoomSavedSearch?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // The false flag tells recursiveFetchLongSparseArray that values are single objects, so
      // after each chunk it copies the filled values back into _map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipRoomSavedSearchAsdeGaltatorRoomModelSearchRoomSavedSearch(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `searchId`,`agentHash` FROM `RoomSavedSearch` WHERE `searchId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "searchId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfSearchId: Int = 0
      val _columnIndexOfAgentHash: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // containsKey is used instead of a null check because the placeholders are null; if
        // several saved rows share a searchId, the last one read replaces the earlier ones.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: RoomSavedSearch
          val _tmpSearchId: Long
          _tmpSearchId = _stmt.getLong(_columnIndexOfSearchId)
          val _tmpAgentHash: ByteArray?
          if (_stmt.isNull(_columnIndexOfAgentHash)) {
            _tmpAgentHash = null
          } else {
            _tmpAgentHash = _stmt.getBlob(_columnIndexOfAgentHash)
          }
          _item_1 = RoomSavedSearch(_tmpSearchId, _tmpAgentHash)
          // put overwrites the null placeholder, which is how the caller sees the result.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stores each search's created time from RoomRecentSearch under its id; searches with no recent
   * row keep the null placeholder.
   */
  private fun __fetchRelationshipRoomRecentSearchAsjavaLangLong(_connection: SQLiteConnection,
      _map: LongSparseArray<Long?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipRoomRecentSearchAsjavaLangLong(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `created`,`searchId` FROM `RoomRecentSearch` WHERE `searchId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "searchId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfCreated: Int = 0
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Long?
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _item_1 = null
          } else {
            _item_1 = _stmt.getLong(_columnIndexOfCreated)
          }
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads a stored SortingType name; the eight names mirror __SortingType_enumToString, and
   * anything else throws IllegalArgumentException.
   */
  private fun __SortingType_stringToEnum(_value: String): SortingType = when (_value) {
    "PRICE" -> de.galtator.common.SortingType.PRICE

    "CREATED" -> de.galtator.common.SortingType.CREATED

    "DISTANCE" -> de.galtator.common.SortingType.DISTANCE

    "CONSTRUCTION_YEAR" -> de.galtator.common.SortingType.CONSTRUCTION_YEAR

    "CERTIFIED_DEALERS" -> de.galtator.common.SortingType.CERTIFIED_DEALERS

    "UPDATED" -> de.galtator.common.SortingType.UPDATED

    "MANUFACTURER" -> de.galtator.common.SortingType.MANUFACTURER

    "RELEVANCE" -> de.galtator.common.SortingType.RELEVANCE

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reads ASCENDING or DESCENDING back into SortingDirection; any other text throws
   * IllegalArgumentException.
   */
  private fun __SortingDirection_stringToEnum(_value: String): SortingDirection = when (_value) {
    "ASCENDING" -> de.galtator.common.SortingDirection.ASCENDING

    "DESCENDING" -> de.galtator.common.SortingDirection.DESCENDING

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reports the type converter classes this DAO needs; the list is empty because enums and
   * booleans are converted by the private helpers above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Implements CategoryDao by running SQL directly on connections handed out by performSuspending.
 * Upserts go through one EntityUpsertAdapter built in init, which binds a RoomCategory to an
 * INSERT and, on conflict, to an UPDATE of the same row. Reads bind the depth, walk the result
 * rows and build one RoomCategory per row, and deleteAll runs a single DELETE. The SQL column
 * lists and bind indexes must stay in step with RoomCategory's fields: id, parentId, name,
 * totalListingCount and depth.
 */
package de.galtator.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import de.galtator.room.model.RoomCategory

import kotlin.reflect.KClass

@Suppress("ktlint")
public class CategoryDao_Impl(
    __db: RoomDatabase,
) : CategoryDao {
    /**
     * Held for the life of the DAO and passed to every performSuspending call.
     */
    private val __db: RoomDatabase

    private val __upsertAdapterOfRoomCategory: EntityUpsertAdapter<RoomCategory>

    init {
        this.__db = __db
        // The INSERT runs first. Only when it fails on the primary key does the UPDATE below run
        // for the same entity, so an existing row keeps its place and its children.
        this.__upsertAdapterOfRoomCategory = EntityUpsertAdapter<RoomCategory>(object :
            EntityInsertAdapter<RoomCategory>() {
            // The column order here fixes the parameter indexes used in bind below.
            protected override fun createQuery(): String =
                "INSERT INTO `RoomCategory` (`id`,`parentId`,`name`,`totalListingCount`,`depth`) VALUES (?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: RoomCategory) {
                statement.bindLong(1, entity.id)
                // A root category has no parent and is stored with a NULL parentId.
                val _tmpParentId: Long? = entity.parentId
                if (_tmpParentId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpParentId)
                }
                statement.bindText(3, entity.name)
                // The statement binds integers only as Long, so the Int fields are widened here;
                // reading narrows them back with toInt.
                statement.bindLong(4, entity.totalListingCount.toLong())
                statement.bindLong(5, entity.depth.toLong())
            }
        }, object : EntityDeleteOrUpdateAdapter<RoomCategory>() {
            protected override fun createQuery(): String =
                "UPDATE `RoomCategory` SET `id` = ?,`parentId` = ?,`name` = ?,`totalListingCount` = ?,`depth` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: RoomCategory) {
                // These bindings are the same as the INSERT's, so both statements write identical
                // values for one entity.
                statement.bindLong(1, entity.id)
                val _tmpParentId: Long? = entity.parentId
                if (_tmpParentId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpParentId)
                }
                statement.bindText(3, entity.name)
                statement.bindLong(4, entity.totalListingCount.toLong())
                statement.bindLong(5, entity.depth.toLong())
                // Parameter 6 is the WHERE id, equal to parameter 1.
                statement.bindLong(6, entity.id)
            }
        })
    }

    /**
     * The whole list is written in one transaction, in list order.
     */
    public override suspend fun upsert(categories: List<RoomCategory>): Unit =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __upsertAdapterOfRoomCategory.upsert(_connection, categories)
        }

    public override suspend fun getCategoriesAtDepth(depth: Int): List<RoomCategory> {
        val _sql: String = "SELECT * FROM RoomCategory WHERE depth = ?"
        // A single read-only query, so no transaction is needed.
        return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The depth is the only placeholder, at index 1; a depth that no row has simply
                // yields no rows.
                _stmt.bindLong(_argIndex, depth.toLong())
                // Column indexes are looked up by name once, before the loop, so the column order
                // of SELECT * does not matter; a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfTotalListingCount: Int =
                    getColumnIndexOrThrow(_stmt, "totalListingCount")
                val _columnIndexOfDepth: Int = getColumnIndexOrThrow(_stmt, "depth")
                val _result: MutableList<RoomCategory> = mutableListOf()
                while (_stmt.step()) {
                    val _item: RoomCategory
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // SQL NULL in parentId marks a root category and maps back to a null parentId.
                    // Reading it with getLong alone would give 0.
                    val _tmpParentId: Long?
                    if (_stmt.isNull(_columnIndexOfParentId)) {
                        _tmpParentId = null
                    } else {
                        _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
                    }
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpTotalListingCount: Int
                    // Narrowed from Long with toInt, so a stored value outside the Int range would
                    // wrap.
                    _tmpTotalListingCount = _stmt.getLong(_columnIndexOfTotalListingCount).toInt()
                    val _tmpDepth: Int
                    _tmpDepth = _stmt.getLong(_columnIndexOfDepth).toInt()
                    _item = RoomCategory(_tmpId, _tmpParentId, _tmpName, _tmpTotalListingCount,
                        _tmpDepth)
                    _result.add(_item)
                }
                // Returned as the lambda's last expression. Rows keep the order SQLite yields them
                // in, which the query does not fix.
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or a read
                // throws.
                _stmt.close()
            }
        }
    }

    /**
     * Removes every category. The self-referencing foreign key cascades, so no child is left
     * behind.
     */
    public override suspend fun deleteAll(): Unit =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM RoomCategory"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step executes the DELETE, which has no rows to walk.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    public companion object {
        /**
         * No converter classes are needed: every column is a plain number or text.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

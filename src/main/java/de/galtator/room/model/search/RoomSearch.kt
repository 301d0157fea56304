/*
 * Defines the searches table, one row per unique search_hash, with filter and sorting flattened
 * into its columns through @Embedded. equals and hashCode are overridden so the hash byte array is
 * compared by contents while all six fields take part. The companion builds a row from a DbSearch,
 * turning its hex searchHash into bytes.
 */
package de.galtator.room.model.search

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import de.galtator.api.model.search.DbSearch
import de.galtator.room.model.search.RoomSearchFilter.Companion.toRoomSearchFilter
import de.galtator.room.model.search.RoomSearchSorting.Companion.toRoomSearchSorting

@Entity(
    tableName = "searches",
    indices = [Index(value = ["search_hash"], unique = true)]
)
data class RoomSearch(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo("search_hash") val hash: ByteArray,
    @Embedded val filter: RoomSearchFilter,
    @Embedded val sorting: RoomSearchSorting,
    val results: Int,
    @ColumnInfo(name = "last_update") val lastUpdate: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoomSearch

        if (id != other.id) return false
        if (results != other.results) return false
        if (lastUpdate != other.lastUpdate) return false
        if (!hash.contentEquals(other.hash)) return false
        if (filter != other.filter) return false
        if (sorting != other.sorting) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + results
        result = 31 * result + lastUpdate.hashCode()
        result = 31 * result + hash.contentHashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + sorting.hashCode()
        return result
    }

    companion object {
        fun DbSearch.toRoomSearch(
            id: Long,
        ): RoomSearch {
            return RoomSearch(
                id,
                searchHash.hexToByteArray(),
                searchFilter.toRoomSearchFilter(),
                searchSorting.toRoomSearchSorting(),
                results,
                lastUpdate
            )
        }
    }
}

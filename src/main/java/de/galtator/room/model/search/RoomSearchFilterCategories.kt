/*
 * Room entity linking one category id to a search per row; Room assigns id.
 */
package de.galtator.room.model.search

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "searchFilterCategories")
data class RoomSearchFilterCategories(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val searchId: Long,
    val categoryId: Long
)

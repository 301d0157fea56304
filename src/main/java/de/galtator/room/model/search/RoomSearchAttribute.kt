/*
 * Room entity storing one typed string value per row, tied to a search through searchId; Room
 * assigns id.
 */
package de.galtator.room.model.search

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "searchAttributes")
data class RoomSearchAttribute(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val searchId: Long,
    val type: RoomSearchAttributeType,
    val value: String
)

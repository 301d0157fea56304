/*
 * Holds one row per searchId with the Long created time of that recent search.
 */
package de.galtator.room.model.search

import androidx.room.PrimaryKey

data class RoomRecentSearch(
    @PrimaryKey val searchId: Long,
    val created: Long,
)

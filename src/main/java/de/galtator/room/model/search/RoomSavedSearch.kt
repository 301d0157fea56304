/*
 * Pairs a saved search id with an optional agent hash, overriding equals and hashCode so the array
 * is compared by contents, not reference.
 */
package de.galtator.room.model.search

import androidx.room.PrimaryKey

data class RoomSavedSearch(
    @PrimaryKey val searchId: Long,
    val agentHash: ByteArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoomSavedSearch

        if (searchId != other.searchId) return false
        // Two null hashes count as equal; null against non-null does not.
        if (!agentHash.contentEquals(other.agentHash)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = searchId.hashCode()
        result = 31 * result + (agentHash?.contentHashCode() ?: 0)
        return result
    }
}

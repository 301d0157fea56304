/*
 * Maps each listing type to its string key; fromString returns the entry whose key matches
 * exactly, or null if none does.
 */
package de.galtator.common

enum class ListingType(val key: String) {
    STANDARD("standard"),
    BUY_NOW("buynow"),
    AUCTION("auction"),
    AUCTION_CLICK_OUT("auction_clickout");

    companion object {
        fun fromString(type: String): ListingType? =
            ListingType.entries.firstOrNull { it.key == type }
    }
}

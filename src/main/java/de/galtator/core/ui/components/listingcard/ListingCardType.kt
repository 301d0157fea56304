/*
 * Listing card variants; the auction variants carry start and end times.
 */
package de.galtator.core.ui.components.listingcard

sealed class ListingCardType {
    data object Standard : ListingCardType()
    data object ClickOutBuyNow : ListingCardType()
    data class ClickOutAuction(val start: Long, val end: Long) : ListingCardType()
    data class MsAuction(val start: Long, val end: Long) : ListingCardType() {
        /**
         * Compares against epoch seconds, so end is in seconds; an end equal to now is not ended
         * yet.
         */
        val hasEnded: Boolean get() = System.currentTimeMillis() / 1000 > end
    }
}

package de.galtator.app.listings.model

/**
 * Defines the types of listings.
 */
enum class ListingType {
    /**
     * Constants are lowercase as written, and renaming one changes its name() and valueOf() match.
     */
    standard,

    buynow,

    auction,

    auction_clickout
}

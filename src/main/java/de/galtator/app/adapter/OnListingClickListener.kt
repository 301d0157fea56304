/*
 * Declares the callbacks a listing list raises; each takes the Listing concerned, except
 * onLastElement, which takes nothing, and onVideoFullScreenClick, which also takes an Int
 * currentPosition.
 */
package de.galtator.app.adapter

import de.galtator.app.listings.model.Listing

interface OnListingClickListener {
    fun onListingClick(listing: Listing)

    fun onLocationClick(listing: Listing)

    fun onListingStarToggle(listing: Listing)

    fun onPrimaryContactButtonClick(listing: Listing)

    fun onShowWhatsappFlow(listing: Listing)

    fun onSecondaryContactButtonClick(listing: Listing)

    fun onLastElement()

    fun onVideoFullScreenClick(listing: Listing, currentPosition: Int)
}

/*
 * Handles a listing picked for secondary contact by tracking a phone-call event with its id. When
 * the seller has a phone number, it then starts a call and opens the inquiry form for that
 * listing.
 */
package de.galtator.app.search.ui

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import de.galtator.app.R
import de.galtator.app.listings.model.Listing
import de.galtator.app.utils.Utils

internal class SecondaryContactCollector(
    private val fragment: NetworkSearchListFragment,
) {
    suspend fun emit(listing: Listing) {
        val activity: FragmentActivity? = fragment.activity
        // With no activity, return before anything is tracked or dialed.
        if (activity == null) return
        
        val eventData = Bundle().apply {
            putString(fragment.getString(R.string.listingId), listing.id.toString())
        }
        Utils.trackEvent(fragment.activity, fragment.getString(R.string.phoneCall), eventData)
        
        val phoneNumber: String? = listing.seller.phoneNumber
        if (phoneNumber != null) {
            Utils.startCall(activity, phoneNumber)
            fragment.openInquiryForm(listing, true)
        }
    }
}

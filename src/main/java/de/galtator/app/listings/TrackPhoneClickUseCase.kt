/*
 * Records a phone-number click: interest tracking always runs, while the retargeting event and the
 * "phone_call" analytics event run only when a listing id is known.
 */
package de.galtator.app.listings

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingSeller
import de.galtator.app.tracking.TrackingInterestConstants
import de.galtator.app.tracking.TrackingRepository

/**
 * Tracks clicks on phone numbers, for example from a listing detail page.
 */
class TrackPhoneClickUseCase(
    private val trackingRepository: TrackingRepository,
    private val analytics: FirebaseAnalytics
) {

    suspend operator fun invoke(listing: Listing) {
        invoke(listing.seller, listing.id)
    }

    suspend operator fun invoke(
        seller: ListingSeller,
        listingId: Long?,
        location: TrackingInterestConstants.Location = TrackingInterestConstants.Location.LISTING_DETAIL
    ) {
        trackingRepository.trackInterest(location, seller, listingId)

        // A null listing id stops here, after interest tracking, so no id-based events are logged.
        val id = listingId ?: return

        trackingRepository.trackRetargetingEvent(RetargetingEvent.LISTING_PHONE_BUTTON, id)
        // The id goes into the analytics bundle as a string.
        analytics.logEvent(
            "phone_call",
            bundleOf("listing_id" to id.toString())
        )
    }
}

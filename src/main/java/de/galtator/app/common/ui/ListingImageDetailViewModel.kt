/*
 * Records two kinds of gallery tracking. One is a retargeting event sent through
 * `TrackingRepository` in a coroutine tied to this ViewModel's lifetime. The other is a Firebase
 * Analytics `swipe_images` event describing how much of the gallery was seen. `Factory` builds
 * both dependencies from the `App` instance, so obtaining the ViewModel through it needs the
 * application to be an `App`.
 */
package de.galtator.app.common.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.App
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.utils.ListingInquiryFieldDataStore
import java.util.ArrayList
import kotlinx.coroutines.launch

class ListingImageDetailViewModel(
    val trackingRepository: TrackingRepository,
    val analytics: FirebaseAnalytics
) : ViewModel() {
    /**
     * The launch is on `viewModelScope`, so an unfinished call is cancelled once the ViewModel is
     * cleared.
     */
    fun trackRetargeting(listingId: Long) {
        viewModelScope.launch {
            trackingRepository.trackRetargetingEvent(
                RetargetingEvent.LISTING_IMG_SCROLLED,
                listingId,
            )
        }
    }

    /**
     * Every parameter is sent as a string. For example, 10 images, 4 seen and 40.0 percent give
     * `"10"`, `"4"` and `"40.0"`. The percentage comes from the caller and is not checked against
     * the counts.
     */
    fun trackBackEvent(
        seenImageCount: Int,
        percentageViewed: Double,
        images: ArrayList<String>
    ) {
        analytics.logEvent(
            "swipe_images",
            bundleOf(
                "total_image_count" to images.size.toString(),
                "seen_image_count" to seenImageCount.toString(),
                "seen_image_percentage" to percentageViewed.toString()
            )
        )
    }

    companion object {
        /**
         * The application is cast to `App`; any other application class throws
         * `ClassCastException`. Each ViewModel created gets its own new `TrackingRepository` and
         * data store.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = (this[APPLICATION_KEY] as App)
                ListingImageDetailViewModel(
                    TrackingRepository(
                        applicationContext = application.applicationContext,
                        inquiryFieldDataStore = ListingInquiryFieldDataStore(application.applicationContext),
                    ),
                    application.getFirebaseTracker(),
                )
            }
        }
    }
}

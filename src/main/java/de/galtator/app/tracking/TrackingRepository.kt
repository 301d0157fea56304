/*
 * Sends tracking calls to the remote tracking source: phone-interest records built from the
 * current tracking session and the stored inquiry fields, push-interaction records, and
 * retargeting events. Each method reads stored inputs with first() on a flow, so it takes one
 * current value and suspends until that store emits. Push and retargeting requests are skipped
 * without error when the stored FCM token is empty. A retargeting request also needs the
 * POST_NOTIFICATIONS permission, and when it succeeds the returned consumer id is saved to
 * preferences.
 */
package de.galtator.app.tracking

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics

import de.galtator.app.MachineseekerApplication
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingSeller
import de.galtator.app.persistent_storage.AppPreferences
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.tracking.utm.TrackingSessionManager
import de.galtator.app.tracking.utm.TrackingSessionProvider
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.network.api.RemoteTrackingDataSource
import de.galtator.network.api.model.RetargetingEventRequest
import de.galtator.network.api.model.fcm.RetargetingTrackPushRequest
import de.galtator.network.api.model.track.PhoneTrackingRequestBody

import kotlinx.coroutines.flow.first

/**
 * The first parameter has a default and applicationContext does not, so callers pass the context
 * by name, as in TrackingRepository(applicationContext = ctx). The default inquiry store is built
 * from that same context.
 */
class TrackingRepository(
    private val trackingDataSource: RemoteTrackingDataSource = MachineseekerApplication.retrofit.trackingDataSource(),
    private val applicationContext: Context,
    private val inquiryFieldDataStore: ListingInquiryFieldDataStore = ListingInquiryFieldDataStore(applicationContext),
    private val appPreferencesDataStore: AppPreferencesDataStore = MachineseekerApplication.preferencesDataStore,
    private val appPreferences: AppPreferences = MachineseekerApplication.preferences
) {
    /**
     * Convenience overload that forwards listing.seller and listing.id to the seller-based
     * version.
     */
    suspend fun trackInterest(
        location: TrackingInterestConstants.Location,
        listing: Listing,
        numberType: TrackingInterestConstants.NumberType? = null
    ) {
        trackInterest(location, listing.seller, listingId = listing.id, numberType)
    }

    suspend fun trackInterest(
        location: TrackingInterestConstants.Location,
        seller: ListingSeller,
        listingId: Long?,
        numberType: TrackingInterestConstants.NumberType? = null
    ) {
        // A new manager and provider are built on every call, and the session is read once instead
        // of being held by the repository.
        val trackingSessionManager =
            TrackingSessionManager(TrackingSessionProvider(context = applicationContext))
        // A null session still sends the request, with utmParameters null and headers empty.
        val trackingSession = trackingSessionManager.trackingSession.first()

        val utmParameters = trackingSession?.utmParameterEncodedString()
        val headers = trackingSession?.additionalRequestHeaders() ?: emptyMap()
        // When no inquiry fields are stored, every prospect field in the body is null.
        val inquiryFields = inquiryFieldDataStore.inquiryFields.first()
        // An explicit numberType takes precedence over seller.phoneType. Empty stored inquiry
        // fields become null rather than empty strings. prospectLocation is filled from the stored
        // city field.
        val body = PhoneTrackingRequestBody(
            sellerId = seller.id,
            listingId = listingId,
            location = location.name,
            numberType = numberType?.name ?: seller.phoneType,
            prospectEmail = inquiryFields?.email?.takeIf { it.isNotEmpty() },
            prospectName = inquiryFields?.name?.takeIf { it.isNotEmpty() },
            prospectCompany = inquiryFields?.company?.takeIf { it.isNotEmpty() },
            prospectPhone = inquiryFields?.phone?.takeIf { it.isNotEmpty() },
            prospectLocation = inquiryFields?.city?.takeIf { it.isNotEmpty() },
        )

        trackingDataSource.trackInterest(body, utmParameters, headers)
    }

    /**
     * The Firebase event is logged before the token check, so it is recorded even when no backend
     * request follows.
     */
    suspend fun trackPushInteraction(pushId: String) {
        FirebaseAnalytics.getInstance(applicationContext)
            .logEvent(TrackingConstants.Events.pushNotificationInteraction, null)
        val fcmToken = appPreferencesDataStore.fcmToken.first()
        // An empty stored token means nothing can be linked to the push, so the request is
        // skipped.
        if (fcmToken.isEmpty()) {
            return
        }

        trackingDataSource.trackPushInteraction(
            RetargetingTrackPushRequest(
                pushId = pushId,
                fcmToken = fcmToken
            )
        )
    }

    suspend fun trackRetargetingEvent(
        event: RetargetingEvent,
        listingId: Long? = null
    ) {
        val fcmToken = appPreferencesDataStore.fcmToken.first()
        if (fcmToken.isEmpty()) {
            return
        }

        // Retargeting events are only sent when notifications are allowed
        if (ContextCompat.checkSelfPermission(
                applicationContext, POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // The email is read from MachineseekerApplication.preferences, not from the constructor's
        // appPreferences, so an injected AppPreferences does not change it.
        val result =
            trackingDataSource.sendRetargetingEvent(
                RetargetingEventRequest(
                    event = event.string,
                    token = fcmToken,
                    email = MachineseekerApplication.preferences.getUserMail(),
                    listingId = listingId
                )
            )
        // A failed result is dropped without retry. On success getOrThrow cannot throw, and a null
        // consumerId leaves the stored preferences unchanged.
        if (result.isSuccess) {
            result.getOrThrow().consumerId?.let {
                appPreferences.setRetargetingConsumerId(it)
                // save() follows the setter, so the new id is handed to the preferences store each
                // time one arrives.
                appPreferences.save()
            }
        }
    }
}

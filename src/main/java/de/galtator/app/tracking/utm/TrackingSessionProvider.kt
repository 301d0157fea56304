/*
 * Wraps the local data source for storing and observing the tracking session. It persists the
 * background-entry time in app preferences and reads the date of the last sent listing inquiry.
 */
package de.galtator.app.tracking.utm

import android.content.Context
import de.galtator.api.LocalGeneralDataSource
import de.galtator.api.model.DbTrackingSession
import de.galtator.app.MachineseekerApplication
import de.galtator.app.listings.model.ListingInquirySentRepository
import de.galtator.app.persistent_storage.AppPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

class TrackingSessionProvider(
    val appPreferences: AppPreferences = MachineseekerApplication.preferences,
    val context: Context,
    var listingInquirySentRepository: ListingInquirySentRepository = ListingInquirySentRepository(),
    private val ds: LocalGeneralDataSource = MachineseekerApplication.localGeneralDataSource
) {
    suspend fun saveTrackingSession(trackingSession: DbTrackingSession) {
        ds.saveTrackingSession(trackingSession)
    }

    fun getCurrentTrackingSession(): Flow<DbTrackingSession?> {
        return ds.getTrackingSessionFlow()
    }


     /**
      * Stored as epoch seconds, with 0 meaning no value: the setter writes 0 for null and saves
      * immediately, and the getter reloads preferences first and returns null for any value not
      * above 0.
      */
     var inBackgroundSince: Instant?
         get() {
             appPreferences.load()

             return if (appPreferences.getInBackgroundSince() > 0) {
                 Instant.fromEpochSeconds(appPreferences.getInBackgroundSince().toLong())
             } else {
                 null
             }
         }
         set(value) {
             appPreferences.setInBackgroundSince(value?.epochSeconds ?: 0)
             appPreferences.save()
         }

    suspend fun getLastInquiryDate(): Instant? {
        return listingInquirySentRepository.getLastRealmListingInquirySent()?.let {
            // The stored inquiry date is read as epoch milliseconds, unlike the background time,
            // which is kept in seconds.
            Instant.fromEpochMilliseconds(it.dateDB)
        }
    }

}

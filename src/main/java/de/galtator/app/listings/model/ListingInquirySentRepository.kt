package de.galtator.app.listings.model

import de.galtator.api.LocalListingDataSource
import de.galtator.api.model.listing.DbListingInquirySent
import de.galtator.app.MachineseekerApplication

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Defaults to the application-wide data source unless another is passed.
 */
class ListingInquirySentRepository(
    private val ds: LocalListingDataSource = MachineseekerApplication.INSTANCE.localListingDataSource
) {
    /**
     * Retrieve the newest listing inquiry sent.
     */
    suspend fun getLastRealmListingInquirySent(): DbListingInquirySent? =
        ds.getInquirySent().orEmpty().maxByOrNull { it.dateDB }

    /**
     * Is the inquiry to a listing id already sent?
     */
    suspend fun isInquirySentForId(listingId: Long): Boolean {
        return ds.getInquirySent().orEmpty().find { it.listingId == listingId } != null
    }

    /**
     * Is the inquiry to a listing id already sent?
     */
    fun isInquirySentForIdFlow(listingId: Long): Flow<Boolean> {
        // Emits again whenever the stored inquiry list changes.
        return ds.getInquirySentFlow()
            .map {
                it.orEmpty().firstOrNull { x -> x.listingId == listingId } != null
            }
    }

    /**
     * Adds new listing inquiry sent ids based on a listing.
     */
    suspend fun addListingInquiriesSent(listing: Listing) {
        // First check if the Listing/Meta info is present.
        val listingPresent = ds.getListing(listing.id)
        // An existing listing is left as stored, so only a missing one is written before the
        // inquiry record.
        if (listingPresent == null) {
            ds.addOrUpdateListing(listing.toDbListing())
        }
        ds.addOrUpdateInquirySent(listing.id)
    }

    /**
     * Remove old stored listing inquiry ids.
     */
    suspend fun removeOldListingIdInquiriesSent() {
        // Keeps only the MAX_SIZE newest entries by dateDB and removes the rest. With 5600 stored,
        // the 100 oldest go; with 5500 or fewer, nothing is removed.
        ds.getInquirySent().orEmpty()
            .sortedByDescending { it.dateDB }
            .drop(MAX_SIZE)
            .forEach {
                ds.removeInquirySent(it.listingId)
            }
    }

    companion object {
        /**
         * Limit the saved ids of inquiries sent to this size.
         */
        const val MAX_SIZE = 5500
    }
}

/*
 * Runs housekeeping on a new ListingRepository on each execute call.
 */
package de.galtator.app

import de.galtator.app.listings.model.ListingRepository

class ListingHousekeeping {
    suspend fun execute() {
        ListingRepository().housekeeping()
    }
}

/*
 * Declares remote operations for managing listings, sending inquiries, uploading images, reading
 * messages, the watchlist and the user's own ads. Each call suspends and returns a Result, so
 * callers check success or failure on the returned value. RetrofitDataSources.listingDataSource
 * supplies an implementation bound to the shared Api.
 */
package de.galtator.network.api

import de.galtator.network.api.model.DeleteListingResponse
import de.galtator.network.api.model.GenericApiResponse
import de.galtator.network.api.model.ListingItemRequest
import de.galtator.network.api.model.UploadImageResponse
import de.galtator.network.api.model.inquiry.InquiryNetwork
import de.galtator.network.api.model.inquiry.NetworkMessageList
import de.galtator.network.api.model.listing.NetworkListingList
import de.galtator.network.api.model.listing.NetworkWhatsAppResponse
import de.galtator.network.api.model.listing.assets.ImageObj
import de.galtator.network.api.model.watchlist.NetworkBookmarks

interface RemoteListingDataSource {

    //region listing management

    suspend fun activateAd(item: ListingItemRequest): Result<GenericApiResponse>
    suspend fun pauseAd(item: ListingItemRequest): Result<GenericApiResponse>
    /**
     * Deleting returns its own DeleteListingResponse, while activating and pausing share
     * GenericApiResponse.
     */
    suspend fun deleteAd(item: ListingItemRequest): Result<DeleteListingResponse>

    /**
     * [utmParameterHeader] carries the UTM tracking parameters sent along with the inquiry.
     */
    suspend fun sendMessage(
        inquiry: InquiryNetwork,
        utmParameterHeader: String?,
        requestHeaders: Map<String, String>,
    ): Result<GenericApiResponse>

    suspend fun uploadImage(imageRequest: ImageObj): Result<UploadImageResponse>
    /**
     * The interface puts no bounds on page. The valid range and the first page number depend on
     * the implementation.
     */
    suspend fun messages(page: Int): Result<NetworkMessageList>

    //endregion listing management

    //region watchlist

    suspend fun addToWatchlist(item: ListingItemRequest): Result<GenericApiResponse>
    /**
     * This call takes no user or id argument, so nothing in the arguments selects whose watchlist
     * is returned.
     */
    suspend fun getWatchlist(): Result<NetworkBookmarks>
    suspend fun deleteFromWatchlist(item: ListingItemRequest): Result<GenericApiResponse>

    //endregion watchlist

    //region my ads

    suspend fun getOwnAds(page: Int): Result<NetworkListingList>
    /**
     * listingId is a Long, like the ids taken by getSeller and getListing.
     */
    suspend fun whatsapp(listingId: Long): Result<NetworkWhatsAppResponse>
    //endregion my ads
}

/*
 * Adapts the Api client to the RemoteListingDataSource contract for messages, watchlist bookmarks,
 * the user's own ads, WhatsApp lookup and image upload. Every method follows the same path: it
 * switches to the injected context (IO by default), calls the matching Api method once and wraps
 * the outcome in a Result. The methods share no state besides api and context, so they may be
 * called in any order. A thrown exception goes to onError first and is then still returned inside
 * the failed Result.
 */
package de.galtator.network.ds

import de.galtator.network.Api
import de.galtator.network.RetrofitDataSource
import de.galtator.network.api.RemoteListingDataSource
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
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Each call runs on the given context; failures are reported to onError and returned as Result.
class RetrofitListingDataSource(
    private val api: Api,
    onError: (Throwable) -> Unit,
    private val context: CoroutineContext = Dispatchers.IO,
) : RetrofitDataSource(onError), RemoteListingDataSource {

    /**
     * page is forwarded unchanged, with no range check here, so any paging limits are enforced by
     * the server.
     */
    override suspend fun messages(page: Int): Result<NetworkMessageList> = withContext(context) {
        // The constructor's onError is not a property, so this call reaches the inherited member;
        // it runs only on failure.
        runCatching { api.messages(page) }.onFailure { onError(it) }
    }

    override suspend fun sendMessage(
        inquiry: InquiryNetwork,
        utmParameterHeader: String?,
        requestHeaders: Map<String, String>,
    ): Result<GenericApiResponse> = withContext(context) {
        // utmParameterHeader may be null and requestHeaders may be empty; both are passed through
        // to the Api call as they are.
        runCatching { api.sendMessage(inquiry, utmParameterHeader, requestHeaders) }.onFailure { onError(it) }
    }

    override suspend fun getWatchlist(): Result<NetworkBookmarks> = withContext(context) {
        runCatching { api.getWatchlist() }.onFailure { onError(it) }
    }

    /**
     * Adding and deleting take the same ListingItemRequest type, so one request object can toggle
     * a bookmark either way.
     */
    override suspend fun addToWatchlist(item: ListingItemRequest): Result<GenericApiResponse> =
        withContext(context) {
            runCatching { api.addToWatchlist(item) }.onFailure { onError(it) }
        }

    override suspend fun deleteFromWatchlist(item: ListingItemRequest): Result<GenericApiResponse> =
        withContext(context) {
            runCatching { api.deleteFromWatchlist(item) }.onFailure { onError(it) }
        }

    override suspend fun getOwnAds(page: Int): Result<NetworkListingList> = withContext(context) {
        runCatching { api.getOwnAds(page) }.onFailure { onError(it) }
    }

    /**
     * activateAd and pauseAd differ only in the Api method they call; both return
     * GenericApiResponse.
     */
    override suspend fun activateAd(item: ListingItemRequest): Result<GenericApiResponse> =
        withContext(context) {
            runCatching { api.activateAd(item) }.onFailure { onError(it) }
        }

    override suspend fun pauseAd(item: ListingItemRequest): Result<GenericApiResponse> =
        withContext(context) {
            runCatching { api.pauseAd(item) }.onFailure { onError(it) }
        }

    /**
     * Unlike the other ad actions, deletion returns its own DeleteListingResponse type.
     */
    override suspend fun deleteAd(item: ListingItemRequest): Result<DeleteListingResponse> =
        withContext(context) {
            runCatching { api.deleteAd(item) }.onFailure { onError(it) }
        }

    override suspend fun whatsapp(listingId: Long): Result<NetworkWhatsAppResponse> =
        withContext(context) {
            runCatching { api.whatsapp(listingId) }.onFailure { onError(it) }
        }

    /**
     * Passing a different context, such as a test dispatcher, changes where this upload runs but
     * not how its errors are handled.
     */
    override suspend fun uploadImage(imageRequest: ImageObj): Result<UploadImageResponse> =
        withContext(context) {
            runCatching { api.uploadImage(imageRequest) }.onFailure { onError(it) }
        }
}

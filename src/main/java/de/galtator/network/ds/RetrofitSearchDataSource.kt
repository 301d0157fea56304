package de.galtator.network.ds

import de.galtator.network.Api
import de.galtator.network.RetrofitDataSource
import de.galtator.network.api.RemoteSearchDataSource
import de.galtator.network.api.model.GenericApiResponse
import de.galtator.network.api.model.listing.NetworkListing
import de.galtator.network.api.model.listing.NetworkListingList
import de.galtator.network.api.model.search.NetworkDeletedListingsResponse
import de.galtator.network.api.model.search.NetworkSearch
import de.galtator.network.api.model.search.SearchFilterRequest
import de.galtator.network.api.model.search.SearchFilterResponse
import de.galtator.network.api.model.searchagent.SearchAgentActivationResponse
import de.galtator.network.api.model.searchagent.SearchAgentCreateBody
import de.galtator.network.api.model.sellerprofile.SellerProfileNetwork
import de.galtator.network.api.model.suggestions.NetworkSearchSuggestions
import de.galtator.network.api.model.watchlist.NetworkBookmarks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlin.coroutines.CoroutineContext

// Every call runs on [context]; failures are wrapped in a Result and also passed to onError.
class RetrofitSearchDataSource(
    private val api: Api,
    onError: (Throwable) -> Unit,
    private val context: CoroutineContext = Dispatchers.IO,
) : RetrofitDataSource(onError), RemoteSearchDataSource {
    /**
     * Running inside withContext means callers on any dispatcher, including the main thread, can
     * call this directly. Tests can pass their own context in place of Dispatchers.IO.
     */
    override suspend fun search(networkSearch: NetworkSearch): Result<NetworkListingList> = withContext(context) {
        // onFailure returns the same Result, so the caller still receives the failure after
        // onError has seen it. A success never reaches onError.
        runCatching { api.search(networkSearch) }.onFailure(onError)
    }

    override suspend fun searchSimilar(networkSearch: NetworkSearch): Result<NetworkListingList> =
        withContext(context) {
            runCatching { api.searchSimilar(networkSearch) }.onFailure(onError)
        }

    override suspend fun updateSearchFilter(filter: SearchFilterRequest): Result<SearchFilterResponse> =
        withContext(context) {
            runCatching { api.updateSearchFilter(filter) }.onFailure(onError)
        }

    /**
     * ids is forwarded as one string unchanged; the caller decides how several ids are combined.
     */
    override suspend fun removeDeletedListings(ids: String): Result<NetworkDeletedListingsResponse> =
        withContext(context) {
            runCatching { api.removeDeletedListings(ids) }.onFailure(onError)
        }

    override suspend fun getCurrentListingDetails(ids: String): Result<NetworkBookmarks> = withContext(context) {
        runCatching { api.getCurrentListingDetails(ids) }.onFailure(onError)
    }

    /**
     * firstLookToken is sent unchanged along with the id, so the caller supplies whatever token
     * this listing needs.
     */
    override suspend fun getListing(id: Long, firstLookToken: String?): Result<NetworkListing> = withContext(context) {
        runCatching { api.getListing(id, firstLookToken) }.onFailure(onError)
    }

    override suspend fun getSuggestions(id: Long): Result<NetworkListingList> = withContext(context) {
        runCatching { api.getSuggestions(id) }.onFailure(onError)
    }

    override suspend fun getSearchSuggestions(query: String): Result<NetworkSearchSuggestions> =
        withContext(context) {
            runCatching { api.getSearchSuggestions(query) }.onFailure(onError)
        }

    /**
     * The map's values are untyped, so callers must check or cast each entry themselves.
     */
    override suspend fun getParameters(keyword: String): Result<Map<String, Any?>> = withContext(context) {
        runCatching { api.getParameters(keyword).mapValues { it.value.toUntyped() } }.onFailure(onError)
    }

    /** A JSON value as a plain one: arrays become lists, primitives their content, null null. */
    private fun JsonElement.toUntyped(): Any? = when (this) {
        is JsonNull -> null
        is JsonPrimitive -> content
        is JsonArray -> map { it.toUntyped() }
        is JsonObject -> mapValues { it.value.toUntyped() }
    }

    override suspend fun createSearchAgent(request: SearchAgentCreateBody): Result<SearchAgentActivationResponse> =
        withContext(context) {
            runCatching { api.createSearchAgent(request) }.onFailure(onError)
        }

    /**
     * Search agents are addressed by their hash string, not a numeric id; the same applies to
     * pause and delete.
     */
    override suspend fun activateSearchAgent(searchAgentHash: String): Result<GenericApiResponse> =
        withContext(context) {
            runCatching { api.activateSearchAgent(searchAgentHash) }.onFailure(onError)
        }

    override suspend fun pauseSearchAgent(searchAgentHash: String): Result<GenericApiResponse> =
        withContext(context) {
            runCatching { api.pauseSearchAgent(searchAgentHash) }.onFailure(onError)
        }

    override suspend fun deleteSearchAgent(searchAgentHash: String): Result<GenericApiResponse> =
        withContext(context) {
            runCatching { api.deleteSearchAgent(searchAgentHash) }.onFailure(onError)
        }

    override suspend fun getSeller(id: Long): Result<SellerProfileNetwork> = withContext(context) {
        runCatching { api.getSeller(id) }.onFailure(onError)
    }
}

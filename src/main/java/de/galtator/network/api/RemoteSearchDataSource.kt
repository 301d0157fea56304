/*
 * Declares remote calls for search agents, seller profiles, listing search, filters, suggestions
 * and single listings. Each suspends and wraps its outcome in a Result, and several share
 * NetworkListingList or GenericApiResponse so callers can handle them alike.
 */
package de.galtator.network.api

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

interface RemoteSearchDataSource {

    /**
     * Creating an agent returns a SearchAgentActivationResponse. The activate, pause and delete
     * calls below address an agent by its searchAgentHash string.
     */
    suspend fun createSearchAgent(request: SearchAgentCreateBody): Result<SearchAgentActivationResponse>

    suspend fun getSeller(id: Long): Result<SellerProfileNetwork>

    suspend fun activateSearchAgent(searchAgentHash: String): Result<GenericApiResponse>

    suspend fun pauseSearchAgent(searchAgentHash: String): Result<GenericApiResponse>

    suspend fun deleteSearchAgent(searchAgentHash: String): Result<GenericApiResponse>

    /**
     * Takes the same NetworkSearch as search and returns the same list type.
     */
    suspend fun searchSimilar(networkSearch: NetworkSearch): Result<NetworkListingList>

    suspend fun search(networkSearch: NetworkSearch): Result<NetworkListingList>

    /**
     * The request and the response use separate filter types.
     */
    suspend fun updateSearchFilter(filter: SearchFilterRequest): Result<SearchFilterResponse>

    /**
     * id is a Long, and the result is a listing list, not NetworkSearchSuggestions.
     */
    suspend fun getSuggestions(id: Long): Result<NetworkListingList>

    /**
     * Several ids travel as one String, not a list. How they are joined is left to the caller and
     * the implementation.
     */
    suspend fun getCurrentListingDetails(ids: String): Result<NetworkBookmarks>

    /**
     * firstLookToken: Raw token value for tracking the first listing view.
     */
    suspend fun getListing(id: Long, firstLookToken: String? = null): Result<NetworkListing>


    /**
     * Like getCurrentListingDetails, this takes its ids as one String.
     */
    suspend fun removeDeletedListings(ids: String): Result<NetworkDeletedListingsResponse>


    /**
     * query is free text, unlike the id-based getSuggestions.
     */
    suspend fun getSearchSuggestions(query: String): Result<NetworkSearchSuggestions>

    /**
     * Values are typed Any?, so callers must cast each entry and allow for null.
     */
    suspend fun getParameters(keyword: String): Result<Map<String, Any?>>
}

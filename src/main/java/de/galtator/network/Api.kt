package de.galtator.network

import de.galtator.network.api.model.DeleteListingResponse
import de.galtator.network.api.model.GenericApiResponse
import de.galtator.network.api.model.InfoResponse
import de.galtator.network.api.model.ListingItemRequest
import de.galtator.network.api.model.NetworkCategory
import de.galtator.network.api.model.RetargetingEventRequest
import de.galtator.network.api.model.RetargetingEventResponse
import de.galtator.network.api.model.UploadImageResponse
import de.galtator.network.api.model.fcm.PushTokenBody
import de.galtator.network.api.model.fcm.ReplacePushTokenRequest
import de.galtator.network.api.model.fcm.RetargetingTrackPushRequest
import de.galtator.network.api.model.inquiry.InquiryNetwork
import de.galtator.network.api.model.inquiry.NetworkMessageList
import de.galtator.network.api.model.listing.NetworkListing
import de.galtator.network.api.model.listing.NetworkListingList
import de.galtator.network.api.model.listing.NetworkWhatsAppResponse
import de.galtator.network.api.model.listing.assets.ImageObj
import de.galtator.network.api.model.search.NetworkDeletedListingsResponse
import de.galtator.network.api.model.search.NetworkSearch
import de.galtator.network.api.model.search.SearchFilterRequest
import de.galtator.network.api.model.search.SearchFilterResponse
import de.galtator.network.api.model.searchagent.SearchAgentActivationResponse
import de.galtator.network.api.model.searchagent.SearchAgentCreateBody
import de.galtator.network.api.model.sellerprofile.SellerProfileNetwork
import de.galtator.network.api.model.suggestions.NetworkSearchSuggestions
import de.galtator.network.api.model.track.PhoneTrackingRequestBody
import de.galtator.network.api.model.track.TrackLeadRequest
import de.galtator.network.api.model.track.TrackLeadResponse
import de.galtator.network.api.model.user.LoginRequest
import de.galtator.network.api.model.user.LoginResponse
import de.galtator.network.api.model.user.LogoutResponse
import de.galtator.network.api.model.user.NetworkIdentityCookie
import de.galtator.network.api.model.user.NetworkUserProfile
import de.galtator.network.api.model.user.NetworkVerifiedResponse
import de.galtator.network.api.model.user.RegisterProspectBody
import de.galtator.network.api.model.user.RegisterProspectResponse
import de.galtator.network.api.model.user.ResetPasswordBody
import de.galtator.network.api.model.user.ResetPasswordResponse
import de.galtator.network.api.model.user.SingleSignOnBody
import de.galtator.network.api.model.user.SingleSignOnResponse
import de.galtator.network.api.model.user.TwoFactorRequest
import de.galtator.network.api.model.user.TwoFactorResponse
import de.galtator.network.api.model.user.TwoFactorVerifyDeviceRequest
import de.galtator.network.api.model.user.TwoFactorVerifyDeviceResponse
import de.galtator.network.api.model.user.UpdateProfileBody
import de.galtator.network.api.model.user.UpdateProfileResponse
import de.galtator.network.api.model.user.VerificationMailResponse
import de.galtator.network.api.model.watchlist.NetworkBookmarks
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/** Defines the Retrofit2 API endpoints. */
interface Api {

    @POST("app/search/listings")
    suspend fun search(
        @Body networkSearch: NetworkSearch,
    ): NetworkListingList

    @POST("messaging/retargeting/save-event")
    suspend fun sendRetargetingEvent(
        @Body event: RetargetingEventRequest,
    ): RetargetingEventResponse

    /**
     * If firstLookToken is null, Retrofit leaves out the fl parameter entirely.
     */
    @GET("app/search/listing")
    suspend fun getListing(
        @Query("id") id: Long,
        @Query("fl") firstLookToken: String? = null,
    ): de.galtator.network.api.model.listing.NetworkListing

    @GET("app/search/suggestions")
    suspend fun getSuggestions(
        @Query("id") id: Long,
    ): NetworkListingList

    /**
     * Both the message id and its access token go in the query string of the URL.
     */
    @GET("messaging/retargeting/showcase")
    suspend fun retrieveShowcaseListings(
        @Query("message-id") id: String,
        @Query("access-token") token: String,
    ): NetworkListingList

    @GET("app/search/seller")
    suspend fun getSeller(
        @Query("id") id: Long,
    ): de.galtator.network.api.model.sellerprofile.SellerProfileNetwork

    @GET("app/category/list")
    suspend fun categories(): List<de.galtator.network.api.model.NetworkCategory>

    @POST("app/listing/activate")
    suspend fun activateAd(@Body item: ListingItemRequest): GenericApiResponse

    @POST("app/listing/pause")
    suspend fun pauseAd(@Body item: ListingItemRequest): GenericApiResponse

    @HTTP(method = "DELETE", path = "app/listing", hasBody = true)
    suspend fun deleteAd(@Body item: ListingItemRequest): DeleteListingResponse

    @POST("app/watchlist")
    suspend fun addToWatchlist(@Body item: ListingItemRequest): GenericApiResponse

    /**
     * A DELETE with a body, like deleteAd.
     */
    @HTTP(method = "DELETE", path = "app/watchlist", hasBody = true)
    suspend fun deleteFromWatchlist(@Body item: ListingItemRequest): GenericApiResponse

    @GET("app/watchlist")
    suspend fun getWatchlist(): NetworkBookmarks

    /**
     * All ids go in as one query value, so the caller must join them into a single string.
     * Retrofit URL-encodes that string.
     */
    @GET("app/search/remove-deleted-listing-ids")
    suspend fun removeDeletedListings(
        @Query("ids") ids: String,
    ): NetworkDeletedListingsResponse

    @GET("app/listing/list")
    suspend fun getOwnAds(
        @Query("page") page: Int,
    ): de.galtator.network.api.model.listing.NetworkListingList

    @GET("app/listing-inquiry/received")
    suspend fun messages(
        @Query("page") page: Int,
    ): NetworkMessageList

    /**
     * Ids are passed as one joined string, as in removeDeletedListings.
     */
    @GET("app/search/listing-details")
    suspend fun getCurrentListingDetails(@Query("ids") ids: String): NetworkBookmarks

    /**
     * Utm-Parameters is sent from the argument and left out when it is null. Every entry of
     * requestHeaders is added as an extra header on the same request.
     */
    @POST("app/user/register")
    suspend fun registerProspectUser(
        @Body body: RegisterProspectBody,
        @Header("Utm-Parameters") utmParameterHeader: String?,
        @HeaderMap requestHeaders: Map<String, String>,
    ): RegisterProspectResponse

    @POST("app/user/reset-password")
    suspend fun resetPassword(@Body body: ResetPasswordBody): ResetPasswordResponse

    @GET("app/user/token")
    suspend fun getIdentityCookie(): NetworkIdentityCookie

    /**
     * The headers are built the same way as in registerProspectUser.
     */
    @POST("app/listing-inquiry/send")
    suspend fun sendMessage(
        @Body inquiry: InquiryNetwork,
        @Header("Utm-Parameters") utmParameterHeader: String?,
        @HeaderMap requestHeaders: Map<String, String>,
    ): GenericApiResponse

    /**
     * With no return type the response body is ignored. As with the other suspend calls here, a
     * non-2xx status still throws an HttpException.
     */
    @POST("app/track/phone-click")
    suspend fun trackInterest(
        @Body body: PhoneTrackingRequestBody,
        @Header("Utm-Parameters") utmParameterHeader: String?,
        @HeaderMap requestHeaders: Map<String, String>,
    )

    @POST("app/track/funnel")
    suspend fun trackLead(@Body body: TrackLeadRequest): TrackLeadResponse

    @GET("app/listing/whatsapp")
    suspend fun whatsapp(@Query("listingId") listingId: Long): NetworkWhatsAppResponse

    @GET("app/user/check-device")
    suspend fun checkDeviceVerified(): NetworkVerifiedResponse

    @POST("app/user/factor")
    suspend fun verifySecondFactor(@Body request: TwoFactorRequest): TwoFactorResponse

    @POST("app/user/verify-device")
    suspend fun verifyDevice(
        @Body request: TwoFactorVerifyDeviceRequest,
    ): TwoFactorVerifyDeviceResponse

    @POST("app/user/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @POST("app/user/logout")
    suspend fun logout(): LogoutResponse

    /**
     * A DELETE without a body. Nothing identifies the account except what the client already sends
     * with each request.
     */
    @HTTP(method = "DELETE", path = "app/user/delete")
    suspend fun deleteAccount(): GenericApiResponse

    @GET("app/user/profile")
    suspend fun getUserProfile(): NetworkUserProfile

    @POST("app/user/profile")
    suspend fun updateProfile(@Body request: UpdateProfileBody): UpdateProfileResponse

    @POST("app/user/sso")
    suspend fun sso(@Body request: SingleSignOnBody): SingleSignOnResponse

    @POST("app/user/send-verification-mail")
    suspend fun sendVerificationMail(): VerificationMailResponse

    /**
     * With encoded = true the keyword goes into the URL unchanged, so the caller must
     * percent-encode it first. The JSON object is untyped; the data source turns it into plain values.
     */
    @GET("app/search/mss-parameters")
    suspend fun getParameters(
        @Query(encoded = true, value = "keyword") keyword: String,
    ): JsonObject

    @POST("app/listing-asset/image")
    suspend fun uploadImage(@Body imageRequest: ImageObj): UploadImageResponse

    @POST("app/search/filter")
    suspend fun updateSearchFilter(@Body filter: SearchFilterRequest): SearchFilterResponse

    @GET("app/search/instant")
    suspend fun getSearchSuggestions(@Query("search-word") query: String): NetworkSearchSuggestions

    @POST("app/search/listings-similar")
    suspend fun searchSimilar(@Body networkSearch: NetworkSearch): NetworkListingList

    /**
     * A path starting with "/" resolves from the host root of the base URL and drops any path
     * segment in it. Paths without the slash resolve relative to the base URL.
     */
    @POST("/messaging/app-push/register-token")
    suspend fun registerPushToken(@Body pushTokenBody: PushTokenBody): GenericApiResponse

    /**
     * This returns nothing, so only the HTTP status matters. A non-2xx status throws.
     */
    @POST("/messaging/app-push/reset-customer-number")
    suspend fun resetCustomerNumber(@Body pushTokenBody: PushTokenBody)

    @POST("/messaging/app-push/replace-token")
    suspend fun replaceToken(@Body request: ReplacePushTokenRequest)

    @POST("/messaging/app-push/delivery")
    suspend fun trackPushDelivery(@Body body: RetargetingTrackPushRequest)

    @POST("/messaging/app-push/interaction")
    suspend fun trackPushInteraction(@Body body: RetargetingTrackPushRequest)

    @POST("app/search-agent/index")
    suspend fun createSearchAgent(
        @Body request: SearchAgentCreateBody,
    ): SearchAgentActivationResponse

    /**
     * The search agent is named only by the hash query parameter, and no body is sent.
     */
    @HTTP(method = "DELETE", path = "app/search-agent/index")
    suspend fun deleteSearchAgent(
        @Query("hash") searchAgentHash: String,
    ): GenericApiResponse

    /**
     * A POST with no body, where the hash query parameter picks the agent. activateSearchAgent
     * works the same way.
     */
    @POST("app/search-agent/pause")
    suspend fun pauseSearchAgent(
        @Query("hash") searchAgentHash: String,
    ): GenericApiResponse

    @POST("app/search-agent/activate")
    suspend fun activateSearchAgent(
        @Query("hash") searchAgentHash: String,
    ): GenericApiResponse

    @GET("app/maintenance/info")
    suspend fun fetchInfoFromApi(): InfoResponse
}

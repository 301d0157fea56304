/*
 * Declares the backend HTTP endpoints as Retrofit suspend functions, and ApiClient turns this
 * interface into the working client. Most paths are relative to the configured base URL. The ones
 * starting with "/" resolve against the host root instead. Request and response models are
 * converted by the Moshi instance configured in ApiClient. A few endpoints return Response or
 * nothing, so the caller gets the status rather than a parsed body.
 */
package de.galtator.app.api

import de.galtator.app.account.login.LoginRequest
import de.galtator.app.account.login.LoginResponse
import de.galtator.app.account.login.LogoutResponse
import de.galtator.app.account.login.TwoFactorRequest
import de.galtator.app.account.login.TwoFactorResponse
import de.galtator.app.account.login.reset_password.ResetPasswordBody
import de.galtator.app.account.login.reset_password.ResetPasswordResponse
import de.galtator.app.account.login.verification.VerificationMailResponse
import de.galtator.app.account.registration.models.RegisterProspectBody
import de.galtator.app.account.registration.models.RegisterProspectResponse
import de.galtator.app.account.sso.SingleSignOnBody
import de.galtator.app.account.sso.SingleSignOnResponse
import de.galtator.app.account.update.UpdateProfileBody
import de.galtator.app.account.update.UpdateProfileResponse
import de.galtator.app.api.model.ImageObj
import de.galtator.app.api.model.Inquiry
import de.galtator.app.api.model.ListingItemRequest
import de.galtator.network.api.model.NetworkCategory
import de.galtator.app.common.network.GenericApiResponse
import de.galtator.app.common.network.NetworkListing
import de.galtator.app.common.network.NetworkListingList
import de.galtator.app.common.network.RetargetingEventRequest
import de.galtator.app.common.network.RetargetingEventResponse
import de.galtator.app.favorites.bookmarks.network.NetworkBookmarks
import de.galtator.app.favorites.bookmarks.network.NetworkDeletedListingsResponse
import de.galtator.app.fcm.network.PushTokenBody
import de.galtator.app.fcm.network.ReplacePushTokenRequest
import de.galtator.app.fcm.network.RetargetingTrackPushRequest
import de.galtator.app.inquiry.NetworkMessageList
import de.galtator.app.mylistings.DeleteListingResponse
import de.galtator.app.mylistings.network.UploadImageResponse
import de.galtator.app.search.network.NetworkSearch
import de.galtator.app.search.network.SearchFilterRequest
import de.galtator.app.search.network.SearchFilterResponse
import de.galtator.app.searchagent.network.SearchAgentActivationResponse
import de.galtator.app.searchagent.network.SearchAgentCreateBody
import de.galtator.app.searchsuggestions.network.NetworkSearchSuggestions
import de.galtator.app.start.network.InfoResponse
import de.galtator.app.start.network.NetworkUserProfile
import de.galtator.app.tracking.PhoneTrackingRequestBody
import de.galtator.app.twoFactor.scan.TwoFactorVerifyDeviceRequest
import de.galtator.app.twoFactor.scan.TwoFactorVerifyDeviceResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface MachineseekerApi {

    /**
     * The login family shares the "app/user" prefix; the auth interceptor adds a token to each of
     * these calls only once one is stored.
     */
    @POST("app/user/login")
    suspend fun login(
        @Body request: LoginRequest
    ): LoginResponse

    @POST("app/user/logout")
    suspend fun logout(): LogoutResponse

    @POST("app/user/sso")
    suspend fun sso(
        @Body request: SingleSignOnBody
    ): SingleSignOnResponse

    @POST("app/user/factor")
    suspend fun verifySecondFactor(
        @Body request: TwoFactorRequest
    ): TwoFactorResponse

    @POST("app/user/verify-device")
    suspend fun verifyDevice(
        @Body request: TwoFactorVerifyDeviceRequest
    ): TwoFactorVerifyDeviceResponse

    @POST("app/user/reset-password")
    suspend fun resetPassword(
        @Body body: ResetPasswordBody
    ): ResetPasswordResponse

    @POST("app/user/register")
    suspend fun registerProspectUser(
        @Body body: RegisterProspectBody
    ): RegisterProspectResponse

    @GET("app/user/profile")
    suspend fun getUserProfile(): NetworkUserProfile

    @POST("app/user/profile")
    suspend fun updateProfile(
        @Body request: UpdateProfileBody
    ): UpdateProfileResponse

    /**
     * Gets an identity cookie description, holding the cookie name, customer number, token and
     * lifetime, as a NetworkIdentityCookie.
     */
    @GET("app/user/token")
    suspend fun getIdentityCookie(): NetworkIdentityCookie

    @HTTP(method = "DELETE", path = "app/user/delete")
    suspend fun deleteAccount(): GenericApiResponse

    @POST("app/user/send-verification-mail")
    suspend fun sendVerificationMail(): VerificationMailResponse

    /**
     * With encoded = true, Retrofit puts the keyword into the URL without escaping it, so the
     * caller must pass an already URL-encoded value. The untyped map holds Moshi's generic values,
     * where JSON numbers arrive as Double.
     */
    @GET("app/search/mss-parameters")
    suspend fun getParameters(
        @Query(value = "keyword", encoded = true) keyword: String
    ): Map<String, Any>

    @POST("app/search/listings")
    suspend fun search(
        @Body networkSearch: NetworkSearch
    ): NetworkListingList

    @POST("app/search/filter")
    suspend fun updateSearchFilter(
        @Body filter: SearchFilterRequest
    ): SearchFilterResponse

    @GET("app/search/listing")
    suspend fun getListing(
        @Query("id")id: Long): NetworkListing

    /**
     * Sends the same GET with the same id query as getListing.
     */
    @GET("app/search/listing")
    suspend fun getListingWithId(
        @Query("id")id: Long): NetworkListing


    //category/list
    @GET("app/category/list")
    suspend fun categories(): List<NetworkCategory>

    /**
     * The Utm-Parameters header and every entry of requestHeaders are added to the request, and
     * the auth interceptor copies them all when it adds the token.
     */
    @POST("app/listing-inquiry/send")
    suspend fun sendMessage(
        @Body inquiry: Inquiry, @Header("Utm-Parameters") utmParameterHeader: String,
        @HeaderMap requestHeaders: Map<String, String>,
    ): GenericApiResponse

    @GET("app/search/suggestions")
    suspend fun getSuggestions(
        @Query("id")id: Long): NetworkListingList

    /**
     * The page number is passed as-is in the query; this interface sets no paging rules of its
     * own.
     */
    @GET("app/listing-inquiry/received")
    suspend fun messages(@Query("page") page: Int): NetworkMessageList

    @GET("app/watchlist")
    suspend fun getWatchlist(): NetworkBookmarks

    @POST("app/watchlist")
    suspend fun addToWatchlist(@Body item: ListingItemRequest): GenericApiResponse

    @HTTP(method = "DELETE", path = "app/watchlist", hasBody = true)
    suspend fun deleteFromWatchlist(@Body item: ListingItemRequest): GenericApiResponse

    /**
     * The ids are sent as a single query string, and the caller is responsible for joining several
     * ids into it.
     */
    @GET("app/search/listing-details")
    suspend fun getCurrentListingDetails(@Query("ids") ids: String): NetworkBookmarks

    @GET("app/search/remove-deleted-listing-ids")
    suspend fun removeDeletedListings(@Query("ids") ids: String): NetworkDeletedListingsResponse

    @GET("app/search/instant")
    suspend fun getSearchSuggestions(@Query("search-word") query: String): NetworkSearchSuggestions

    @POST("app/search-agent/index")
    suspend fun createSearchAgent(@Body request: SearchAgentCreateBody): SearchAgentActivationResponse

    /**
     * The search-agent hash goes in the query string, not the body, for pause, activate and delete
     * alike.
     */
    @POST("app/search-agent/pause")
    suspend fun pauseSearchAgent(@Query("hash") searchAgentHash: String): GenericApiResponse

    @POST("app/search-agent/activate")
    suspend fun activateSearchAgent(@Query("hash") searchAgentHash: String): GenericApiResponse

    @HTTP(method = "DELETE", path = "app/search-agent/index")
    suspend fun deleteSearchAgent(@Query("hash") searchAgentHash: String): GenericApiResponse

    @GET("app/listing/list")
    suspend fun getOwnAds(@Query("page") page: Int): NetworkListingList

    @POST("app/listing/activate")
    suspend fun activateAd(@Body item: ListingItemRequest): GenericApiResponse

    @POST("app/listing/pause")
    suspend fun pauseAd(@Body item: ListingItemRequest): GenericApiResponse

    /**
     * Uses the same body-carrying DELETE form as deleteFromWatchlist, but the answer is parsed
     * into DeleteListingResponse.
     */
    @HTTP(method = "DELETE", path = "app/listing", hasBody = true)
    suspend fun deleteAd(@Body item: ListingItemRequest): DeleteListingResponse

    @POST("app/listing-asset/image")
    suspend fun uploadImage(@Body imageRequest: ImageObj): UploadImageResponse

    @GET("app/maintenance/info")
    suspend fun fetchInfoFromApi(): InfoResponse

    /**
     * Returning Response<ResponseBody> hands back the status code and the raw body without Moshi
     * conversion.
     */
    @POST("app/track/phone-click")
    suspend fun trackInterest(
        @Body body: PhoneTrackingRequestBody,
        @Header("Utm-Parameters") utmParameterHeader: String,
        @HeaderMap requestHeaders: Map<String, String>,
    ): retrofit2.Response<ResponseBody>

    /**
     * Because the path begins with "/", it replaces any path in the base URL and resolves from the
     * host root, unlike the "app/..." paths above.
     */
    @POST("/messaging/app-push/register-token")
    suspend fun registerPushToken(
        @Body pushTokenBody: PushTokenBody
    ): GenericApiResponse

    /**
     * No return type is declared, so the caller gets no parsed body from this call or from
     * trackPushDelivery.
     */
    @POST("/messaging/app-push/interaction")
    suspend fun trackPushInteraction(@Body body: RetargetingTrackPushRequest)

    @POST("/messaging/app-push/delivery")
    suspend fun trackPushDelivery(@Body body: RetargetingTrackPushRequest)

    /**
     * With Response<Void> the body is always null, so only the status and headers reach the
     * caller.
     */
    @POST("/messaging/app-push/replace-token")
    suspend fun replaceToken(@Body request: ReplacePushTokenRequest): Response<Void>

    @POST("/messaging/app-push/reset-customer-number")
    suspend fun resetCustomerNumber(@Body pushTokenBody: PushTokenBody): Response<Void>

    /**
     * This path has no leading "/", so it stays relative to the base URL even though it shares the
     * messaging prefix with the root-relative push endpoints.
     */
    @GET("messaging/retargeting/showcase")
    suspend fun retrieveShowcaseListings(
        @Query("message-id") id: String,
        @Query("access-token") token: String
    ): NetworkListingList

    @POST("messaging/retargeting/save-event")
    suspend fun sendRetargetingEvent(@Body event: RetargetingEventRequest): RetargetingEventResponse
}

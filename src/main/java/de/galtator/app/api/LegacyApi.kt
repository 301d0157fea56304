/*
 * Declares Retrofit endpoints for the profile, categories, statistics and listing editing. Each
 * method returns an unexecuted Call, so the caller decides between enqueue and execute. Every
 * method except getCategories returns a raw ResponseBody and leaves parsing to the caller.
 */
package de.galtator.app.api

import de.galtator.app.categories.Category
import de.galtator.app.mylistings.model.EditableAd
import de.galtator.app.mylistings.model.Image
import de.galtator.app.mylistings.model.NewAd

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface LegacyApi {

    // MARK: - Profile

    @GET("app/user/profile")
    fun userProfile(): Call<ResponseBody>

    // MARK: - Categories

    @GET("app/category/list")
    fun getCategories(): Call<List<Category>>

    // MARK: - Listing management

    @GET("app/user/statistics")
    fun statistics(): Call<ResponseBody>

    /**
     * Same path as getEditAd, but without the id query.
     */
    @GET("app/listing")
    fun getNewEditAd(): Call<ResponseBody>

    @GET("app/listing")
    fun getEditAd(@Query("id") id: Long): Call<ResponseBody>

    /**
     * Editing an existing listing uses POST, while pushNewListing sends a NewAd with PUT on the
     * same path.
     */
    @POST("app/listing")
    fun editListing(@Body ad: EditableAd): Call<ResponseBody>

    @PUT("app/listing")
    fun pushNewListing(@Body ad: NewAd): Call<ResponseBody>

    @POST("app/listing-asset/image-rotate-left")
    fun imageTurnLeft(@Body image: Image): Call<ResponseBody>

    @POST("app/listing-asset/image-rotate-right")
    fun imageTurnRight(@Body image: Image): Call<ResponseBody>

    @HTTP(method = "DELETE", path = "app/listing-asset/image", hasBody = true)
    fun removeImage(@Body image: Image): Call<ResponseBody>

}

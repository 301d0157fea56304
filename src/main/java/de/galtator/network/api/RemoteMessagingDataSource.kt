/*
 * Declares remote calls for registering and replacing push tokens, resetting a customer number,
 * and loading showcase listings. Each suspends and returns a Result.
 */
package de.galtator.network.api

import de.galtator.network.api.model.GenericApiResponse
import de.galtator.network.api.model.fcm.PushTokenBody
import de.galtator.network.api.model.fcm.ReplacePushTokenRequest
import de.galtator.network.api.model.listing.NetworkListingList

interface RemoteMessagingDataSource {


    /**
     * Register device token on backend for FCM notifications.
     *
     * @param pushTokenBody Push token request body.
     */
    suspend fun registerPushToken(pushTokenBody: PushTokenBody): Result<GenericApiResponse>

    /**
     * Both calls return Result<Unit>, so they report only success or failure and no body.
     */
    suspend fun replaceToken(request: ReplacePushTokenRequest): Result<Unit>
    suspend fun resetCustomerNumber(pushTokenBody: PushTokenBody): Result<Unit>

    /**
     * id and token are plain strings. The listing type is the one that search returns.
     */
    suspend fun retrieveShowcaseListings(id: String, token: String): Result<NetworkListingList>
}

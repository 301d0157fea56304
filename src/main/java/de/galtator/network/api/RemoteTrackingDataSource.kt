/*
 * Declares remote tracking calls for push delivery and interaction, interest, leads and
 * retargeting events. Each suspends and returns a Result, and most report only success or failure
 * through Unit.
 */
package de.galtator.network.api

import de.galtator.network.api.model.RetargetingEventRequest
import de.galtator.network.api.model.RetargetingEventResponse
import de.galtator.network.api.model.fcm.RetargetingTrackPushRequest
import de.galtator.network.api.model.track.PhoneTrackingRequestBody
import de.galtator.network.api.model.track.TrackLeadRequest
import de.galtator.network.api.model.track.TrackLeadResponse

interface RemoteTrackingDataSource {

    /**
     * This call and trackPushInteraction take the same request type.
     */
    suspend fun trackPushDelivery(body: RetargetingTrackPushRequest): Result<Unit>

    suspend fun trackPushInteraction(body: RetargetingTrackPushRequest): Result<Unit>


    /**
     * Like sendMessage and registerProspectUser, this takes a nullable UTM header value and a map
     * of extra request headers.
     */
    suspend fun trackInterest(
        body: PhoneTrackingRequestBody,
        utmParameterHeader: String?,
        requestHeaders: Map<String, String>,
    ): Result<Unit>

    /**
     * Unlike the other tracking calls, this one returns a response body.
     */
    suspend fun trackLead(body: TrackLeadRequest): Result<TrackLeadResponse>

    suspend fun sendRetargetingEvent(event: RetargetingEventRequest): Result<RetargetingEventResponse>
}

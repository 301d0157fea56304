/*
 * Adapts the tracking calls of Api to RemoteTrackingDataSource. Each method moves to the injected
 * coroutine context, runs the matching Api call inside runCatching, passes any exception to the
 * callback handed to RetrofitDataSource, and returns the Result.
 */
package de.galtator.network.ds

import de.galtator.network.Api
import de.galtator.network.RetrofitDataSource
import de.galtator.network.api.RemoteTrackingDataSource
import de.galtator.network.api.model.RetargetingEventRequest
import de.galtator.network.api.model.fcm.RetargetingTrackPushRequest
import de.galtator.network.api.model.track.PhoneTrackingRequestBody
import de.galtator.network.api.model.track.TrackLeadRequest

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The context defaults to Dispatchers.IO, so the network calls leave the caller's thread; another
 * context can be passed instead.
 */
internal class RetrofitTrackingDataSource(
    private val api: Api,
    onError: (Throwable) -> Unit,
    private val context: CoroutineContext = Dispatchers.IO,
) : RetrofitDataSource(onError), RemoteTrackingDataSource {

    // Each call runs on the given context; failures are reported to onError and returned as Result.
    override suspend fun trackInterest(
        body: PhoneTrackingRequestBody,
        utmParameterHeader: String?,
        requestHeaders: Map<String, String>,
    ) = withContext(context) {
        // Because runCatching wraps any Throwable, a failed request does not throw here; callers
        // must inspect the Result.
        runCatching {
            api.trackInterest(
                body = body,
                utmParameterHeader = utmParameterHeader,
                requestHeaders = requestHeaders,
            )
        }.onFailure(onError)
    }

    override suspend fun trackLead(body: TrackLeadRequest) = withContext(context) {
        runCatching {
            api.trackLead(body = body)
        }.onFailure(onError)
    }

    /**
     * Delivery and interaction take the same request type and differ only in the Api call they
     * make.
     */
    override suspend fun trackPushDelivery(body: RetargetingTrackPushRequest) = withContext(context) {
        runCatching { api.trackPushDelivery(body = body) }.onFailure(onError)
    }

    override suspend fun trackPushInteraction(body: RetargetingTrackPushRequest) = withContext(context) {
        runCatching { api.trackPushInteraction(body = body) }.onFailure(onError)
    }

    /**
     * With no declared return type, each method's Result type is inferred from the Api call it
     * wraps.
     */
    override suspend fun sendRetargetingEvent(event: RetargetingEventRequest) = withContext(context) {
        runCatching { api.sendRetargetingEvent(event = event) }.onFailure(onError)
    }
}

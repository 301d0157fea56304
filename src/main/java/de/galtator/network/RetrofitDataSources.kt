/*
 * Builds one Retrofit Api over the given OkHttpClient and base URL and hands it to six kinds of
 * remote data source. The constructor sets up JSON conversion and gives onUnauthorized to an
 * AuthCallAdapterFactory. Each factory method wraps the shared api with an error callback and a
 * coroutine context, which default to the constructor's onError and Dispatchers.IO.
 */
package de.galtator.network

import de.galtator.network.api.RemoteGeneralDataSource
import de.galtator.network.api.RemoteListingDataSource
import de.galtator.network.api.RemoteMessagingDataSource
import de.galtator.network.api.RemoteSearchDataSource
import de.galtator.network.api.RemoteTrackingDataSource
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.ds.RetrofitGeneralDataSource
import de.galtator.network.ds.RetrofitListingDataSource
import de.galtator.network.ds.RetrofitMessagingDataSource
import de.galtator.network.ds.RetrofitSearchDataSource
import de.galtator.network.ds.RetrofitTrackingDataSource
import de.galtator.network.ds.RetrofitUserDataSource

import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.create

import kotlin.coroutines.CoroutineContext

/**
 * onUnauthorized comes last and has no default, so it can be passed as a trailing lambda, as in
 * RetrofitDataSources(client, url) { ... }, which leaves onError as the no-op.
 */
class RetrofitDataSources(
    client: OkHttpClient,
    baseUrl: String,
    private val onError: (Throwable) -> Unit = {},
    onUnauthorized: () -> Unit,
) {
    // ignoreUnknownKeys lets responses carry fields the models lack without failing to decode.
    // explicitNulls = false leaves null properties out when encoding and reads absent keys as null
    // for nullable properties.
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    // Built once per instance and shared by every source below. Retrofit rejects a baseUrl whose
    // path does not end in a slash.
    private val api = Retrofit.Builder()
        .client(client)
        .baseUrl(baseUrl)
        .addConverterFactory(
            json.asConverterFactory(
                "application/json; charset=UTF8".toMediaType()
            )
        )
        .addCallAdapterFactory(AuthCallAdapterFactory(onUnauthorized))
        .build()
        .create<Api>()

    // Here the parameter shadows the property, so its default must name this.onError.
    fun generalDataSource(
        onError: (Throwable) -> Unit = this.onError,
        context: CoroutineContext = Dispatchers.IO,
    ): RemoteGeneralDataSource =
        RetrofitGeneralDataSource(api, onError, context)

    // Each call returns a new wrapper around the same api, so each source can get its own callback
    // or dispatcher.
    fun listingDataSource(
        onClientError: (Throwable) -> Unit = onError,
        context: CoroutineContext = Dispatchers.IO,
    ): RemoteListingDataSource =
        RetrofitListingDataSource(api, onClientError, context)

    fun messagingDataSource(
        onClientError: (Throwable) -> Unit = onError,
        context: CoroutineContext = Dispatchers.IO,
    ): RemoteMessagingDataSource =
        RetrofitMessagingDataSource(api, onClientError, context)

    fun searchDataSource(
        onClientError: (Throwable) -> Unit = onError,
        context: CoroutineContext = Dispatchers.IO,
    ): RemoteSearchDataSource =
        RetrofitSearchDataSource(api, onClientError, context)

    fun trackingDataSource(
        onClientError: (Throwable) -> Unit = onError,
        context: CoroutineContext = Dispatchers.IO,
    ): RemoteTrackingDataSource =
        RetrofitTrackingDataSource(api, onClientError, context)

    fun userDataSource(
        onClientError: (Throwable) -> Unit = onError,
        context: CoroutineContext = Dispatchers.IO,
    ): RemoteUserDataSource =
        RetrofitUserDataSource(api, onClientError, context)
}

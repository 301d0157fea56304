/*
 * Wraps each messaging call on the Api in the same steps: move onto a coroutine context, run the
 * call inside runCatching, and pass any failure to onError before handing it back. Callers
 * therefore get a Result rather than a thrown exception. Errors are both reported to onError and
 * returned in the Result.
 */
package de.galtator.network.ds

import de.galtator.network.Api
import de.galtator.network.RetrofitDataSource
import de.galtator.network.api.RemoteMessagingDataSource
import de.galtator.network.api.model.GenericApiResponse
import de.galtator.network.api.model.fcm.PushTokenBody
import de.galtator.network.api.model.fcm.ReplacePushTokenRequest
import de.galtator.network.api.model.listing.NetworkListingList
import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * context defaults to Dispatchers.IO, so every Api call leaves the caller's dispatcher unless
 * another context is supplied.
 */
internal class RetrofitMessagingDataSource(
    private val api: Api,
    onError: (e: Throwable) -> Unit,
    private val context: CoroutineContext = Dispatchers.IO
) : RetrofitDataSource(onError), RemoteMessagingDataSource {

    override suspend fun registerPushToken(pushTokenBody: PushTokenBody): Result<GenericApiResponse> =
        withContext(context) {
            // A thrown exception becomes a failed Result here; onFailure only observes it and
            // passes the same Result through.
            runCatching {
                api.registerPushToken(pushTokenBody)
            }.onFailure { throwable ->
                onError(throwable)
            }
        }

    override suspend fun resetCustomerNumber(pushTokenBody: PushTokenBody): Result<Unit> = withContext(context) {
        runCatching {
            api.resetCustomerNumber(pushTokenBody)
        }.onFailure { throwable ->
            onError(throwable)
        }
    }

    override suspend fun replaceToken(request: ReplacePushTokenRequest): Result<Unit> = withContext(context) {
        runCatching {
            api.replaceToken(request)
        }.onFailure { throwable ->
            onError(throwable)
        }
    }

    /**
     * id and token are forwarded unchanged, with no checks for empty values.
     */
    override suspend fun retrieveShowcaseListings(id: String, token: String): Result<NetworkListingList> =
        withContext(context) {
            runCatching {
                api.retrieveShowcaseListings(id, token)
            }.onFailure { throwable ->
                onError(throwable)
            }
        }

}

/*
 * Fetches general info and network categories from the API, running each call on the given
 * coroutine context (IO by default) and returning a Result. Failures go to the base class's
 * onError handler, then are returned as a failed Result.
 */
package de.galtator.network.ds

import de.galtator.network.Api
import de.galtator.network.RetrofitDataSource
import de.galtator.network.api.RemoteGeneralDataSource
import de.galtator.network.api.model.InfoResponse
import de.galtator.network.api.model.NetworkCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * [Retrofit] backed [RemoteGeneralDataSource]
 */
class RetrofitGeneralDataSource internal constructor(
  private val api: Api,
  onError: (Throwable) -> Unit,
  private val context: CoroutineContext = Dispatchers.IO,
) : RetrofitDataSource(onError), RemoteGeneralDataSource {

  override suspend fun fetchInfoFromApi(): Result<InfoResponse> {
    // The caller suspends while the call runs on the injected context.
    return withContext(context) {
      runCatching { api.fetchInfoFromApi() }.onFailure(onError)
    }
  }

  override suspend fun categories(): Result<List<NetworkCategory>> {
    return withContext(context) {
      // Same pattern as fetchInfoFromApi.
      runCatching { api.categories() }.onFailure(onError)
    }
  }
}

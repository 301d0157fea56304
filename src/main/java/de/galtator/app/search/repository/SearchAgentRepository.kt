package de.galtator.app.search.repository

import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.exceptions.ServerErrorException
import de.galtator.app.utils.extensions.SearchAgentCreateBody
import de.galtator.network.RetrofitDataSources
import de.galtator.network.api.RemoteSearchDataSource
import kotlinx.coroutines.flow.first

/**
 * Exposes search-agent calls as Result values, mapping each server response onto a plain result.
 */
class SearchAgentRepository(
    private val searchDataSource: RemoteSearchDataSource = MachineseekerApplication.retrofit.searchDataSource(),
    private val appPreferences: AppPreferencesDataStore = MachineseekerApplication.preferencesDataStore
){
    /**
     * Returned as a failure by createSearchAgent, not thrown, when no FCM token is stored.
     */
    class MissingFcmTokenException : Exception()

    suspend fun createSearchAgent(userSearch: UserSearch): Result<String> {
        /**
         * Takes only the currently stored token. An empty token fails early and no request is
         * sent.
         */
        val fcmToken = appPreferences.fcmToken.first()
        if (fcmToken.isEmpty()) {
            return Result.failure(MissingFcmTokenException())
        }

        val body = SearchAgentCreateBody(
            pushToken = fcmToken,
            searchFilter = userSearch.searchFilter
        )
        return searchDataSource.createSearchAgent(body)
                    .fold(
                        onSuccess = { response ->
                            val hash = response.hash
                            if (response.success && hash != null) {
                                Result.success(hash)
                            } else {
                                Result.failure(ServerErrorException(response.errors))
                            }
                        },
                        onFailure = { error -> Result.failure(error) }
                    )
    }

    /**
     * The Boolean is the server's success flag, so false still comes back as Result.success,
     * unlike createSearchAgent.
     */
    suspend fun activateSearchAgent(searchAgentHash: String): Result<Boolean>{
        return searchDataSource.activateSearchAgent(searchAgentHash)
            .fold(
                onSuccess = { response -> Result.success(response.success) },
                onFailure = { error -> Result.failure(error) }
            )
    }

    suspend fun pauseSearchAgent(searchAgentHash: String): Result<Boolean>{
        return searchDataSource.pauseSearchAgent(searchAgentHash)
            .fold(
                onSuccess = { response -> Result.success(response.success) },
                onFailure = { error -> Result.failure(error) }
            )
    }

    suspend fun deleteSearchAgent(searchAgentHash: String): Result<Boolean>{
        return searchDataSource.deleteSearchAgent(searchAgentHash)
            .fold(
                onSuccess = { response -> Result.success(response.success) },
                onFailure = { error -> Result.failure(error) }
            )
    }
}

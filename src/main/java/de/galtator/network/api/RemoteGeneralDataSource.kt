/*
 * Remote calls for categories and info data, each returning its outcome as a Result.
 */
package de.galtator.network.api

import de.galtator.network.api.model.InfoResponse
import de.galtator.network.api.model.NetworkCategory

interface RemoteGeneralDataSource {
    suspend fun categories(): Result<List<NetworkCategory>>
    suspend fun fetchInfoFromApi(): Result<InfoResponse>

}

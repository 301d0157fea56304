/*
 * Fetches search parameters for a keyword and turns each value into a list of strings, while a
 * failed result passes through unchanged.
 */
package de.galtator.app.linking.repositories

import de.galtator.app.MachineseekerApplication
import de.galtator.network.api.RemoteSearchDataSource

class MssSearchRepository(
    private val api: RemoteSearchDataSource = MachineseekerApplication.retrofit.searchDataSource()
) {

    suspend fun getParametersFor(keyword: String): Result<Map<String, List<String>>> {
        return api.getParameters(keyword).map { data ->
            data.mapValues {
                val value = it.value
                // Iterables convert element by element, so [1, 2] becomes ["1", "2"]; any other
                // value becomes a one-item list, so 5 becomes ["5"].
                if (value is Iterable<*>) {
                    value.map { entry -> entry.toString() }
                } else {
                    listOf(value.toString())
                }
            }
        }
    }
}

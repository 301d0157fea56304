/*
 * Keeps a short history of last used search filters in local storage and refreshes the filter
 * state from the remote service. Active filters become stored records whose id joins key and
 * value, so adding the same filter again updates that record and its timestamp. Reads and cleanup
 * both sort by creation time and keep the newest six. updateFilterState sends the filter and the
 * last-used list, then merges the response with state held locally.
 */
package de.galtator.app.search.filter.repository

import android.content.Context
import android.os.Bundle

import de.galtator.api.LocalSearchDataSource
import de.galtator.api.model.search.DbLastUsedFilter
import de.galtator.app.MachineseekerApplication
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.FilterKeys
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterStateHolder
import de.galtator.app.search.filter.model.SearchFilterStateHolder.Companion.toDomainModel
import de.galtator.app.utils.extensions.fromDomainModel
import de.galtator.app.utils.extensions.toSearchFilterPropertyValue
import de.galtator.network.api.RemoteSearchDataSource
import de.galtator.network.api.model.search.SearchFilterRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

class SearchFilterRepository(
    private val remoteSearchDataSource: RemoteSearchDataSource = MachineseekerApplication.retrofit.searchDataSource(),
    private val localSearchDataSource: LocalSearchDataSource = MachineseekerApplication.localSearchDataSource
) {

    /**
     * Null entries are dropped and the list is sorted newest first, then capped at six, the same
     * count cleanupLastUsedFilters keeps.
     */
    fun getSavedLastUsedFilters(): Flow<List<DbLastUsedFilter>> = localSearchDataSource.getLastUsedFiltersFlow().map { it.filterNotNull().sortedByDescending { sorted -> sorted.created }.take(6) }

    suspend fun cleanupLastUsedFilters() {
        val saved = localSearchDataSource.getLastUsedFilters().sortedByDescending { sorted -> sorted.created }
        // With nine saved filters, the three oldest are deleted. With six or fewer, drop yields an
        // empty list and nothing is deleted.
        saved.drop(6).forEach { localSearchDataSource.deleteLastUsedFilter(it.id) }
    }

    suspend fun addLastUsedFilters(
        newFilters: List<ActiveFilter>,
        context: Context
    ) {
        // Filters with a value whose key is not in the exception list are stored as they are.
        // Entries keyed "properties" are split into a single property. Anything else is ignored.
        newFilters.forEach { added ->
            if (
                added.value != null
                && !FilterKeys.lastUsedFilterExceptions.contains(added.key)
                && added.key != "properties"
            ) {
                // Here the id is the key followed by the value, for example key "x" with value 5
                // gives "x5". Re-adding the same pair therefore overwrites the record instead of
                // duplicating it.
                val filter = DbLastUsedFilter(
                    id = added.key + added.value,
                    key = added.key,
                    value = added.value.toSearchFilterPropertyValue()?.toDbSearchFilterPropertyValue(),
                    title = added.title.asString(context),
                    created = Clock.System.now()
                )
                localSearchDataSource.addOrUpdateLastUsedFilter(filter)
            } else if (added.key == "properties") {
                // If the bundle yields no property, only this entry is skipped and the loop
                // continues with the next filter.
                val property = SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(added.value as Bundle) ?: return@forEach
                val filter = DbLastUsedFilter(
                    id = property.name + property.valueKey + property.value,
                    key = "properties[${property.name}][${property.valueKey}]",
                    value = property.value.toDbSearchFilterPropertyValue(),
                    title = added.title.asString(context),
                    created = Clock.System.now()
                )

                localSearchDataSource.addOrUpdateLastUsedFilter(filter)
            }
        }
    }

    suspend fun updateFilterState(
        currentFilterStateHolder: SearchFilterStateHolder?,
        searchFilter: SearchFilter,
        lastUsedFilter: List<ActiveFilter>
    ): Result<SearchFilterStateHolder> =
        withContext(Dispatchers.Default) {
            // A failed Result passes through map unchanged, so only a success is converted.
            remoteSearchDataSource.updateSearchFilter(SearchFilterRequest.fromDomainModel(searchFilter, lastUsedFilter))
                .map {
                    // The response state takes the request's manufacturer and model filters and
                    // the current location-loading flag, which is false when there is no current
                    // holder.
                    it.toDomainModel()
                        .copy(
                            manufacturerFilter = searchFilter.manufacturerFilter,
                            modelFilter = searchFilter.modelFilter,
                            locationLoading = currentFilterStateHolder?.locationLoading ?: false
                        )
                }
        }
}

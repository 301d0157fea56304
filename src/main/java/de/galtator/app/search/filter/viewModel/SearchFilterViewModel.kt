/*
 * The map of active filters is the single source the drawer edits; a collector started in init
 * turns each change into the edited SearchFilter and then refreshes the counts in _uiState. The
 * category, condition, country, model and manufacturer lists combine _uiState, the expanded
 * parents and the edited filter into flattened checkbox lists. The network updates are stamped by
 * a counter, so only the newest response is applied. The companion converts a SearchFilter into
 * the active-filter map and back.
 */
package de.galtator.app.search.filter.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import de.galtator.api.model.search.DbLastUsedFilter
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.common.CategoryCache
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.FilterKeys
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterStateHolder
import de.galtator.app.search.filter.model.SearchResultsUiStateHolder
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.model.UpdateFilterEvent.SingleFilterEvent.FilterAction
import de.galtator.app.search.filter.repository.SearchFilterRepository
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.Box
import de.galtator.app.utils.extensions.toUiText
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the search of the results screen and the filters being edited in its filter drawer. The
 * "search" argument of the results destination (a UserSearch) arrives through the
 * SavedStateHandle. Every change of the active filters rebuilds the SearchFilter and asks the
 * backend for fresh filter counts; the search itself only changes on [triggerSearch] or a new
 * sorting.
 */
class SearchFilterViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /** The parent values whose "show more" row was tapped. */
    class ExpandedFilters(val filters: Set<String> = emptySet())

    /** The active filters, keyed by [activeFilterKey]. */
    class ActiveFilterState(val value: Map<String, ActiveFilter>)

    /**
     * Filled from the stored last-used filters by updateLastUsedFilter.
     */
    class LastUsedFilterState(val value: List<ActiveFilter>)

    private val searchFilterRepository = SearchFilterRepository()

    /**
     * Without a "search" argument an empty UserSearch is used.
     */
    private val _search = MutableStateFlow(savedStateHandle.get<UserSearch>("search") ?: UserSearch())
    val search: StateFlow<UserSearch> = _search.asStateFlow()

    /**
     * The filter being edited. It starts as the search's filter and differs from _search until
     * triggerSearch copies it over.
     */
    val _searchFilter = MutableStateFlow(_search.value.searchFilter)

    /**
     * Seeded from the search's filter, so the drawer opens showing the current search's filters.
     */
    private val activeFilter = MutableStateFlow(ActiveFilterState(_search.value.searchFilter.toActiveFilters()))
    private val lastUsedFilter = MutableStateFlow(LastUsedFilterState(emptyList()))
    private val expandedFilters = MutableStateFlow(ExpandedFilters())

    private val _uiState = MutableStateFlow(SearchFilterStateHolder())
    val uiState: StateFlow<SearchFilterStateHolder> = _uiState.asStateFlow()

    /**
     * Eager sharing starts collecting when the view model is built; the initial holder is made
     * from the current values.
     */
    val searchFilterState: StateFlow<SearchResultsUiStateHolder> =
        SearchResultsFlow(arrayOf(activeFilter, _searchFilter, lastUsedFilter))
            .stateIn(viewModelScope, SharingStarted.Eagerly, SearchResultsUiStateHolder(_searchFilter.value, activeFilter.value.value))

    /**
     * A new array on each call, so each list flow gets its own.
     */
    private fun filterFlows(): Array<Flow<*>> = arrayOf(_uiState, expandedFilters, _searchFilter)

    val categoryFilterList: StateFlow<List<CheckboxFilterListItem<Long>>> =
        CategoryFilterFlow(filterFlows(), this).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val conditionFilterList: StateFlow<List<CheckboxFilterListItem<String>>> =
        ConditionFilterFlow(filterFlows(), this).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val countryFilterList: StateFlow<List<CheckboxFilterListItem<String>>> =
        CountryFilterListFlow(filterFlows(), this).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val modelFilterList: StateFlow<List<CheckboxFilterListItem<String>>> =
        ModelFilterListFlow(filterFlows(), this).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Box(0) starts the level counter at the top level, and the manufacturers of the edited filter
     * count as selected.
     */
    val manufacturerFilterList: StateFlow<List<CheckboxFilterListItem<String>>> =
        combine(_uiState, expandedFilters, _searchFilter) { state, expanded, filter ->
            buildFilterList(state.manufacturerFilters, expanded.filters, Box(0), filter.manufacturers)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** True while the edited filters need a login that is missing. */
    val loginRequired: StateFlow<Boolean> =
        combine(LoggedInFlow(AppUserDataStore(application).appUser), _searchFilter) { loggedIn, filter -> LoginRequiredTransform()(loggedIn, filter) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Stamps each network update; see updateNetworkFilters.
     */
    private val networkRequest = AtomicInteger()

    init {
        viewModelScope.launch {
            // Each change of the active filters becomes the edited search filter, then the counts
            // are fetched for it.
            activeFilter.collect {
                ActiveFilterCollector(this@SearchFilterViewModel).emit(it)
                NetworkFiltersUpdater(this@SearchFilterViewModel)(it)
            }
        }
        viewModelScope.launch {
            searchFilterRepository.getSavedLastUsedFilters().collect { LastUsedFilterHandler(this@SearchFilterViewModel)(it) }
        }
        viewModelScope.launch {
            // A login that happens while a filter needing it is set loads the counts again.
            val loginChanges = LoggedInFlow(AppUserDataStore(application).appUser)
                .scan(false to false) { pair, loggedIn -> FilterPairMapper()(pair, loggedIn) }
            RequiresLoginFlow(FilteredPairFlow(loginChanges), this@SearchFilterViewModel)
                .collect(NetworkFiltersCollector(this@SearchFilterViewModel))
        }
    }

    fun onUpdateFilter(key: String, value: Any?, title: String, filterAction: FilterAction) {
        updateFilterDataWithEvent(
            UpdateFilterEvent.SingleFilterEvent(ActiveFilter(key, value, title.toUiText()), filterAction)
        )
    }

    fun updateFilterDataWithEvent(event: UpdateFilterEvent) {
        activeFilter.update { state ->
            val filters = state.value.toMutableMap()
            when (event) {
                is UpdateFilterEvent.RemoveFilterScreenEvent ->
                    filters.keys.removeAll { it.startsWith(event.key) }

                is UpdateFilterEvent.ScreenFilterEvent ->
                    filters.values.removeAll { filter -> event.keys.any { filter.key.startsWith(it) } }

                is UpdateFilterEvent.SingleFilterEvent -> {
                    val filter = event.filter
                    when (event.action) {
                        FilterAction.ADD -> {
                            // A key that takes one value keeps only the newest one.
                            if (filter.key !in FilterKeys.multiSelectKeys) filters.values.removeAll { it.key == filter.key }
                            // A null value on a single-value key therefore only removes the old
                            // entry.
                            if (filter.value != null) filters[filter.activeFilterKey()] = filter
                        }

                        FilterAction.REMOVE -> {
                            // For multi-select keys only the entry with this value goes; for other
                            // keys every entry with the key goes.
                            if (filter.key in FilterKeys.multiSelectKeys) {
                                filters.remove(filter.activeFilterKey())
                            } else {
                                filters.values.removeAll { it.key == filter.key }
                            }
                        }

                        FilterAction.REMOVE_CATEGORY_ADD_ANCESTORS -> {
                            // Unchecking a sub category keeps the search inside its parent.
                            filters.remove(filter.activeFilterKey())
                            categoryParentOf(_uiState.value.categoryFilters, filter.value)?.let { parent ->
                                if (filters.values.none { it.key == FilterKeys.CategoryIdKey }) {
                                    val parentFilter = parent.toActiveFilter()
                                    filters[parentFilter.activeFilterKey()] = parentFilter
                                }
                            }
                        }

                        FilterAction.REMOVE_PROPERTY_VALUE -> {
                            // Property filters carry Bundles; every entry whose "propertyKey"
                            // matches is removed, which drops all values of that property.
                            val propertyKey = (filter.value as? Bundle)?.getString("propertyKey")
                            filters.values.removeAll {
                                it.key == FilterKeys.PropertiesKey && (it.value as? Bundle)?.getString("propertyKey") == propertyKey
                            }
                        }

                        FilterAction.REPLACE_TITLE -> {
                            // Only an entry that already exists gets the new title; a missing key
                            // is not added.
                            filters[filter.activeFilterKey()]?.let {
                                filters[filter.activeFilterKey()] = it.copy(title = filter.title)
                            }
                        }
                    }
                }
            }
            ActiveFilterState(filters)
        }
    }

    fun updateSearchFilterWithActiveFilter(filters: Map<String, ActiveFilter>) {
        // The base filter is passed in so that the manufacturer and model text filters survive the
        // rebuild.
        _searchFilter.value = filters.toSearchFilter(_searchFilter.value)
    }

    suspend fun updateNetworkFilters() {
        // Only the call whose number is still the latest may write its result or error. Example:
        // requests 3 and 4 overlap and 3 finishes last, so its response is ignored.
        val request = networkRequest.incrementAndGet()
        _uiState.update { it.copy(loading = true, error = null) }
        searchFilterRepository.updateFilterState(_uiState.value, _searchFilter.value, lastUsedFilter.value.value)
            .onSuccess { state -> if (request == networkRequest.get()) _uiState.value = state }
            .onFailure { error -> if (request == networkRequest.get()) _uiState.update { it.copy(loading = false, error = error.message) } }
    }

    suspend fun updateLastUsedFilter(filters: List<DbLastUsedFilter>) {
        // Stored values are unwrapped into plain ActiveFilter values.
        lastUsedFilter.value = LastUsedFilterState(
            filters.map { ActiveFilter(it.key, it.value?.unwrap(), it.title.toUiText()) }
        )
        // The backend counts the last-used filters that the request names.
        updateNetworkFilters()
    }

    fun updateLocationLoading(loading: Boolean) {
        _uiState.update { it.copy(locationLoading = loading) }
    }

    fun locateUser() {
        updateLocationLoading(true)
        // The loading flag is set before the launch, so the UI shows it at once.
        viewModelScope.launch { LocateUserRequest(getApplication(), this@SearchFilterViewModel).locateUser() }
    }

    fun showMoreClicked(parentValue: String) {
        // buildFilterList then shows every child of this parent instead of the first MAX_ITEMS.
        expandedFilters.update { ExpandedFilters(it.filters + parentValue) }
    }

    fun clearExpandedFilter() {
        expandedFilters.value = ExpandedFilters()
    }

    fun onChangeManufacturerFilter(filter: String) {
        // Text filters do not pass through activeFilter, so the counts are refreshed here
        // directly.
        _searchFilter.update { it.copy(manufacturerFilter = filter) }
        viewModelScope.launch { updateNetworkFilters() }
    }

    fun onChangeModelFilter(filter: String) {
        _searchFilter.update { it.copy(modelFilter = filter) }
        viewModelScope.launch { updateNetworkFilters() }
    }

    /** Runs the search with the edited filters and stores the filters as last used. */
    fun triggerSearch() {
        // Copies the edited filter into the search, which is the step that changes the search
        // itself.
        _search.value = _search.value.copy(searchFilter = _searchFilter.value)
        viewModelScope.launch {
            // Stores the current active filters as last used, then runs the repository cleanup
            // after the add.
            searchFilterRepository.addLastUsedFilters(activeFilter.value.value.values.toList(), getApplication())
            searchFilterRepository.cleanupLastUsedFilters()
        }
    }

    fun updateSorting(sortType: SortingType, sortDirection: SortingDirection) {
        // Only type and direction are replaced; any other sorting fields stay.
        _search.value = _search.value.copy(searchSorting = _search.value.searchSorting.copy(type = sortType, direction = sortDirection))
    }

    /**
     * Flattens a filter tree for a list: children are shown only under a selected or expanded
     * parent, and each level shows at most [maxItems] rows followed by a "show more" row unless
     * that level was expanded.
     */
    fun <T> buildFilterList(
        filter: List<CheckboxFilterListItem<T>>,
        filteredIds: Set<String>,
        level: Box<Int>,
        selectedIds: Set<T>,
        maxItems: Int = MAX_ITEMS,
    ): List<CheckboxFilterListItem<T>> {
        // Example with maxItems 5: a selected, unexpanded parent with 8 children yields the
        // parent, 5 children and a ShowMore row at the parent's level + 1. Once expanded, it
        // yields all 8 and no ShowMore row. Items that are not Checkbox are dropped from the
        // input.
        val result = mutableListOf<CheckboxFilterListItem<T>>()
        filter.filterIsInstance<CheckboxFilterListItem.Checkbox<T>>().forEach { item ->
            result += item
            // Expanded parents are stored as strings, so values are compared by their toString().
            val showAll = item.value.toString() in filteredIds
            if (item.children.isNotEmpty() && (showAll || item.value in selectedIds || item.containsSelected(selectedIds))) {
                // The level is raised for the recursion and lowered after it, so the Box ends at
                // its start value.
                level.value++
                val visible = if (showAll) item.children else item.children.take(maxItems)
                result += buildFilterList(visible, filteredIds, level, selectedIds, maxItems)
                level.value--
                if (visible.size < item.children.size) {
                    result += CheckboxFilterListItem.ShowMore(item.value, item.level + 1)
                }
            }
        }
        return result
    }

    private fun <T> CheckboxFilterListItem.Checkbox<T>.containsSelected(selectedIds: Set<T>): Boolean =
        children.any { it is CheckboxFilterListItem.Checkbox<T> && (it.value in selectedIds || it.containsSelected(selectedIds)) }

    private fun categoryParentOf(
        tree: List<CheckboxFilterListItem<Long>>,
        value: Any?,
        parent: CheckboxFilterListItem.Checkbox<Long>? = null,
    ): CheckboxFilterListItem.Checkbox<Long>? {
        tree.filterIsInstance<CheckboxFilterListItem.Checkbox<Long>>().forEach { item ->
            if (item.value.toString() == value.toString()) return parent
            categoryParentOf(item.children, value, item)?.let { return it }
        }
        return null
    }

    companion object {
        /**
         * Default number of children shown per unexpanded level.
         */
        private const val MAX_ITEMS = 5

        /** Keyed like CheckboxFilterListItem.Checkbox.activeFilterKey: "$key-$value" ("is-standard-true"). */
        fun ActiveFilter.activeFilterKey(): String = "$key-${description()}"

        fun SearchFilter.toActiveFilters(): Map<String, ActiveFilter> {
            val filters = mutableListOf<ActiveFilter>()
            // Null, false and empty values are skipped, so unset flags and an empty search word
            // produce no entry. The title defaults to the value's string.
            fun add(key: String, value: Any?, title: String = value.toString()) {
                if (value != null && value != false && value != "") filters += ActiveFilter(key, value, title.toUiText())
            }
            add(FilterKeys.SearchWordKey, searchWord)
            // a category shows its name where the category tree is known
            categoryIds.forEach { add(FilterKeys.CategoryIdKey, it, CategoryCache.get(it)?.name ?: it.toString()) }
            add(FilterKeys.PriceFromKey, priceFrom)
            add(FilterKeys.PriceToKey, priceTo)
            add(FilterKeys.WithPriceKey, withPrice)
            add(FilterKeys.ManufacturedFromKey, manufacturedFrom)
            add(FilterKeys.ManufacturedToKey, manufacturedTo)
            add(FilterKeys.LocationKey, location)
            add(FilterKeys.RadiusKey, distance)
            countries.forEach { add(FilterKeys.CountryKey, it) }
            regions.forEach { add(FilterKeys.RegionKey, it) }
            manufacturers.forEach { add(FilterKeys.ManufacturerKey, it) }
            models.forEach { add(FilterKeys.ModelKey, it) }
            conditions.forEach { add(FilterKeys.ConditionKey, it) }
            add(FilterKeys.IsStandardKey, isStandard)
            add(FilterKeys.IsBuyNowKey, isBuyNow)
            add(FilterKeys.IsAuctionKey, isAuction)
            add(FilterKeys.WithImagesKey, withImages)
            add(FilterKeys.HasTrustsealKey, hasTrustSeal)
            add(FilterKeys.WithVideoKey, withVideo)
            // Properties become Bundles, the form that REMOVE_PROPERTY_VALUE and toSearchFilter
            // read.
            properties.forEach { add(FilterKeys.PropertiesKey, it.asBundle()) }
            add(FilterKeys.CustomerNumberKey, customerNumber)
            // Entries with the same map key collapse, and the last one wins.
            return filters.associateBy { it.activeFilterKey() }
        }

        /** The manufacturer and model text filters are kept from [base]; they are no filters of their own. */
        fun Map<String, ActiveFilter>.toSearchFilter(base: SearchFilter): SearchFilter {
            val filters = values
            // single takes the first match for the key; flag is true only for a Boolean true.
            fun single(key: String) = filters.firstOrNull { it.key == key }?.value
            fun flag(key: String) = single(key) == true
            // Multi-value keys become string sets; null values are dropped.
            fun strings(key: String) = filters.filter { it.key == key }.mapNotNull { it.value?.toString() }.toSet()
            // Values of the wrong type become null, or the field's default, rather than failing.
            // Example: a category value of "42" is parsed to 42L, while "abc" is dropped.
            return SearchFilter(
                searchWord = single(FilterKeys.SearchWordKey) as? String ?: "",
                categoryIds = filters.filter { it.key == FilterKeys.CategoryIdKey }
                    .mapNotNull { (it.value as? Number)?.toLong() ?: it.value?.toString()?.toLongOrNull() }.toSet(),
                priceFrom = (single(FilterKeys.PriceFromKey) as? Number)?.toInt(),
                priceTo = (single(FilterKeys.PriceToKey) as? Number)?.toInt(),
                withPrice = flag(FilterKeys.WithPriceKey),
                manufacturedFrom = (single(FilterKeys.ManufacturedFromKey) as? Number)?.toLong(),
                manufacturedTo = (single(FilterKeys.ManufacturedToKey) as? Number)?.toLong(),
                location = single(FilterKeys.LocationKey) as? LatLng,
                distance = (single(FilterKeys.RadiusKey) as? Number)?.toInt(),
                countries = strings(FilterKeys.CountryKey),
                regions = strings(FilterKeys.RegionKey),
                manufacturers = strings(FilterKeys.ManufacturerKey),
                manufacturerFilter = base.manufacturerFilter,
                models = strings(FilterKeys.ModelKey),
                modelFilter = base.modelFilter,
                conditions = strings(FilterKeys.ConditionKey),
                isStandard = flag(FilterKeys.IsStandardKey),
                isBuyNow = flag(FilterKeys.IsBuyNowKey),
                isAuction = flag(FilterKeys.IsAuctionKey),
                withImages = flag(FilterKeys.WithImagesKey),
                hasTrustSeal = flag(FilterKeys.HasTrustsealKey),
                properties = filters.filter { it.key == FilterKeys.PropertiesKey }
                    .mapNotNull { (it.value as? Bundle)?.let { bundle -> SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(bundle) } },
                withVideo = flag(FilterKeys.WithVideoKey),
                customerNumber = (single(FilterKeys.CustomerNumberKey) as? Number)?.toLong(),
            )
        }
    }
}

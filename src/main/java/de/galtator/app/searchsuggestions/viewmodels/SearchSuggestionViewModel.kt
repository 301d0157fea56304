/*
 * Backs a search screen: it holds the typed query, fetches suggestions from a remote source after
 * the user stops typing, and groups them into sections next to recent and saved searches. All
 * screen data lives in one SearchUiState flow. searchResults and filterBarItems are derived from
 * that flow and the fixed category list, while the repository collectors and processResponse write
 * into it. Typing goes through onSearchQueryChange, then the debounced collector, the network call
 * and processResponse, and updateSearchType then picks the display state. onSelection records a
 * chosen entry as a recent search and emits its UserSearch on selectedInstantSearch.
 */
package de.galtator.app.searchsuggestions.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.searchsuggestions.domain.ISearchSuggestion
import de.galtator.app.searchsuggestions.domain.SearchSuggestionCategory
import de.galtator.app.searchsuggestions.domain.SearchSuggestionFilterType
import de.galtator.app.searchsuggestions.domain.SearchSuggestionListingTitle
import de.galtator.app.searchsuggestions.domain.SearchSuggestionManufacturer
import de.galtator.app.searchsuggestions.domain.SearchSuggestionProduct
import de.galtator.app.searchsuggestions.domain.SearchSuggestionRecentSearch
import de.galtator.app.searchsuggestions.domain.SearchSuggestionSavedSearch
import de.galtator.app.searchsuggestions.domain.SearchSuggestionSection
import de.galtator.app.searchsuggestions.domain.SearchSuggestionType
import de.galtator.app.searchsuggestions.domain.SearchTypeInterface
import de.galtator.app.searchsuggestions.domain.SearchTypeQuery
import de.galtator.app.searchsuggestions.domain.SearchTypeSuggestion
import de.galtator.app.searchsuggestions.model.RecentSearchRepository
import de.galtator.app.utils.extensions.toUserSearch
import de.galtator.network.api.RemoteSearchDataSource
import de.galtator.network.api.model.suggestions.NetworkSearchSuggestions

import kotlin.collections.setOfNotNull

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchSuggestionViewModel(
    initialSearchQuery: String,
    private val searchDataSource: RemoteSearchDataSource,
    private val recentSearchRepository: RecentSearchRepository,
    private val localSearchRepository: LocalUserSearchRepository,
) : ViewModel() {
    /**
     * Compose state, so both the UI and searchQueryFlow see every change. The initial cursor sits
     * after the last character, so "drill" starts with the selection at 5..5.
     */
    var searchQuery: TextFieldValue by mutableStateOf(
        TextFieldValue(
            initialSearchQuery,
            TextRange(initialSearchQuery.length, initialSearchQuery.length),
        ),
    )
        private set

    /**
     * The screen starts on saved searches, which matches what updateSearchType picks for an empty
     * query.
     */
    private val _uiState = MutableStateFlow(SearchUiState(displayState = SearchDisplayState.DisplaySavedSearches))

    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /**
     * Has no replay or buffer, so emit suspends until current collectors take the value. If
     * nothing is collecting, the value is dropped.
     */
    private val _selectedInstantSearch = MutableSharedFlow<UserSearch>()
    val selectedInstantSearch = _selectedInstantSearch.asSharedFlow()

    /**
     * The order of this list sets the order of the result sections and of the filter bar chips.
     */
    private val categoryFlow = mutableStateOf(
        listOf(
            SearchSuggestionType(
                SearchSuggestionFilterType.All,
                R.string.search_suggestion_filter_all,
            ),
            SearchSuggestionType(
                SearchSuggestionFilterType.ListingTitle,
                R.string.search_suggestion_filter_listing_title,
            ),
            SearchSuggestionType(
                SearchSuggestionFilterType.Manufacturer,
                R.string.search_suggestion_filter_manufacturer,
            ),
            SearchSuggestionType(
                SearchSuggestionFilterType.SuggestionFilter,
                R.string.search_suggestion_filter_category,
            ),
            SearchSuggestionType(
                SearchSuggestionFilterType.Product,
                R.string.search_suggestion_filter_product,
            ),
        ),
    )

    /**
     * Emits whenever the TextFieldValue changes by equality, which includes moving the selection,
     * not only editing the text.
     */
    @OptIn(FlowPreview::class)
    private val searchQueryFlow = snapshotFlow<TextFieldValue> { searchQuery }

    val searchResults: StateFlow<List<SearchSuggestionSection>>

    val filterBarItems: StateFlow<List<SearchSuggestionType>>

    init {
        // Narrows the raw suggestions to the selected filter. All passes everything through
        // unchanged.
        val filteredSuggestions = uiState.map { searchUiState ->
            if (searchUiState.selectedFilter != SearchSuggestionFilterType.All) {
                searchUiState.searchSuggestions.filter { it.categoryType == searchUiState.selectedFilter }
            } else {
                searchUiState.searchSuggestions
            }
        }

        // Builds one section per category, in categoryFlow order, and drops empty sections. For
        // example, two manufacturers and one product under filter All give Manufacturer(2) and
        // then Product(1), even though processResponse adds products first.
        searchResults = filteredSuggestions.combine(snapshotFlow { categoryFlow }) {
            suggestions, categories ->

            return@combine categories.value.map { categoryType ->
                SearchSuggestionSection(categoryType, suggestions.filter { it.categoryType == categoryType.id })
            }.filterNot { it.items.isEmpty() }
        }.stateIn(
                viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyList(),
            )

        // Filter chips are computed from the unfiltered suggestions, so the other chips stay
        // visible after one is selected. All is always kept.
        filterBarItems =
            uiState.combine(snapshotFlow { categoryFlow }) { modelUiState, aktuelleCategorieFlows ->
                aktuelleCategorieFlows.value.filter {
                    it.id == SearchSuggestionFilterType.All || modelUiState.searchSuggestions.any { searchSuggestion -> searchSuggestion.categoryType == it.id }
                }
            }
                .stateIn(
                    viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000),
                    initialValue = emptyList(),
                )
        // Fetch suggestions once the user pauses typing
        viewModelScope.launch {
            // Each new query restarts the 500 ms wait, so only a query left unchanged that long
            // reaches the network. Empty text is skipped, and failed results are ignored, which
            // leaves the previous suggestions in place.
            searchQueryFlow
                .debounce(500)
                .collect { query ->
                    if (query.text.isNotEmpty()) {
                        val searchResultResult = searchDataSource.getSearchSuggestions(
                            query.text,
                        )

                        searchResultResult.onSuccess { searchSuggestions ->
                            processResponse(searchSuggestions)
                        }
                    }
                }
        }

        // This collector subscribes for the whole ViewModel lifetime, so searchResults keeps its
        // upstream active beyond the WhileSubscribed timeout. It must come after searchResults is
        // assigned above.
        viewModelScope.launch {
            searchResults.collect {
                // When the current filter leaves no sections, the filter falls back to All so the
                // list is not left blank. The initial emptyList also triggers this reset once at
                // startup.
                if (it.isEmpty()) {
                    _uiState.update { currentState ->
                        currentState.copy(selectedFilter = SearchSuggestionFilterType.All)
                    }
                }
            }
        }

        viewModelScope.launch {
            // Ids come from hashCode, so equal entries get the same id.
            recentSearchRepository.getAll(5).collect { search ->
                _uiState.update {
                    it.copy(
                        recentSearches = search.map { value ->
                            SearchSuggestionRecentSearch(value.hashCode().toLong(), value.toUserSearch())
                        },
                    )
                }
            }
        }

        viewModelScope.launch {
            localSearchRepository.getAll().collect { search ->
                _uiState.update {
                    it.copy(
                        savedSearches = search.map { value ->
                            SearchSuggestionSavedSearch(value.hashCode().toLong(), value.toUserSearch())
                        },
                    )
                }
            }
        }
    }

    fun onDelete(recentSearch: SearchSuggestionRecentSearch) {
        // Deletion is keyed by the search's hashString, not by the hashCode-based id shown in the
        // list.
        recentSearchRepository.deleteRecentSearch(recentSearch.search.hashString)
    }

    /**
     * Joins all lines with no separator, which strips pasted line breaks. For example,
     * "saw\nblade" becomes "sawblade".
     */
    fun onSearchQueryChange(newQuery: TextFieldValue) {
        this.searchQuery = newQuery.copy(
            text = newQuery.text
                .lines()
                .joinToString(separator = ""),
        )

        // An empty query shows saved searches at once. The debounced collector skips empty text,
        // so nothing else would switch the display state back.
        if (this.searchQuery.text.isEmpty()) {
            updateSearchType()
        }
    }

    /**
     * Only suggestion and query selections are saved as recent searches. Every selection still
     * replaces the query text and is emitted below.
     */
    fun onSelection(selection: SearchTypeInterface) {
        if (selection is SearchTypeSuggestion || selection is SearchTypeQuery) {
            val filter = if (selection is SearchTypeQuery) {
                UserSearch(
                    SearchFilter(searchWord = selection.query),
                )
            } else {
                // Only a listing title supplies a search word. Every other suggestion kind
                // searches with an empty word plus its structured fields.
                val name = if (selection is SearchTypeSuggestion && selection.suggestion is SearchSuggestionListingTitle)
                    selection.suggestion.name
                else
                    ""

                val category = if (selection is SearchTypeSuggestion &&
                    selection.suggestion is SearchSuggestionCategory
                )
                    selection.suggestion.categoryId
                else
                    null

                val product: String? = if (selection is SearchTypeSuggestion &&
                    selection.suggestion is SearchSuggestionProduct
                )
                    selection.suggestion.model
                else
                    null

                // A product contributes both its model and its manufacturer. For example, a
                // product with manufacturer M and model X yields manufacturers {M}, models {X},
                // categoryIds {} and an empty search word.
                val manufacturer = if (selection is SearchTypeSuggestion &&
                    ((selection.suggestion is SearchSuggestionManufacturer) ||
                        selection.suggestion is SearchSuggestionProduct)
                )
                    listOf(
                        (selection.suggestion as? SearchSuggestionManufacturer)?.manufacturer,
                        (selection.suggestion as? SearchSuggestionProduct)?.manufacturer,
                    )
                else
                    null

                UserSearch(
                    SearchFilter(
                        searchWord = name,
                        manufacturers = manufacturer?.filterNotNull()?.toSet() ?: emptySet(),
                        models = setOfNotNull(product),
                        categoryIds = setOfNotNull(category),
                    ),
                )
            }

            viewModelScope.launch {
                recentSearchRepository.save(filter)
            }
        }

        // The new TextFieldValue has its cursor at the start. Changing the query here also feeds
        // searchQueryFlow, so the selection's name is fetched as a new query after the debounce.
        this.searchQuery = TextFieldValue(selection.name)

        viewModelScope.launch {
            _selectedInstantSearch.emit(selection.search)
        }
    }

    /**
     * If instantKeywords is null, the method returns with the state unchanged, so the previous
     * suggestions and display state stay in place.
     */
    internal fun processResponse(response: NetworkSearchSuggestions) {
        val instantKeywords = response.instantKeywords
        if (instantKeywords == null) {
            return
        }
        val searchSuggestion = mutableListOf<ISearchSuggestion>()

        // Each missing group counts as empty, so a response with only manufacturers still replaces
        // the whole suggestion list.
        val categories = instantKeywords.category ?: emptyList()
        val listingTitles = instantKeywords.listingTitle ?: emptyList()
        val manufacturers = instantKeywords.manufacturer ?: emptyList()
        val products = instantKeywords.product ?: emptyList()

        // Suggestions are added in this order: categories, listing titles, products,
        // manufacturers. Missing names become empty strings.
        searchSuggestion.addAll(categories.map { category ->
            SearchSuggestionCategory(name = category.name ?: "", categoryId = category.id, categoryName = category.name)
        })

        searchSuggestion.addAll(listingTitles.map { listingTitle ->
            SearchSuggestionListingTitle(name = listingTitle.name ?: "")
        })
        searchSuggestion.addAll(products.map { product ->
            SearchSuggestionProduct(name = product.name ?: "", manufacturer = product.params?.manufacturers, model = product.params?.models)
        })
        searchSuggestion.addAll(manufacturers.map { manufacturer ->
            SearchSuggestionManufacturer(name = manufacturer.name ?: "", manufacturer = manufacturer.params?.manufacturers)
        })

        _uiState.update { it.copy(searchSuggestions = searchSuggestion) }

        // Must run after the state update, because it reads searchSuggestions from _uiState.
        updateSearchType()
    }

    /**
     * Checks are applied in priority order: an empty query always shows saved searches, even if
     * suggestions exist. Otherwise, no suggestions means NoResults. The current query is read, not
     * the query the response answered.
     */
    private fun updateSearchType() {
        if (this.searchQuery.text.isEmpty()) {
            _uiState.update { it.copy(displayState = SearchDisplayState.DisplaySavedSearches) }
        } else if (_uiState.value.searchSuggestions.isEmpty()) {
            _uiState.update { it.copy(displayState = SearchDisplayState.NoResults) }
        } else {
            _uiState.update { it.copy(displayState = SearchDisplayState.SearchResults) }
        }
    }

    /**
     * If the new filter produces no sections, the searchResults collector in init resets it to
     * All.
     */
    fun onSelectedFilterChange(newFilter: SearchSuggestionFilterType) {
        _uiState.update { it.copy(selectedFilter = newFilter) }
    }

    override fun onCleared() {
        // The recent search repository is cleared when the ViewModel is cleared.
        recentSearchRepository.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Both keys must be present in the CreationExtras passed to Factory. A missing value fails
         * the cast in the initializer.
         */
        val QueryKey = object : CreationExtras.Key<String> {}
        val ExternalScopeKey = object : CreationExtras.Key<CoroutineScope> {}

        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                SearchSuggestionViewModel(
                    initialSearchQuery = this[QueryKey] as String,
                    searchDataSource = MachineseekerApplication.retrofit.searchDataSource(),
                    recentSearchRepository = RecentSearchRepository(externalScope = this[ExternalScopeKey] as CoroutineScope),
                    localSearchRepository = LocalUserSearchRepository(externalScope = this[ExternalScopeKey] as CoroutineScope),
                )
            }
        }
    }
}

/*
 * Backs a category browsing screen by exposing a load status, the categories shown at the current
 * level, up to five top categories derived from them, and one-shot events for navigation and
 * search. On creation the list is filled from CategoryCache, either with the cached children of
 * the given category or with all cached categories. RemoteGeneralDataSource is fetched only when
 * there is no category and the cache is empty. A collector started in init recomputes the top
 * categories whenever the list changes. Clicks and searches log a Firebase Analytics event before
 * emitting an Event for the UI to handle.
 */
package de.galtator.app.categories

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.FlavourConstants
import de.galtator.app.MachineseekerApplication
import de.galtator.app.categories.Category.Companion.toDomainModel
import de.galtator.app.common.CategoryCache
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch
import de.galtator.network.api.RemoteGeneralDataSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val generalDataSource: RemoteGeneralDataSource,
    val category: Category?,
    private val analytics: FirebaseAnalytics
) : ViewModel() {
    private val _status = MutableStateFlow(LoadStatus.LOADING)

    val status: StateFlow<LoadStatus> =
        _status.asStateFlow() // slice status to hide access to mutable state

    private val _categoriesData = MutableStateFlow<List<Category>>(emptyList())
    val categories: StateFlow<List<Category>> = _categoriesData

    private val _topCategories = MutableStateFlow<List<Category>>(emptyList())
    val topCategories: StateFlow<List<Category>> =
        _topCategories.asStateFlow() // slice topCategories to hide access to mutable event

    // by default replay = 0 so new collectors of events will only consume newly emitted ones
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> =
        _events.asSharedFlow() // slice events to hide access to mutable event

    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished computation when a newer list arrives, and the
            // initial empty list yields empty top categories.
            _categoriesData.collectLatest {
                _topCategories.emit(getTopCategories(it))
            }
        }

        viewModelScope.launch {
            if (category != null) {
                // Children are read from the cache entry rather than from the passed category
                // object, so a missing entry shows an empty list and still ends in DONE without a
                // network call.
                _categoriesData.emit(CategoryCache.get(category.id)?.children ?: emptyList())
            } else {
                // check if we already have cached data
                val cached = CategoryCache.getAllCategories()
                if (cached.isEmpty()) {
                    // and only if not load data again
                    load() // not awaiting here so setting LoadStatus.DONE happens within load
                    // Returning skips the DONE below, which would otherwise be emitted before the
                    // asynchronous load has finished.
                    return@launch
                } else {
                    _categoriesData.emit(cached)
                }
            }
            _status.emit(LoadStatus.DONE)
        }
    }

    /**
     * Nulls in the remote result are dropped. On failure the current list is kept, yet the status
     * still moves to DONE, so the UI sees an empty list rather than an error.
     */
    private fun load() {
        viewModelScope.launch {
            _status.emit(LoadStatus.LOADING)

            if (category == null) {
                val result = generalDataSource.categories()
                if (result.isSuccess) {
                    _categoriesData.emit(
                        result.getOrThrow().filterNotNull().map { it.toDomainModel() }.toList()
                    )
                }
            } else {
                _categoriesData.emit(category.children.toList())
            }

            _status.emit(LoadStatus.DONE)
        }
    }

    fun onCategoryClick(selectedCategory: Category) {
        viewModelScope.launch {
            // A category with children opens the next level, while a leaf category starts a search
            // filtered to that single category id.
            if (selectedCategory.children.isNotEmpty()) {
                trackCategoryNavigation(selectedCategory)
                _events.emit(NavigateToChildCategory(selectedCategory))
            } else {
                trackSearch(category = selectedCategory)
                _events.emit(
                    TriggerSearchEvent(
                        UserSearch(
                            SearchFilter(categoryIds = setOf(selectedCategory.id))
                        )
                    )
                )
            }
        }
    }

    internal fun trackCategoryNavigation(selectedCategory: Category) {
        // Depth 0 logs the fixed parent id -1. Depth 1 logs the id of this screen's category and
        // not the clicked one, and only when this screen has a category. Any other depth logs
        // nothing.
        when (CategoryCache.getDepth(selectedCategory.id)) {
            0 -> {
                // top level categories have no parent
                val bundle = bundleOf(
                    "parent_category_id" to -1L
                )
                analytics.logEvent("show_subcategories", bundle)
            }

            1 -> {
                category?.let { currentCategory ->
                    val bundle = bundleOf(
                        "parent_subcategory_id" to currentCategory.id.toString()
                    )
                    analytics.logEvent("show_sub_subcategories", bundle)
                }
            }

            else -> null
        }
    }

    /**
     * For example, listing counts 10, 50 and 30 give the order 50, 30, 10. The sort is stable, so
     * ties keep their input order, and lists with fewer than five entries are returned whole.
     */
    internal fun getTopCategories(categoryList: List<Category>): List<Category> =
        categoryList.filter { it.id !in FlavourConstants.FILTERED_CATEGORIES }
            .sortedByDescending { category -> category.listingCount }.take(5)

    fun showAllListings() {
        viewModelScope.launch {
            // An empty query is still logged as the search term and is passed to SearchFilter,
            // limited only by this screen's category.
            triggerSearch("")
        }
    }

    private fun trackSearch(query: String? = null, category: Category? = null) {
        // When both arguments are null, the event is logged with an empty bundle.
        val bundle = bundleOf()
        if (query != null) {
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
        }
        if (category != null) {
            bundle.putString("categoryId", category.id.toString())
        }
        analytics.logEvent("show_listings", bundle)
    }

    fun triggerSearch(query: String) {
        viewModelScope.launch {
            // On the root screen category is null, so setOfNotNull gives an empty category set and
            // the search is unrestricted by category.
            trackSearch(query, category)
            _events.emit(
                TriggerSearchEvent(
                    UserSearch(SearchFilter(query, setOfNotNull(category?.id)))
                )
            )
        }
    }

    /**
     * Open so the two event types below can subclass it; collectors tell them apart by type.
     */
    open class Event
    class NavigateToChildCategory(val category: Category) : Event()
    class TriggerSearchEvent(val userSearch: UserSearch) : Event()

    companion object {
        /**
         * Creating initial state dependent on whether a category is selected
         */
        val CategoryId = object : CreationExtras.Key<Long> {}

        /**
         * If the CategoryId extra is absent or not cached, the category is null and the view model
         * behaves as the root level.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                CategoryViewModel(
                    MachineseekerApplication.retrofit.generalDataSource(),
                    this[CategoryViewModel.CategoryId]?.let { categoryId ->
                        CategoryCache.get(categoryId)
                    },
                    Firebase.analytics
                )
            }
        }
    }
}

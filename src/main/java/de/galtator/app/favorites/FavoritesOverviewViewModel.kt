/*
 * Publishes the number of bookmarked listings and of saved searches as read-only state flows. Two
 * coroutines started in init collect the repositories' flows and publish each list's size, so both
 * counts read 0 until the first emission arrives. The companion Factory builds both repositories
 * from the App instance.
 */
package de.galtator.app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.galtator.app.App
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.search.repository.LocalUserSearchRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class FavoritesOverviewViewModel(
    val bookmarkedListingRepository: BookmarkedListingRepository,
    val localUserSearchRepository: LocalUserSearchRepository
) : ViewModel() {
    private val _numberBookmarks = MutableStateFlow(0)
    val numberBookmarks = _numberBookmarks.asStateFlow()

    private val _numberSearches = MutableStateFlow(0)
    val numberSearches = _numberSearches.asStateFlow()

    init {
        // collectLatest keeps this collection running for the ViewModel's lifetime, and
        // viewModelScope cancels it when the ViewModel is cleared, so no manual unsubscription is
        // needed.
        viewModelScope.launch {
            bookmarkedListingRepository.getBookmarks().collectLatest {
                _numberBookmarks.emit(it.size)
            }
        }

        viewModelScope.launch {
            localUserSearchRepository.getAll().collectLatest {
                _numberSearches.emit(it.size)
            }
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast requires the Application to be App, otherwise it throws
                // ClassCastException. Each ViewModel this factory creates gets its own data store
                // and repository instances.
                val myApplication = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App
                val applicationScope = myApplication.applicationScope
                val appUserDataStore = AppUserDataStore(myApplication.applicationContext)
                val bookmarkRepository = BookmarkedListingRepository(appUserDataStore)
                val localUserSearchRepository = LocalUserSearchRepository(applicationScope)
                FavoritesOverviewViewModel(bookmarkRepository, localUserSearchRepository)
            }
        }
    }
}

/*
 * Shows search suggestions as a Compose screen inside a view-based fragment layout, using a view
 * model shared with the parent fragment. The view model is created with an empty query and the
 * activity's lifecycle scope as creation extras. When the view is created, its results, filter bar
 * items and UI state are collected as Compose state and passed with a header color to
 * scaffoldContent inside the app theme.
 */
package de.galtator.app.searchsuggestions

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.galtator.app.R
import de.galtator.app.databinding.FragmentSearchSuggestionsBinding
import de.galtator.app.searchsuggestions.viewmodels.SearchSuggestionViewModel
import de.galtator.app.utils.viewBinding
import de.galtator.core.ui.theme.AppTheme

class SearchSuggestionFragment : Fragment(R.layout.fragment_search_suggestions) {

    /**
     * Only read in onViewCreated, after the layout given to the constructor has been inflated.
     */
    private val binding by viewBinding(FragmentSearchSuggestionsBinding::bind)

    // Scoped to the parent fragment so that it shares the view model with it
    val viewModel: SearchSuggestionViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        extrasProducer = {
            MutableCreationExtras().apply {
                set(SearchSuggestionViewModel.queryKey, "")
                set(SearchSuggestionViewModel.externalScopeKey, requireActivity().lifecycleScope)
            }
        },
        factoryProducer = { SearchSuggestionViewModel.factory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.fragmentSearchSuggestionComposeView.setContent {
            val searchResults = viewModel.searchResults.collectAsStateWithLifecycle()
            val filterBarItems = viewModel.filterBarItems.collectAsStateWithLifecycle()
            // Unlike the two flows above, uiState is collected without regard to the lifecycle
            // state.
            val searchUiState = viewModel.uiState.collectAsState()
            val headerColor = colorResource(R.color.blue_light)

            AppTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    content = scaffoldContent(headerColor, viewModel, searchResults, searchUiState, filterBarItems)
                )
            }
        }
    }
}

/*
 * Hosts the start screen as Compose content inside a fragment and passes four view models and the
 * nav controller into StartScreen. AppViewModel and StartViewModel come from the activity's store
 * and are shared with it, while the other two are tied to this fragment. Once the view exists,
 * each instant search picked in the suggestion view model sends navigation to the search tab's
 * results.
 */
package de.galtator.app.start.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.findNavController
import de.galtator.app.AppViewModel
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.fcm.viewmodels.NaggingViewModel
import de.galtator.app.searchsuggestions.viewmodels.SearchSuggestionViewModel
import de.galtator.app.start.viewmodels.StartViewModel
import de.galtator.app.utils.extensions.changeNavGraphAndNavigate
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.core.ui.theme.AppTheme

class StartFragment : Fragment() {

    private val appViewModel: AppViewModel by activityViewModels(factoryProducer = { AppViewModel.Factory })
    private val naggingViewModel: NaggingViewModel by viewModels { NaggingViewModel.Factory }
    private val startViewModel: StartViewModel by activityViewModels { StartViewModel.Factory }

    /**
     * The suggestion view model is built from creation extras: an empty starting query and the
     * activity's lifecycleScope, a scope that outlives this fragment's view.
     */
    private val searchSuggestionViewModel: SearchSuggestionViewModel by viewModels(
        extrasProducer = {
            MutableCreationExtras().apply {
                set(SearchSuggestionViewModel.QueryKey, "")
                set(SearchSuggestionViewModel.ExternalScopeKey, requireActivity().lifecycleScope)
            }
        },
        factoryProducer = { SearchSuggestionViewModel.Factory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = content {

        // Tell the host activity once the first frame has been drawn
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) starts once when the content enters composition, and
            // withFrameNanos suspends until the next frame. A host that is not MainActivity is
            // skipped by the safe cast.
            withFrameNanos {
                (activity as? MainActivity)?.firstFrameDrawn = true
            }
        }

        AppTheme {
            StartScreen(
                startViewModel,
                naggingViewModel,
                searchSuggestionViewModel,
                appViewModel,
                findNavController()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        safeCollectFlowOnStarted(searchSuggestionViewModel.selectedInstantSearch) {
            // Each emitted value switches to the search tab's graph and opens the deep-link
            // results destination with the value under the "search" argument.
            findNavController().changeNavGraphAndNavigate(
                R.id.deep_linking_search_results, R.id.search_tab, bundleOf("search" to it)
            )
        }
    }
}

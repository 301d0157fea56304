/*
 * Builds the category screen in Compose inside the ComposeView returned from onCreateView. A
 * CategoryViewModel receives the category id from the fragment arguments. Its status flow feeds
 * the screen layout, and its one-off events drive navigation. A child-category event reopens this
 * same destination with the child's id, and a search event hides the keyboard and opens the search
 * results. One pinned scroll behavior is shared by the Scaffold's nested scroll and the top bar.
 */
package de.galtator.app.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import de.galtator.app.R
import de.galtator.app.categories.views.CategoryScreenTopBar
import de.galtator.app.common.viewmodel.creationExtras
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.Utils
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.core.ui.theme.AppTheme

class CategoryFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return content {
            val viewModel = viewModel<CategoryViewModel>(
                factory = CategoryViewModel.Factory,
                extras = creationExtras {
                    // requireArguments throws if the fragment has no arguments bundle, and a
                    // missing key yields the -1 fallback.
                    val categoryId = requireArguments().getLong(ARGS_CATEGORY, INVALID_CATEGORY_ID)
                    // Only non-negative ids reach the view model, so a missing id (-1) leaves
                    // CategoryId unset, while an id of 0 still passes.
                    if (categoryId > -1) {
                        set(CategoryViewModel.CategoryId, categoryId)
                    }
                }
            )
            // Collecting the status as Compose state means each new status value recomposes the
            // layout that reads it.
            val state = viewModel.status.collectAsState()
            val topAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

            val listState = rememberLazyListState()

            // handle new events
            LaunchedEffect(Unit) {
                // Because the LaunchedEffect is keyed on Unit, this collection starts once when
                // the content enters composition and is cancelled when it leaves, so
                // recompositions do not restart it.
                viewModel.events.collect {
                    when (it) {
                        is CategoryViewModel.NavigateToChildCategory -> findNavController().navigateSave(
                            R.id.action_categories_self,
                            bundleOf(ARGS_CATEGORY to it.category.id),
                        )

                        is CategoryViewModel.TriggerSearchEvent -> hideKeyboardAndNavigateSearchResults(it.userSearch)
                    }
                }
            }

            AppTheme {
                Scaffold(
                    modifier = Modifier
                        .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
                    topBar = {
                        CategoryScreenTopBar(
                            viewModel,
                            findNavController(),
                            topAppBarScrollBehavior
                        )
                    },
                    contentWindowInsets = WindowInsets()
                ) { innerPadding: PaddingValues ->
                    categoryScreenLayout(
                        innerPadding,
                        state,
                        listState,
                        viewModel
                    )
                }
            }
        }
    }

    /**
     * Hides the soft keyboard through the hosting activity, then navigates with the search under
     * the "search" argument key; requireActivity throws if the fragment is detached.
     */
    internal fun hideKeyboardAndNavigateSearchResults(userSearch: UserSearch) {
        Utils.hideKeyboard(requireActivity())
        findNavController().navigateSave(
            R.id.action_categories_to_home_tab_search_results,
            bundleOf("search" to userSearch)
        )
    }

    companion object {
        const val ARGS_CATEGORY = "CategoryFragment_Category"
        private const val INVALID_CATEGORY_ID = -1L
        internal val SPINNER_WIDTH = 48.dp
    }
}

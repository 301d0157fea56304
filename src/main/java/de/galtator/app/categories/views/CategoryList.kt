/*
 * Shows a scrollable category screen fed by a CategoryViewModel. The screen has a sticky search
 * bar and a headline for the current category, then popular categories, then child categories.
 * Both category lists are collected as Compose state, so the list recomposes whenever either one
 * emits. The search bar and the listings-count button call back into the view model. The sticky
 * header's measured height in pixels goes to the caller through onCalculatedStickyHeaderSize.
 */
package de.galtator.app.categories.views

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.categories.CategoryViewModel
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.app.utils.views.SimpleSearchBar
import de.galtator.core.ui.theme.textAppearanceLargeHeadline
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * Callers can pass their own LazyListState to observe or drive scrolling.
 * onCalculatedStickyHeaderSize may fire more than once, whenever the header is positioned again.
 */
@Composable
fun CategoryList(
    viewModel: CategoryViewModel,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    onCalculatedStickyHeaderSize: (Int) -> Unit = {}
) {

    // Each collected list drives one section below, and an empty list hides its whole section,
    // header included.
    val categories by viewModel.categories.collectAsState()
    val topCategories by viewModel.topCategories.collectAsState()

    // No overscroll effect on the list
    CompositionLocalProvider(LocalOverscrollFactory provides null) {
        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = PaddingValues(bottom = dimensionResource(id = R.dimen.layout_standard))
        ) {
            // The sticky search bar and the title block appear only when the view model has a
            // category whose name is non-null; otherwise the list starts directly with the top
            // categories.
            viewModel.category?.name?.also { categoryName ->
                stickyHeader {
                    // onGloballyPositioned sits outermost in the chain, so the reported height
                    // includes the vertical padding. The background keeps rows that scroll under
                    // the pinned header from showing through. The hint format string receives the
                    // category name as its only argument.
                    SimpleSearchBar(
                        modifier = Modifier
                            .onGloballyPositioned { layoutCoordinates ->
                                onCalculatedStickyHeaderSize(layoutCoordinates.size.height)
                            }
                            .background(MaterialTheme.colorScheme.background)
                            .padding(vertical = dimensionResource(id = R.dimen.layout_small)),
                        hint = String.format(stringResource(R.string.suchen_in_nach), categoryName),
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = null
                            )
                        },
                        onSearchAction = { query -> viewModel.triggerSearch(query) }
                    )
                }

                // This title block scrolls away normally, unlike the search bar above it, which
                // stays pinned.
                item {
                    Column(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.layout_standard))
                    ) {
                        Text(
                            text = categoryName,
                            style = textAppearanceLargeHeadline
                        )

                        // Category's listings count button
                        TextButton(
                            shape = RoundedCornerShape(0.dp),
                            contentPadding = PaddingValues(0.dp),
                            onClick = { viewModel.showAllListings() }
                        ) {
                            // The !! rests on the enclosing block, which runs only when category
                            // had a name. The listing count is localized before being inserted
                            // into the result_count string.
                            Text(
                                text = String.format(
                                    stringResource(R.string.result_count),
                                    viewModel.category!!.listingCount.formatAsLocalizedNumber()
                                ),
                                color = MaterialTheme.colorScheme.tertiary,
                                style = textButtonAppearance
                            )
                        }
                    }
                }
            }

            // List of top categories
            if (topCategories.isNotEmpty()) {
                // The section header is its own list item, so it scrolls together with the rows
                // below it.
                item { CategoryListHeader(text = stringResource(id = R.string.beliebte_kategorien)) }

                // No keys are supplied, so rows are identified by their position; with three top
                // categories this emits indexes 0 to 2.
                items(topCategories.size) { index ->
                    CategoryListRow(
                        viewModel = viewModel,
                        category = topCategories[index]
                    )
                }
            }

            // List of child categories
            if (categories.isNotEmpty()) {
                // Child categories always follow the top categories and use the same row
                // composable, differing only in the header text.
                item { CategoryListHeader(text = stringResource(id = R.string.weitere_unterkategorien)) }

                items(categories.size) { index ->
                    CategoryListRow(
                        viewModel = viewModel,
                        category = categories[index]
                    )
                }
            }
        }
    }
}

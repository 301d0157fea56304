/*
 * Chooses the categories screen body from the load status: a centred spinner for LOADING, and the
 * category list for every other status.
 */
package de.galtator.app.categories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import de.galtator.app.R
import de.galtator.app.categories.views.CategoryList
import de.galtator.app.common.data.LoadStatus

/**
 * The body of the categories screen: a spinner while the categories load, then the list.
 */
@Composable
internal fun categoryScreenLayout(
    innerPadding: PaddingValues,
    state: State<LoadStatus>,
    listState: LazyListState,
    viewModel: CategoryViewModel,
) {
    // Only LOADING shows the spinner; every other status shows the list, whatever it currently
    // holds.
    if (state.value == LoadStatus.LOADING) {
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The width comes from CategoryFragment.SPINNER_WIDTH, and the box centres the spinner
            // in the padded area.
            CircularProgressIndicator(modifier = Modifier.width(CategoryFragment.SPINNER_WIDTH))
        }
    } else {
        // The scaffold padding comes first, then the standard horizontal inset. The list keeps its
        // scroll position in listState, which the caller owns.
        CategoryList(
            viewModel = viewModel,
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = dimensionResource(R.dimen.layout_standard)),
            state = listState
        )
    }
}

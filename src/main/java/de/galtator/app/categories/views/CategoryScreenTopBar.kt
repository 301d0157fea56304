/*
 * Renders the category screen's top app bar, choosing between two layouts depending on whether the
 * view model currently holds a category. With no category, a centered bar shows only the app
 * title. With a category, the bar shows a back arrow that calls savePopBackStack on the
 * NavController, and a text button that calls the view model's showAllListings. Both variants use
 * the surface-container color and the scroll behavior passed in by the caller.
 */
package de.galtator.app.categories.views

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import de.galtator.app.R
import de.galtator.app.categories.CategoryViewModel
import de.galtator.app.utils.extensions.savePopBackStack

/**
 * The opt-in is required because the Material3 top app bar and scroll-behavior APIs used here are
 * marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryScreenTopBar(
    viewModel: CategoryViewModel,
    navController: NavController,
    scrollBehavior: TopAppBarScrollBehavior
) {
    // A null category selects the title-only bar, and any non-null category selects the bar with
    // back navigation.
    if (viewModel.category == null) {
        // This variant sets no navigation icon, so it offers no back action.
        CenterAlignedTopAppBar(
            title = {
                Text(text = stringResource(R.string.galtator))
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer
            ),
            scrollBehavior = scrollBehavior
        )
    } else {
        // The title slot holds a button instead of text, so this variant shows no screen title.
        TopAppBar(
            title = {
                // Pushes the "show all listings" button to the end of the bar
                Row {
                    Spacer(Modifier.weight(1f))
                    // The click only delegates to the view model; the bar keeps no state of its
                    // own.
                    TextButton(onClick = { viewModel.showAllListings() }) {
                        Text(text = stringResource(R.string.show_all_listings))
                    }
                }
            },
            navigationIcon = {
                IconButton(
                    onClick = { navController.savePopBackStack() },
                    content = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.nav_back_description)
                        )
                    }
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer
            ),
            scrollBehavior = scrollBehavior
        )
    }
}

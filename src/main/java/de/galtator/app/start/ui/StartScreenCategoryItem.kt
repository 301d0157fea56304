/*
 * Renders one category as a card in a lazy list; a click records the category id with the view
 * model, then navigates to that category.
 */
package de.galtator.app.start.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

import de.galtator.app.categories.Category
import de.galtator.app.start.viewmodels.StartViewModel
import de.galtator.app.start.views.CategoryCard

@Composable
fun LazyItemScope.StartScreenCategoryItem(
    category: Category,
    startViewModel: StartViewModel,
    navController: NavController,
) {
    // Keyed on all three inputs, so the click lambda is rebuilt only when one of them changes.
    val onClick: () -> Unit = remember(startViewModel, category, navController) {
        {
            startViewModel.trackCategoryClicked(category.id)
            navigateToCategory(navController, category.id)
        }
    }

    CategoryCard(category, onClick)
}

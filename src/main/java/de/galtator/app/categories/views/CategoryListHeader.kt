/*
 * A subheadline-styled section title for the category list.
 */
package de.galtator.app.categories.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceSubheadline

/**
 * The heading above a section of the category list.
 */
@Composable
fun CategoryListHeader(text: String) {
    // Top padding uses layout_standard and bottom padding uses layout_small, so the gap to the
    // rows below comes from the small dimension.
    Text(
        text = text,
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.layout_standard),
            bottom = dimensionResource(R.dimen.layout_small)
        ),
        style = textAppearanceSubheadline
    )
}

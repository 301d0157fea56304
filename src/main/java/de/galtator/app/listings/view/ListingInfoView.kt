/*
 * Renders a listing's metadata as a vertical stack of label/value rows: its id, an optional
 * reference number, the last update text and, when a category id is set, clickable rows for its
 * category chain. Every row goes through TwoColumnView with a label from string resources, and
 * small spacers separate the rows. Category rows resolve ids through CategoryCache and report
 * clicks through onCategoryClick, passing whether the clicked row is the last in the chain.
 */
package de.galtator.app.listings.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.categories.Category
import de.galtator.app.common.CategoryCache
import de.galtator.app.listings.model.Listing
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textButtonAppearance

@Composable
fun ListingInfoView(
    listing: Listing,
    onCategoryClick: (Category, Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.layout_small)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TwoColumnView(stringResource(id = R.string.inserat_id)) {
            Text(
                text = listing.id.toString(),
                style = textAppearanceBody,
            )
        }
        // The spacer sits inside the let, so a listing without a reference number gets no extra
        // gap between the id and update rows.
        listing.referenceNumber?.let { referenceNumber ->
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.layout_small)))
            TwoColumnView(stringResource(id = R.string.reference_number)) {
                Text(
                    text = referenceNumber,
                    style = textAppearanceBody,
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.layout_small)))
        TwoColumnView(stringResource(id = R.string.aktualisierung)) {
            Text(
                text = listing.getLastUpdateAsText(),
                style = textAppearanceBody,
            )
        }

        // Labels are picked by position in the chain: the first category gets the top category
        // label, the second the category label and the third the subcategory label.
        val labels = listOf(
            stringResource(id = R.string.top_category),
            stringResource(id = R.string.category),
            stringResource(id = R.string.subcategory),
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.layout_small)))
        val categoryId = listing.categoryId
        // Without a category id no category rows are drawn, but the spacer above is still emitted.
        if (categoryId != null) {
            // Reversed so the chain runs from the top category down to the listing's own category
            val ancestors = CategoryCache.getAncestors(categoryId, listOf(categoryId)).reversed()

            // Lookups can yield null, and those entries are kept rather than filtered out, so each
            // index still matches both its label and its place in ancestors.
            val categories = ancestors.map { CategoryCache.get(it) }

            categories.forEachIndexed { idx, category ->
                if (category != null) {
                    TwoColumnView(labels[idx], Alignment.CenterVertically) {
                        // The flag is true only for the last chain position. With a chain of three
                        // ids, only idx 2 passes true, and if that id has no cached category, no
                        // click passes true.
                        TextButton(
                            onClick = {
                                onCategoryClick(category, idx == (ancestors.lastIndex))
                            },
                            shape = RectangleShape,
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Text(
                                modifier = Modifier
                                    .widthIn(min = ButtonDefaults.MinWidth),
                                text = category.name,
                                color = MaterialTheme.colorScheme.tertiary,
                                textAlign = TextAlign.Left,
                                style = textButtonAppearance,
                            )
                        }
                    }
                }
            }
        }
    }
}

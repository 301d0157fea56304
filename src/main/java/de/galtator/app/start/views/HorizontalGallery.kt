package de.galtator.app.start.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.common.LoadingContent
import de.galtator.app.common.ui.shimmer
import de.galtator.core.ui.theme.textAppearanceHeadline

/**
 * An element for representing a horizontal gallery of listings
 *
 * @param title which should be displayed above of the horizontal gallery
 * @param content which holds the elements to display in the gallery
 * @param loadingItem which is used for a single list item while loading the listings
 * @param itemKey which defines a unique key based on the corresponding listing model
 * @param itemContent, which is used to show the corresponding listing
 */
@Composable
fun <T : Any> HorizontalGallery(
    title: String,
    content: LoadingContent<List<T>>,
    loadingItem: @Composable LazyItemScope.() -> Unit,
    itemKey: ((T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(T) -> Unit,
) {
    // A finished but empty list hides the whole gallery, title included. While loading, the title
    // and placeholders still show.
    if (content is LoadingContent.Done && content.value.isEmpty()) {
        return
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The horizontal padding matches the LazyRow content padding, so the title lines up with
        // the first card.
        Text(
            text = title,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.layout_standard),
                    vertical = 0.dp
                )
                .padding(
                    start = 0.dp,
                    top = dimensionResource(R.dimen.layout_standard),
                    end = 0.dp,
                    bottom = dimensionResource(R.dimen.layout_small)
                )
                .then(
                    if (content is LoadingContent.Loading) {
                        // The title shimmers while loading, using the card corner radius so it
                        // matches the placeholder cards.
                        Modifier.shimmer(dimensionResource(R.dimen.compose_card_corner_radius))
                    } else {
                        Modifier
                    }
                ),
            style = textAppearanceHeadline
        )

        LazyRow(
            contentPadding = PaddingValues(
                horizontal = dimensionResource(R.dimen.layout_standard),
                vertical = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.layout_standard)
            ),
        ) {
            when (content) {
                is LoadingContent.Done -> {
                    items(
                        count = content.value.size,
                        key = if (itemKey != null) {index -> itemKey.invoke(content.value[index]) } else null,
                        contentType = { "listing" }
                    ) { index ->
                        itemContent.invoke(this, content.value[index])
                    }
                }

                LoadingContent.Loading -> {
                    // A fixed five placeholders fill the row, whatever the final listing count
                    // turns out to be.
                    items(count = 5, contentType = { "loading" }) {
                        loadingItem.invoke(this)
                    }
                }
            }
        }
    }
}

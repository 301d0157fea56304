package de.galtator.app.listings.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import de.galtator.app.R
import de.galtator.core.ui.theme.AppTheme

/**
 * Row 0 of the detail list for a listing that is no longer visible: a notice instead of the
 * header, followed by the suggestions headline when there are suggestions.
 */
class ListingDetailInvisibleViewHolder(
    private val composeView: ComposeView,
) : RecyclerView.ViewHolder(composeView) {

    fun bind(showSuggestionsHeader: Boolean) {
        composeView.setContent {
            AppTheme {
                Column(modifier = Modifier.padding(dimensionResource(R.dimen.layout_standard))) {
                    Text(text = stringResource(R.string.listing_not_available))
                    if (showSuggestionsHeader) {
                        Text(
                            text = stringResource(R.string.suggested_for_you),
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_standard)),
                        )
                    }
                }
            }
        }
    }
}

/*
 * Renders listing filters as two headed groups of checkboxes, one for listing type and one for
 * listing details, each row showing a title and a localized result count. Selection is read from a
 * map keyed by "<key>-<value>". Changes leave through onToggle with an action derived from the new
 * checked state, so the composable keeps no state and a tap only shows after the caller updates
 * selectedDetails. Two previews draw it in light and dark mode with sample data.
 */
package de.galtator.app.search.filter.filterscreens.detail

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import de.galtator.app.R
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.app.utils.extensions.toUiText
import de.galtator.core.ui.theme.AppTheme

/**
 * Rows are laid out with forEach in a plain Column, so every row in both lists is composed at once
 * with no lazy loading or scrolling of its own.
 */
@Composable
fun Detail(
    listingTypeFilters: List<CheckboxFilterListItem.Checkbox<Boolean>>,
    listingDetailFilters: List<CheckboxFilterListItem.Checkbox<Boolean>>,
    selectedDetails: Map<String, ActiveFilter>,
    onToggle: (
        key: String,
        value: Boolean,
        title: String,
        filterAction: UpdateFilterEvent.SingleFilterEvent.FilterAction
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The group header is drawn in semi-bold bodyLarge with a small vertical padding, then a
        // divider separates it from its rows.
        Text(
            text = stringResource(R.string.listing_type),
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.layout_xs)),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
        )
        HorizontalDivider()
        // A box is checked whenever the map holds any entry at "<key>-<value>", e.g. key "apb"
        // with value true looks up "apb-true". The entry's contents are never read. Two rows with
        // the same key and value share one entry, so they check and uncheck together.
        listingTypeFilters.forEach { filter ->
            SearchFilterCheckbox(
                // Selected filters are keyed as "<key>-<value>"
                checked = (selectedDetails["${filter.key}-${filter.value}"] != null),
                onCheckedChange = { checked ->
                    onToggle(
                        filter.key,
                        filter.value,
                        filter.title,
                        UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(
                            checked
                        )
                    )
                },
                label = filter.title,
                count = stringResource(
                    R.string.result_count, filter.results.formatAsLocalizedNumber()
                )
            )
        }
        // Leaves a standard-sized gap between the listing-type group and the details group.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_standard)))
        Text(
            text = stringResource(R.string.listing_details),
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.layout_xs)),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold))
        HorizontalDivider()
        // Uses the same map lookup and the same onToggle call as the listing-type group; only the
        // header and the list differ.
        listingDetailFilters.forEach { filter ->
            SearchFilterCheckbox(
                checked = (selectedDetails["${filter.key}-${filter.value}"] != null),
                onCheckedChange = { checked ->
                    onToggle(
                        filter.key,
                        filter.value,
                        filter.title,
                        UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(
                            checked
                        )
                    )
                },
                label = filter.title,
                count = stringResource(
                    R.string.result_count, filter.results.formatAsLocalizedNumber()
                )
            )
        }
    }
}

/**
 * Two previews render the same content, once in the default mode and once with the night UI mode.
 */
@Preview(name = "Light Mode")
@Preview(
    name = "Dark Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun DetailPreview() {
    // Wraps the content in the app theme so the MaterialTheme typography and the divider colors
    // match the app.
    AppTheme {
        // selectedDetails is empty, so every box starts unchecked. onToggle ignores its arguments,
        // so tapping a box changes nothing in the preview.
        Detail(
            listingTypeFilters = listOf(
                CheckboxFilterListItem.Checkbox(
                    title = "Alle Angebote",
                    results = 6801590,
                    key = "apb",
                    value = false
                ),
                CheckboxFilterListItem.Checkbox(
                    title = "Gewerblich",
                    results = 5495635,
                    key = "apb",
                    value = true
                ),
                CheckboxFilterListItem.Checkbox(
                    title = "Privat",
                    results = 1305238,
                    key = "apb",
                    value = false
                )
            ),
            listingDetailFilters = listOf(
                CheckboxFilterListItem.Checkbox(
                    title = "Nur mit Bildern",
                    results = 4937840,
                    key = "has_image",
                    value = false
                ),
                CheckboxFilterListItem.Checkbox(
                    title = "Nur Top-Angebote",
                    results = 502056,
                    key = "top_angebot",
                    value = false
                )
            ),
            selectedDetails = emptyMap(),
            onToggle = { key, value, title, filterAction -> }
        )
    }
}

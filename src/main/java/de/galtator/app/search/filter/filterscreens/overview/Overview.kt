/*
 * Shows a scrollable column of navigation rows, one for each entry in the tabs map. Each row gets
 * a localized label, and its badge number comes from the caller's filterCount. Tapping a row
 * passes its screen type to onNavigate. The preview wraps the screen in the app theme and uses
 * random counts.
 */
package de.galtator.app.search.filter.filterscreens.overview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.FilterScreenType
import de.galtator.core.ui.theme.AppTheme
import kotlin.random.Random

@Composable
fun Overview(
    onNavigate: (FilterScreenType) -> Unit,
    filterCount: (FilterScreenType) -> Int,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    // Padding comes before verticalScroll, so the 80dp shrinks the visible scroll area rather than
    // adding space after the last row.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = 80.dp)
            .verticalScroll(scrollState)
    ) {
        // mapOf keeps insertion order, so rows appear in the order the tabs are declared.
        // filterCount runs once for each tab on every recomposition.
        tabs.forEach { (tabTitle, tabType) ->
            NavigationTab(
                modifier = Modifier.clickable { onNavigate(tabType) },
                label = stringResource(tabTitle),
                badgeCount = filterCount(tabType),
            )
        }
    }
}

@Preview
@Composable
private fun OverviewPreview() {
    AppTheme {
        // Random counts from 0 to 19 fill badgeCount with varied values.
        Overview(
            onNavigate = {},
            filterCount = { Random.nextInt(0, 20) }
        )
    }
}

/**
 * Keys are string resource ids, so they must be distinct. A repeated id would replace the earlier
 * entry and drop that row.
 */
private val tabs = mapOf(
    R.string.filter_screen_last_used_filters to FilterScreenType.LastUsedFilter,
    R.string.filter_screen_category to FilterScreenType.Category,
    R.string.filter_screen_manufacturer_and_model to FilterScreenType.ManufacturerAndModel(),
    R.string.preis to FilterScreenType.Price,
    R.string.baujahr to FilterScreenType.YearOfManufacture,
    R.string.result_filter_machine_details_and_equpiment to FilterScreenType.Properties,
    R.string.filter_screen_country to FilterScreenType.Country,
    R.string.filter_screen_location to FilterScreenType.Location,
    R.string.filter_screen_condition to FilterScreenType.Condition,
    R.string.filter_screen_detail to FilterScreenType.Detail,
)

package de.galtator.app.search.filter.filterscreens.country

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.UpdateFilterEvent

@Preview(showBackground = true)
@Composable
private fun CountryPreview() {
    Surface(modifier = Modifier.padding(16.dp)) {
        // Holds the codes ("DE", "GB", "US") the chips report. Being a set, adding a code twice or
        // removing an absent one leaves it unchanged.
        val selectedCountries = mutableSetOf<String>()
        Country(
            countries = listOf(
                CheckboxFilterListItem.Checkbox(
                    "countries",
                    "DE",
                    "Deutschland",
                    12345,
                    0
                ),
                CheckboxFilterListItem.Checkbox("countries", "GB", "Großbritannien", 1234, 0),
                CheckboxFilterListItem.Checkbox("countries", "US", "USA", 123, 0)
            ),
            selectedCountries = selectedCountries,
            expandedCountries = setOf(),
            updateCountryChips = { _, value, _, action ->
                if (action == UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD) {
                    // Only ADD inserts the code; every other action falls through to removal.
                    selectedCountries.add(value)
                } else {
                    selectedCountries.remove(value)
                }
            },
            updateExpandCountryChips = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

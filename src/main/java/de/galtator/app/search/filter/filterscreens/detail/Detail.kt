package de.galtator.app.search.filter.filterscreens.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import de.galtator.app.R
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.utils.extensions.toUiText

@Preview(showBackground = true)
@Composable
private fun DetailPreview() {
    Surface(modifier = Modifier.padding(dimensionResource(R.dimen.layout_standard))) {
        // remember keeps this map across recompositions. Being a state map, each put or remove
        // recomposes Detail with the new active filters.
        val activeFilters = remember {
            // Keys follow "$key-$value", so "is-standard" with true becomes "is-standard-true".
            // The seeded entries must use this form so the callback can find and remove them.
            mutableStateMapOf(
                "is-standard-true" to ActiveFilter("is-standard", true, "Standard".toUiText()),
                "with-video-true" to ActiveFilter("with-video", true, "Nur mit Videos".toUiText())
            )
        }
        Detail(
            form = listOf(
                CheckboxFilterListItem.Checkbox("is-standard", true, "Standard", 123),
                CheckboxFilterListItem.Checkbox("is-buy-now", true, "Sofort-Kaufen", 123),
                CheckboxFilterListItem.Checkbox("is-auction", true, "Auktion", 123)
            ), filter = listOf(
                CheckboxFilterListItem.Checkbox("with-images", true, "Nur mit Bildern", 123),
                CheckboxFilterListItem.Checkbox("has-trustseal", true, "Nur geprüfte Händler", 123),
                CheckboxFilterListItem.Checkbox("with-video", true, "Nur mit Videos", 123)
            ), activeFilters = activeFilters,
            updateDetailFilters = { key, value: Boolean, title, action ->
                if (action == UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD) {
                    activeFilters["$key-$value"] = ActiveFilter(key, value, title.toUiText())
                } else {
                    // Removal rebuilds the same key, so an entry is dropped only when both key and
                    // value match.
                    activeFilters.remove("$key-$value")
                }
            }
        )
    }
}

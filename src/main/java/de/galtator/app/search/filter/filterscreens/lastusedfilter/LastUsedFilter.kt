/*
 * Shows the recently used filters as a scrollable list of checkboxes and keeps each box in step
 * with the view model's active filters. For each entry, a check function compares it against the
 * active-filter map. A toggle sends an update event back to the view model. Keys containing
 * "properties" hold two bracketed parts, which are pulled out to build or look up a property
 * filter. Other keys match on key and value directly.
 */
package de.galtator.app.search.filter.filterscreens.lastusedfilter

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.SearchFilterProperty
import de.galtator.app.search.filter.model.SearchFilterPropertyValue
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.utils.extensions.capitalizeFirstChar
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.app.utils.extensions.toSearchFilterPropertyValue
import java.text.NumberFormat
import java.text.ParseException

@Composable
fun LastUsedFilter(
    viewModel: SearchFilterViewModel,
    modifier: Modifier = Modifier,
) {
    // Both flows are collected, so the list recomposes when either the recent filters or the
    // active filters change.
    val uiState = viewModel.uiState.collectAsState()
    val searchFilterState = viewModel.searchFilterState.collectAsState()
    val activeFilter =
        searchFilterState.value.activeFilter

    LazyColumn(
        modifier = modifier,
    ) {
        items(uiState.value.lastUsedFilters) { checkbox ->
            val state =
                isSearchFilterCheckboxChecked(
                    filter = checkbox,
                    activeFilters = activeFilter,
                )
            val onCheckedChanged: (Boolean) -> Unit = { isChecked ->
                if (checkbox.key.contains("properties")) {
                    val filter =
                        getSearchFilterPropertyFrom(checkbox)
                    filter?.let {
                        viewModel.onUpdateFilter(
                            key = "properties",
                            value = filter.asBundle(),
                            title = checkbox.title,
                            filterAction = UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(isChecked),
                        )
                    }
                } else {
                    viewModel.onUpdateFilter(
                        key = checkbox.key,
                        value = checkbox.value,
                        title = checkbox.title,
                        filterAction = UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(isChecked),
                    )
                }
            }

            SearchFilterCheckbox(
                checked = state,
                onCheckedChange = onCheckedChanged,
                label = checkbox.title.capitalizeFirstChar(),
                count =
                stringResource(
                    R.string.result_count,
                    checkbox.results.formatAsLocalizedNumber(),
                ),
            )
        }
    }
}

/**
 * Returns null unless the key has exactly two bracketed parts and the value converts to a property
 * value.
 */
fun getSearchFilterPropertyFrom(filter: CheckboxFilterListItem.Checkbox<*>): SearchFilterProperty? {
    if (filter.key.contains("properties")) {
        val (key, id) =
            extractWordsInBrackets(filter.key) ?: return null

        filter.value.toSearchFilterPropertyValue()?.let {
            return SearchFilterProperty(key, id, it)
        }
    }
    return null
}

fun isSearchFilterCheckboxChecked(
    filter: CheckboxFilterListItem.Checkbox<*>,
    activeFilters: Map<String, ActiveFilter>,
): Boolean {
    if (filter.key.contains("properties")) {
        val (key, id) =
            extractWordsInBrackets(filter.key) ?: return false

        // Active property filters are keyed as "properties-<key>-<id>". For example, a checkbox
        // key "p[size][3]" is looked up as "properties-size-3".
        val activeFilterProperty =
            activeFilters["properties-$key-$id"] ?: return false

        val filterProperty =
            SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(activeFilterProperty.value as Bundle)
                ?: return false

        val filterPropertyValue =
            filterProperty.value

        // String values are first compared as numbers, so text written with the default locale's
        // separators can still match a stored Int or Double.
        if (filter.value is String) {
            try {
                // The limit of two fraction digits applies to formatting the stored Double. It is
                // formatted and reparsed, so both sides come from the same parser.
                val nf = NumberFormat.getInstance().apply {
                    maximumFractionDigits = 2
                }
                val number = nf.parse(filter.value)

                if (filterPropertyValue is SearchFilterPropertyValue.IntValue &&
                    nf.parse(filterPropertyValue.value.toString()) == number
                ) {
                    return true
                }

                if (filterPropertyValue is SearchFilterPropertyValue.DoubleValue &&
                    nf.parse(nf.format(filterPropertyValue.value)) == number
                ) {
                    return true
                }
            } catch (_: ParseException) {
            }
        }

        // When no numeric match was found, the converted checkbox value must equal the stored
        // property value.
        if (filter.value.toSearchFilterPropertyValue() != filterPropertyValue) {
            return false
        }
    } else {
        // Non-property filters count as checked only if an entry keyed "key-value" exists.
        return activeFilters["${filter.key}-${filter.value}"] != null
    }
    return true
}

fun extractWordsInBrackets(input: String): Pair<String, String>? {
    // The lazy `.*?` stops at the first closing bracket, so "[a][b]" gives two matches, "a" and
    // "b", instead of one match spanning both.
    val regex = Regex("\\[(.*?)]") // Regex to find words inside brackets
    val matches = regex.findAll(input).map { it.groupValues[1] }.toList()

    // Callers treat a null here as no match, returning false or null themselves.
    return if (matches.size == 2) {
        Pair(matches[0], matches[1]) // Return as Pair<String, String>
    } else {
        null // Return null if there aren't exactly two matches
    }
}

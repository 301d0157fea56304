package de.galtator.app.search.filter.filterscreens.category

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import de.galtator.app.R
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.utils.extensions.formatAsLocalizedNumber

@Composable
fun CategoryCheckbox(
    title: String,
    checked: Boolean,
    count: Int,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The title is the label. The count is formatted first, then inserted into the result_count
    // string below it.
    SearchFilterCheckbox(
        checked = checked,
        onCheckedChange = onToggle,
        label = title,
        modifier = modifier,
        count = stringResource(
            id = R.string.result_count,
            count.formatAsLocalizedNumber()
        )
    )
}

/*
 * Draws a 48dp bar of the active search filters, or nothing at all when there are none to show. A
 * fixed reset control sits at the start, followed by a horizontally scrolling row of chips. The
 * bar keeps no state of its own. Every tap goes back to the caller's callbacks: a chip tap
 * navigates to that filter, the chip's trailing button removes it, and the reset row clears them
 * all. `loginRequired` only changes chip colors.
 */
package de.galtator.app.search.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.FilterKeys
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * Filters whose key is in this set never become chips. If every active filter is a "location"
 * filter, the whole bar disappears.
 */
private val EXCLUDED_CHIP_KEYS = setOf("location")

@Composable
fun SearchFilterChipBar(
    currentFilters: List<ActiveFilter>?,
    onNavigateToFilter: (ActiveFilter) -> Unit,
    onRemoveFilterClick: (ActiveFilter) -> Unit,
    onResetFiltersClick: () -> Unit,
    loginRequired: Boolean,
    modifier: Modifier = Modifier,
) {
    // A null list counts as empty. For example, filters keyed "location" and "price" leave one
    // chip, for "price".
    val chips = currentFilters.orEmpty().filterNot { it.key in EXCLUDED_CHIP_KEYS }
    // The early return emits no layout, so the caller gets zero height here rather than an empty
    // 48dp strip.
    if (chips.isEmpty()) return

    // Height is fixed at 48dp, and only the start gets padding, so the chips can scroll to the end
    // edge.
    Row(
        modifier =
            modifier
                .background(color = MaterialTheme.colorScheme.onTertiary)
                .height(48.dp)
                .padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // reset filters button
        Row(
            modifier = Modifier.clickable { onResetFiltersClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon has no content description because the text beside it names the action, and
            // the whole enclosing row is the click target.
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                tint = MaterialTheme.colorScheme.onBackground,
                contentDescription = null,
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.cta_delete_all_filters),
                style = textButtonAppearance,
                color = MaterialTheme.colorScheme.onBackground,
            )
            // The divider is inside the clickable row, so tapping it also resets. The 8dp start
            // padding plus the 1dp width takes 9dp, and the top and bottom insets shorten the line
            // to 32dp of the 48dp height.
            VerticalDivider(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .padding(
                            start = 8.dp,
                            top = 8.dp,
                            bottom = 8.dp,
                        ).width(1.dp),
                thickness = 1.dp,
                color = colorResource(R.color.gray_section_bg),
            )
        }
        // Only this part scrolls, so the reset control stays visible however many chips there are.
        LazyRow {
            // Start padding
            item { Spacer(modifier = Modifier.width(8.dp)) }
            // No key is passed, so chips are identified by their position in the filtered list.
            items(chips) { filter ->
                // Filters needing a login are highlighted in the error color
                val requiresLogin = loginRequired && filter.key in FilterKeys.keysRequiringLogin
                // The chip highlights only when both the `loginRequired` flag is set and the
                // filter's key is listed in `FilterKeys`; with the flag false, no chip highlights.
                // `selected` stays false, so selected styling never shows. Labels are cut to one
                // line of at most 220dp, ending in an ellipsis.
                InputChip(
                    selected = false,
                    onClick = { onNavigateToFilter(filter) },
                    label = {
                        Text(
                            text = filter.title.asString(),
                            style = textAppearanceBody,
                            modifier =
                                Modifier.widthIn(
                                    max = 220.dp,
                                ),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    trailingIcon = {
                        IconButton(
                            modifier = Modifier.width(dimensionResource(R.dimen.layout_medium)),
                            onClick = { onRemoveFilterClick(filter) },
                        ) {}
                    },
                    colors =
                        InputChipDefaults.inputChipColors(
                            containerColor = colorResource(R.color.gray_background),
                            labelColor = MaterialTheme.colorScheme.onBackground,
                            trailingIconColor =
                                if (requiresLogin) {
                                    // The trailing icon color follows the same login check as the
                                    // border below.
                                    MaterialTheme.colorScheme.error
                                } else {
                                    MaterialTheme.colorScheme.onBackground
                                },
                        ),
                    border =
                        InputChipDefaults.inputChipBorder(
                            enabled = true,
                            selected = false,
                            borderColor =
                                if (requiresLogin) {
                                    // `enabled` and `selected` are fixed, so this `borderColor` is
                                    // always the one drawn.
                                    MaterialTheme.colorScheme.error
                                } else {
                                    MaterialTheme.colorScheme.onBackground
                                },
                        ),
                    shape = RoundedCornerShape(48.dp),
                    modifier = Modifier.height(32.dp).padding(horizontal = 4.dp),
                )
            }
            // End padding
            item { Spacer(modifier = Modifier.width(8.dp)) }
        }
    }
}

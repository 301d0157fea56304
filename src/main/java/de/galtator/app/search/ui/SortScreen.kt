/*
 * Shows a sort picker as a Compose screen: a centered top app bar with a close button sits above a
 * radio group inflated from an XML view binding. getRadioButtonId turns the current SearchSorting
 * into a radio button id to preselect it. A checked-button change goes the other way, into a
 * SortingType and SortingDirection pair that is passed to onUpdateSorting before
 * onDrawerCloseClicked runs. The two when tables mirror each other, so a pair reported by the
 * screen preselects the same button the next time the screen opens.
 */
package de.galtator.app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import de.galtator.app.R
import de.galtator.app.databinding.FragmentSortDialogBinding
import de.galtator.app.search.model.SearchSorting
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType

@Composable
fun SortScreen(
    currentSorting: SearchSorting,
    onUpdateSorting: (SortingType, SortingDirection) -> Unit,
    onDrawerCloseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.background(MaterialTheme.colorScheme.background)
    ) {
        Column {
            // Passing WindowInsets with a zero top inset stops the bar from adding status bar
            // padding above its title and close icon.
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.sort),
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onDrawerCloseClicked) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = stringResource(R.string.close)
                        )
                    }
                },
                windowInsets = WindowInsets(top = 0.dp)
            )
            // The update block runs after the binding is inflated and runs again on recomposition,
            // so it reapplies the current sorting and the listener each time.
            AndroidViewBinding(FragmentSortDialogBinding::inflate) {
                // On the first run, the button is checked before any listener is attached, so the
                // preselection neither reports a change nor closes the drawer.
                sortGroup.check(currentSorting.getRadioButtonId())
                // Each run replaces the listener, so the lambda always uses the latest
                // onUpdateSorting and onDrawerCloseClicked.
                sortGroup.setOnCheckedChangeListener { _, id ->
                    val (type, direction) = when (id) {
                        // Each button id maps to one type and direction pair; for example,
                        // price_desc gives PRICE with DESCENDING, and publication_asc gives
                        // CREATED with ASCENDING.
                        R.id.price_desc -> {
                            SortingType.PRICE to SortingDirection.DESCENDING
                        }

                        R.id.price_asc -> {
                            SortingType.PRICE to SortingDirection.ASCENDING
                        }

                        R.id.publication_asc -> {
                            SortingType.CREATED to SortingDirection.ASCENDING
                        }

                        R.id.publication_desc -> {
                            SortingType.CREATED to SortingDirection.DESCENDING
                        }

                        R.id.distance_asc -> {
                            SortingType.DISTANCE to SortingDirection.ASCENDING
                        }

                        R.id.distance_desc -> {
                            SortingType.DISTANCE to SortingDirection.DESCENDING
                        }

                        R.id.construction_year_asc -> {
                            SortingType.CONSTRUCTION_YEAR to SortingDirection.ASCENDING
                        }

                        R.id.construction_year_desc -> {
                            SortingType.CONSTRUCTION_YEAR to SortingDirection.DESCENDING
                        }

                        R.id.updated_asc -> {
                            SortingType.UPDATED to SortingDirection.ASCENDING
                        }

                        R.id.updated_desc -> {
                            SortingType.UPDATED to SortingDirection.DESCENDING
                        }

                        R.id.manufacturer_asc -> {
                            SortingType.MANUFACTURER to SortingDirection.ASCENDING
                        }

                        R.id.manufacturer_desc -> {
                            SortingType.MANUFACTURER to SortingDirection.DESCENDING
                        }

                        else -> {
                            // Any id not matched above, such as relevant_desc or the -1 that
                            // RadioGroup reports when its selection is cleared, falls back to
                            // RELEVANCE with DESCENDING.
                            SortingType.RELEVANCE to SortingDirection.DESCENDING
                        }
                    }
                    // The new sorting is reported before the drawer is closed, so every selection
                    // both updates the search and dismisses this screen.
                    onUpdateSorting(type, direction)
                    onDrawerCloseClicked()
                }
            }
        }
    }
}

/**
 * Each listed type has an ascending and a descending button, and any direction other than
 * ASCENDING selects the descending one. For example, CREATED with ASCENDING returns
 * publication_asc, and PRICE with DESCENDING returns price_desc.
 */
fun SearchSorting.getRadioButtonId(): Int {
    return when (type) {
        SortingType.PRICE -> {
            if (direction == SortingDirection.ASCENDING) {
                R.id.price_asc
            } else {
                R.id.price_desc
            }
        }

        SortingType.CREATED -> {
            if (direction == SortingDirection.ASCENDING) {
                R.id.publication_asc
            } else {
                R.id.publication_desc
            }
        }

        SortingType.DISTANCE -> {
            if (direction == SortingDirection.ASCENDING) {
                R.id.distance_asc
            } else {
                R.id.distance_desc
            }
        }

        SortingType.CONSTRUCTION_YEAR -> {
            if (direction == SortingDirection.ASCENDING) {
                R.id.construction_year_asc
            } else {
                R.id.construction_year_desc
            }
        }

        SortingType.UPDATED -> {
            if (direction == SortingDirection.ASCENDING) {
                R.id.updated_asc
            } else {
                R.id.updated_desc
            }
        }

        SortingType.MANUFACTURER -> {
            if (direction == SortingDirection.ASCENDING) {
                R.id.manufacturer_asc
            } else {
                R.id.manufacturer_desc
            }
        }

        else -> {
            // Types without their own branch map to relevant_desc whatever their direction,
            // matching the RELEVANCE fallback in SortScreen.
            R.id.relevant_desc
        }
    }
}

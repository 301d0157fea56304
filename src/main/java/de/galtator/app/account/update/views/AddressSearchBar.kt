/*
 * Shows a docked search bar that turns typed text into address suggestions and returns the chosen
 * place to the caller. A debounced effect passes each new query to the location state. Focus on
 * the input field sets the expanded flag. Expanding scrolls the bar into view, and collapsing
 * clears focus. Picking a suggestion looks up a Place, and only a non-null result is reported
 * before the bar resets.
 */
package de.galtator.app.account.update.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.google.android.libraries.places.api.model.Place

import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.location.LocationState
import de.galtator.app.search.filter.filterscreens.location.LocationSuggestions
import de.galtator.app.search.filter.filterscreens.location.rememberLocationState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.awaitFrame

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressSearchBar(
    locationState: LocationState = rememberLocationState(null),
    onPlaceSelected: (Place) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    // The expanded flag is set by focus changes, by the bar's callbacks, by the close button and
    // by a successful pick; the close button and the effect below both depend on it.
    var expanded by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Debounce the query before asking for address suggestions
    DisposableEffect(query) {
        // Typing "Ber" and then "Berl" within 100 ms disposes the first effect and cancels its
        // job, so only "Berl" is sent, together with the list holding "address".
        val job = coroutineScope.launch {
            delay(100)
            locationState.onChangeSearchText(query, listOf("address"))
        }
        onDispose { job.cancel() }
    }
    // Scroll the expanded search bar into view once the layout has settled
    LaunchedEffect(expanded) {
        // When the bar collapses, focus is cleared so that the field and the flag agree; the
        // resulting onFocusChanged call with false keeps expanded false.
        if (!expanded) focusManager.clearFocus()
        else {
            // Waiting one frame plus 300 ms lets the suggestion list lay out before bringIntoView
            // measures it; if expanded changes again, the effect restarts and cancels this wait.
            awaitFrame()
            delay(300)
            bringIntoViewRequester.bringIntoView()
        }
    }

    Box(
        Modifier.bringIntoViewRequester(bringIntoViewRequester),
        contentAlignment = Alignment.TopStart
    ) {
        // The input field always receives expanded = false, while the bar receives the real flag.
        DockedSearchBar(
            inputField = {
                SearchBarDefaults.InputField(
                    query = query,
                    onQueryChange = {
                        query = it
                    },
                    onSearch = {},
                    expanded = false,
                    onExpandedChange = { isExpanded ->
                        expanded = isExpanded
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { expanded = it.isFocused },
                    placeholder = {
                        Text(stringResource(R.string.location_search_placeholder))
                    },
                    leadingIcon = {
                        Icon(Icons.Default.LocationOn, null)
                    },
                    trailingIcon = {
                        if (expanded) {
                            // Tapping the button empties the query, which restarts the debounce
                            // with empty text, and collapses the bar, which runs the
                            // focus-clearing branch above.
                            IconButton(
                                onClick = {
                                    query = ""
                                    expanded = false
                                }
                            ) {
                                Icon(Icons.Default.Close, null)
                            }
                        }
                    }
                )
            },
            expanded = expanded,
            onExpandedChange = {
                expanded = it
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            LocationSuggestions(
                suggestions = locationState.locationSuggestions,
                onSuggestionClick = { prediction ->
                    coroutineScope.launch {
                        // The lookup runs in the composition's scope, so it is cancelled if the
                        // composable leaves; a null result leaves the bar open and keeps the
                        // query.
                        locationState.getPlaceById(prediction.placeId)
                            ?.let {
                                onPlaceSelected(it)
                                expanded = false
                                query = ""
                                focusManager.clearFocus()
                            }
                    }
                },
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.layout_standard)
                )
            )
        }
    }
}

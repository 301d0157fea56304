/*
 * Builds a location filter screen: a search bar that turns typed text into place suggestions, and
 * beneath it a map with a radius slider and a locate button. User choices leave through
 * onSetFilter as "location" (a LatLng) and "radius" events. LocationState holds the label, the
 * suggestions and the place lookups, and it is fed by delayed effects that react to the query text
 * and to lng. The search bar's expanded flag decides whether the result button is shown and
 * whether the slider and the locate button are drawn. rememberLocationState must run during
 * composition because it reads the local context and creates a composition-bound coroutine scope.
 */
package de.galtator.app.search.filter.filterscreens.location

import android.location.Geocoder
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import de.galtator.app.R
import de.galtator.app.common.ui.conditional
import de.galtator.app.search.filter.model.UpdateFilterEvent.SingleFilterEvent.FilterAction
import de.galtator.core.ui.theme.AppTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun rememberLocationState(
    lng: LatLng? = null
): LocationState {
    // The Geocoder uses the composition's context, while the application context is passed
    // separately to LocationState.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val application = LocalContext.current.applicationContext
    // remember has no keys, so the first LocationState is kept across recompositions. A later lng
    // does not rebuild it; Location forwards the new value through onSetLocation instead.
    return remember {
        LocationState(Geocoder(context), application, coroutineScope, lng)
    }
}

@Composable
fun Location(
    radius: Int?,
    lng: LatLng?,
    onSetFilter: (
        fieldName: String,
        value: Any?,
        formattedValue: String,
        action: FilterAction
    ) -> Unit,
    onLocateUserRequest: () -> Unit,
    loading: Boolean,
    modifier: Modifier = Modifier,
    setResultButtonVisibility: (Boolean) -> Unit,
    state: LocationState = rememberLocationState(lng)
) {
    val focusManager = LocalFocusManager.current
    val radiusFilterText = stringResource(R.string.radius_filter)
    // Keyed on state.locationLabel, so a recomposition that sees a different label resets the
    // field to that label and discards any text typed before it.
    val searchQuery = remember(state.locationLabel) { mutableStateOf(state.locationLabel) }
    val scope = rememberCoroutineScope()
    // True while the search bar is expanded. It starts collapsed, so the slider and the locate
    // button are visible at first.
    val active = remember { mutableStateOf(false) }

    // A new key cancels the pending job, so only the last change within 100 ms is applied
    DisposableEffect(searchQuery.value) {
        // The job runs in the composition scope, and onDispose cancels it when the key changes or
        // Location leaves composition.
        val j = scope.launch {
            delay(100)
            state.onChangeSearchText(searchQuery.value)
        }

        onDispose {
            j.cancel()
        }
    }

    // Works the same way as the query effect: it runs once with the initial lng, and each new lng
    // within 100 ms cancels the pending onSetLocation call.
    DisposableEffect(lng) {
        val j = scope.launch {
            delay(100)
            state.onSetLocation(lng)
        }

        onDispose {
            j.cancel()
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both expanded-change handlers pass the inverse of the flag to setResultButtonVisibility,
        // so the result button shows only while the bar is collapsed.
        SearchBar(
            inputField = {
                SearchBarDefaults.InputField(
                    query = searchQuery.value,
                    onQueryChange = { searchQuery.value = it },
                    onSearch = {
                        active.value = false
                        setResultButtonVisibility(true)
                    },
                    expanded = active.value,
                    onExpandedChange = {
                        active.value = it
                        setResultButtonVisibility(!it)
                    },
                    enabled = true,
                    placeholder = {
                        Text(text = stringResource(R.string.search_location))
                    },
                    leadingIcon = {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_search),
                            contentDescription = null
                        )
                    },
                    trailingIcon = {
                        if (active.value) {
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                                contentDescription = "Close Icon",
                                modifier = Modifier.clickable {
                                    // A tap with text in the field only clears it. A second tap on
                                    // an empty field collapses the bar and shows the result button
                                    // again.
                                    if (searchQuery.value.isNotEmpty()) {
                                        searchQuery.value = ""
                                    } else {
                                        active.value = false
                                        setResultButtonVisibility(true)
                                    }
                                }
                            )
                        }
                    }
                )
            },
            expanded = active.value,
            onExpandedChange = {
                active.value = it
                setResultButtonVisibility(!it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .conditional(!active.value) {
                    // Insets and lifts the collapsed bar. When expanded, it spans the full width
                    // with no padding.
                    padding(horizontal = 16.dp)
                        .padding(bottom = 8.dp)
                        .offset(y = (-8).dp)
                },
            windowInsets = WindowInsets(top = 0.dp)
        ) {
            // Suggestions are only shown as the expanded bar's content.
            LocationSuggestions(
                state.locationSuggestions,
                { autoCompletePrediction: AutocompletePrediction ->
                    focusManager.clearFocus()
                    // The coordinate lookup suspends, so it runs in the scope after focus is
                    // cleared. If it returns null, nothing else happens: no filter is set and the
                    // bar stays expanded.
                    scope.launch {
                        val coordinates =
                            state.getPlaceCoordinatesById(autoCompletePrediction.placeId)

                        if (coordinates != null) {
                            // The location filter gets an empty formatted value, and the label
                            // comes from the prediction instead.
                            onSetFilter(
                                "location",
                                LatLng(coordinates.latitude, coordinates.longitude),
                                "",
                                FilterAction.ADD
                            )
                            // The prediction's primary text becomes the label. Because searchQuery
                            // is keyed on the label, the field then shows this text instead of
                            // what was typed.
                            state.setLocationLabelFromAddress(
                                autoCompletePrediction.getPrimaryText(null).toString()
                            )
                            active.value = false
                            setResultButtonVisibility(true)
                        }
                    }
                },
                Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .padding(start = 16.dp)
                    .fillMaxSize()
            )
        }

        Box {
            // A map pick sets the filter at once, then updates the state in a coroutine without
            // the 100 ms delay used for lng changes.
            Map(
                lng,
                { newLocation ->
                    onSetFilter(
                        "location",
                        newLocation,
                        "",
                        FilterAction.ADD
                    )
                    scope.launch {
                        state.onSetLocation(newLocation)
                    }
                },
                radius,
                Modifier.fillMaxSize(),
                locationLoading = loading
            )

            // The slider and the locate button are left out while the search bar is expanded.
            if (!active.value) {
                // A non-null radius is inserted into the radius_filter format string, while null
                // is sent as a null value with an empty formatted text. The slider labels that
                // null choice with anyValue.
                RadiusSlider(
                    radius = radius,
                    onRadiusChange = { newValue ->
                        val formatted = newValue?.let { String.format(radiusFilterText, newValue) } ?: ""
                        onSetFilter(
                            "radius",
                            newValue,
                            formatted,
                            FilterAction.ADD
                        )
                    },
                    anyValue = stringResource(R.string.radius_filter_any_value),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(16.dp)
                        .shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clip(RoundedCornerShape(8.dp))
                )
                
                // The bottom padding of 72 dp keeps the button clear of content along the bottom
                // edge of the map.
                LocateButton(
                    onLocateUserRequest,
                    loading,
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 72.dp)
                        .shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(8.dp)
                        )
                )
            }
        }
    }
}

/**
 * Renders Location inside AppTheme with fixed coordinates, no radius, loading set to true and
 * callbacks that do nothing.
 */
@Composable
private fun LocationTest() {
    AppTheme {
        Location(
            radius = null,
            lng = LatLng(52.520008, 13.404954),
            onSetFilter = { _, _, _, _ -> },
            onLocateUserRequest = {},
            loading = true,
            setResultButtonVisibility = {}
        )
    }
}

package de.galtator.app.search.filter.filterscreens.properties

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.FilterScreenNavigationState
import de.galtator.app.search.filter.filterscreens.properties.bool.PropertyFilterBoolScreen
import de.galtator.app.search.filter.filterscreens.rememberFilterScreenNavigationState
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent
import kotlinx.coroutines.flow.collectLatest

// Back navigation icon in a fixed grey tint.
internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null,
        tint = Color(0xFF757575)
    )
}

// Delete icon tinted with the theme's onSurface color.
internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_delete),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
internal fun Properties(
    filters: List<PropertyFilter>,
    activeFilter: Map<String, ActiveFilter>,
    navigationState: FilterScreenNavigationState = rememberFilterScreenNavigationState(),
    propertyFilterViewModel: PropertyFilterSharedViewModel,
    onNavigationBack: () -> Unit,
    onSetFilter: (String, Any, String, UpdateFilterEvent.SingleFilterEvent.FilterAction) -> Unit,
    onResetPropertyFiltersClick: (List<String>) -> Unit
) {
    val title by propertyFilterViewModel.topBarTitle.collectAsState()
    val selectedProperty by propertyFilterViewModel.currentSelectedProperty.collectAsState()
    val boolProperties: List<PropertyFilter> by propertyFilterViewModel.boolProperties.collectAsState()
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // Re-selects the open property from the new filters list so the detail screen shows current
    // data. If its key is no longer in the list, the old selection stays.
    LaunchedEffect(filters) {
        selectedProperty?.let { property ->
            filters.firstOrNull { it.key == property.key }
                ?.let(propertyFilterViewModel::setProperty)
        }
    }

    // Opens the property referenced by the "propertyKey" of the navigation state's active filter.
    LaunchedEffect(navigationState.activeFilter) {
        // The effect restarts when activeFilter changes. collectLatest drops an unfinished lookup
        // when a newer value arrives.
        snapshotFlow { navigationState.activeFilter }.collectLatest { navigationFilter ->
            navigationFilter?.let {

                // The filter value must be a Bundle. If there is no "propertyKey", or no filter
                // has that key, the current screen stays as it is.
                val key = (navigationFilter.value as Bundle).getString("propertyKey")
                    ?: return@collectLatest

                val property = filters.firstOrNull { it.key == key }
                    ?: return@collectLatest

                when (property.dataType) {

                    // A bool property opens the list of every bool filter rather than that single
                    // property.
                    PropertyFilter.DataType.BOOL -> {
                        val condidates =
                            filters.filter { it.dataType == PropertyFilter.DataType.BOOL }
                        propertyFilterViewModel.setBoolProperties(condidates)
                    }

                    else -> propertyFilterViewModel.setProperty(property)
                }
            }
        }
    }

    // Both the bar actions and the body branch on these flags. Back clears either sub-screen
    // before leaving the whole screen.
    val displayDetailScreen = selectedProperty != null
    val showBoolProperties = boolProperties.isNotEmpty()
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = title.asString(context),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            if (displayDetailScreen || showBoolProperties) propertyFilterViewModel.resetProperty()
                            else onNavigationBack()
                        }
                    ) {
                        Icon(imageVector = Icons.Default.ArrowBackIosNew, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(
                        onClick = {
                            if (showBoolProperties) onResetPropertyFiltersClick(boolProperties.map { it.key })
                            else if (displayDetailScreen) {
                                // Re-read through let because the delegated state value can't be
                                // smart-cast after the null check above.
                                selectedProperty?.let { property ->
                                    onResetPropertyFiltersClick(listOf(property.key))
                                }
                            } else {
                                // On the overview, reset clears every active filter, including
                                // ones that aren't properties.
                                onResetPropertyFiltersClick(activeFilter.values.map { it.key })
                            }
                        }
                    ) {
                        Icon(Icons.Default.CleaningServices, contentDescription = null)
                    }
                },
                windowInsets = WindowInsets(top = 0.dp)
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues)
        ) {
            // Order matters: when bool properties are set they take priority over a selected
            // property, matching the reset action.
            when {

                showBoolProperties -> PropertyFilterBoolScreen(
                    activeFilter = activeFilter,
                    boolProperties = boolProperties,
                    viewModel = propertyFilterViewModel,
                    onSetFilter = onSetFilter
                )

                displayDetailScreen -> PropertyFilterDetailsScreen(
                    activeFilter = activeFilter,
                    viewModel = propertyFilterViewModel,
                    onSetFilter = onSetFilter
                )

                else -> PropertyFilterOverviewScreen(
                    activeFilter = activeFilter,
                    stateHolder = filters.toMutableList(),
                    viewModel = propertyFilterViewModel,
                    scrollState = scrollState
                )
            }
        }
    }
}

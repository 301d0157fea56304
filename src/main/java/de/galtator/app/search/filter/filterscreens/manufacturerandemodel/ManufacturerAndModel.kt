/*
 * Builds the manufacturer-and-model filter screen: a Material 3 search bar above a tab row and a
 * two-page horizontal pager, where page 0 lists manufacturers and page 1 lists models. Both lists
 * come from view-model state flows. The typed text and the bar's expanded flag are local state
 * shared by the input field, the bar content and the results overlay. Typing sends the text to the
 * view-model filter of the page shown, and while the bar is expanded a fading overlay lists the
 * matching checkboxes plus one for the raw text. Overlay checkbox changes go to the view model's
 * onUpdateFilter, and losing focus resets the current page's filter.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.common.ui.conditional
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import kotlinx.coroutines.launch

/**
 * Pager index of the manufacturer page; it must match the position of the manufacturer title in
 * the tab titles, because a tab click scrolls to the tab's index.
 */
private const val ManufacturerPageId = 0
/**
 * Pager index of the model page; any code branching on the current page treats only 0 and 1 as
 * meaningful.
 */
private const val ModelPageId = 1

/**
 * Composes the search bar, the tab row, the pager and the results overlay, and wires their
 * callbacks together. Selected sets and the model filter come from the caller, the item lists come
 * from the view model, and the search text and expanded flag live here. Layout order matters: the
 * overlay is the last child of the Box, so it draws over the tabs and pager.
 */
@ExperimentalMaterial3Api
@Composable
internal fun ManufacturerAndModel(
    selectedManufacturers: Set<String>,
    modelFilter: String,
    selectedModels: Set<String>,
    modifier: Modifier = Modifier,
    viewModel: SearchFilterViewModel,
    pagerState: PagerState
) {

    // collectAsState turns the view model's flow into Compose state; the State objects, not their
    // values, are handed to children so each list is read where it is shown.
    val manufacturers = viewModel.manufacturerFilterList.collectAsState()
    val models = viewModel.modelFilterList.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // The order must follow the page ids: index 0 is the manufacturer title, index 1 the model
    // title.
    val titles = listOf(
        stringResource(R.string.hersteller),
        stringResource(R.string.modell)
    )

    // Starts empty on first composition. It is read by the input field and the overlay, and
    // cleared by the overlay's manufacturer reset.
    val searchText = remember { mutableStateOf("") }
    val interactionSource = remember { MutableInteractionSource() }
    // A damping ratio below 1 gives a slight overshoot when a tab click scrolls the pager; a
    // stiffness of 200 keeps the move fairly slow.
    val switchAnimation = spring<Float>(dampingRatio = 0.75f, stiffness = 200f)
    // Current page plus drag fraction: a swipe halfway from page 0 gives 0.5. Wrapping it in
    // derivedStateOf lets the tab indicator follow the finger while readers only see a change when
    // the sum changes.
    val pageFraction = remember {
        derivedStateOf { pagerState.currentPage + pagerState.currentPageOffsetFraction }
    }

    // Shared by the SearchBar, the input field, the bar content and the overlay's visibility, so
    // collapsing it anywhere hides the overlay.
    val expanded = remember { mutableStateOf(false) }

    // Runs on every focus change of the search bar. Only when focus has fully left does it clear
    // the view-model filter of the page that is current at that moment.
    val onClose = remember(viewModel, pagerState) {
        { focusState: FocusState ->
            if (!focusState.hasFocus) {
                // Read when the callback fires, not when it is remembered, so it always targets
                // the page shown at focus loss.
                when (pagerState.currentPage) {
                    ManufacturerPageId -> viewModel.onChangeManufacturerFilter("")
                    ModelPageId -> viewModel.onChangeModelFilter("")
                }
            }
        }
    }

    // Clears focus first, which fires the focus callback above and resets the filter of the page
    // being left. The page changes only as the launched animation runs.
    val onTabClick: (Int) -> Unit = remember(focusManager, coroutineScope, pagerState) {
        { index: Int ->
            focusManager.clearFocus()
            coroutineScope.launch { pagerState.animateScrollToPage(index, animationSpec = switchAnimation) }
        }
    }

    Column(modifier = modifier) {
        SearchBar(
            inputField = {
                SearchInputField(
                    pagerState = pagerState,
                    viewModel = viewModel,
                    interactionSource = interactionSource,
                    searchText = searchText,
                    expanded = expanded
                )
            },
            expanded = expanded.value,
            onExpandedChange = { expanded.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .conditional(!expanded.value) {
                    // Horizontal padding is requested only while the bar is collapsed; once
                    // expanded, the bar spans the full width.
                    padding(horizontal = dimensionResource(R.dimen.layout_standard))
                }
                .onFocusChanged(onClose),
            windowInsets = WindowInsets(top = 0.dp)
        ) {
            // SearchBarContent returns content that is invoked right away with the SearchBar's
            // content scope.
            SearchBarContent(
                pagerState = pagerState,
                selectedManufacturers = selectedManufacturers,
                viewModel = viewModel,
                focusManager = focusManager,
                modelFilter = modelFilter,
                selectedModels = selectedModels,
                isSearchBarFocussed = expanded,
                filterText = searchText,
                manufacturers = manufacturers,
                models = models
            )(this)
        }
        Box(
            modifier = Modifier
        ) {
            Column(modifier = Modifier) {
                // Gap between the search bar and the tab row.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_standard)))

                // The highlight uses targetPage, so it moves to the destination tab as soon as a
                // scroll heads there, while the offset tracks the drag continuously.
                TabIndicator(
                    tabs = titles,
                    selected = pagerState.targetPage,
                    offset = pageFraction,
                    onTabClick = onTabClick,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.layout_standard))
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_small)))

                // With only two pages, one page beyond the viewport keeps the other page composed,
                // so its list is already built during a swipe.
                HorizontalPager(state = pagerState, beyondViewportPageCount = 1) { page ->
                    PageContent(
                        pageNumber = page,
                        manufacturers = manufacturers,
                        models = models,
                        viewModel = viewModel,
                        selectedManufacturers = selectedManufacturers,
                        selectedModels = selectedModels,
                        focusManager = focusManager
                    )
                }
            }

            // Reading manufacturers.value and models.value here makes this composable recompose
            // whenever either list changes. The manufacturer reset callback clears both the local
            // text and the view-model filter.
            SearchResults(
                visible = expanded.value,
                pagerState = pagerState,
                manufacturerFilter = searchText.value,
                selectedManufacturers = selectedManufacturers,
                onToggleFilterBox = viewModel::onUpdateFilter,
                focusManager = focusManager,
                onChangeManufacturerFilter = { text: String ->
                    searchText.value = text
                    viewModel.onChangeManufacturerFilter(text)
                },
                manufacturers = manufacturers.value,
                modelFilter = modelFilter,
                selectedModels = selectedModels,
                onChangeModelFilter = viewModel::onChangeModelFilter,
                models = models.value
            )
        }
    }
}

/**
 * The search bar's text field. Typed text goes to `searchText` and to the view-model filter of the
 * page shown.
 */
@ExperimentalMaterial3Api
@Composable
private fun SearchInputField(
    pagerState: PagerState,
    viewModel: SearchFilterViewModel,
    interactionSource: MutableInteractionSource,
    searchText: MutableState<String>,
    expanded: MutableState<Boolean>
) {
    // Each keystroke updates searchText and the filter of the current page. On page 0, typing "Au"
    // calls onChangeManufacturerFilter("Au"). Submitting only collapses the bar.
    SearchBarDefaults.InputField(
        query = searchText.value,
        onQueryChange = {
            searchText.value = it
            when (pagerState.currentPage) {
                // Any current page other than 0 or 1 updates only searchText.
                ManufacturerPageId -> viewModel.onChangeManufacturerFilter(it)
                ModelPageId -> viewModel.onChangeModelFilter(it)
            }
        },
        onSearch = { expanded.value = false },
        expanded = expanded.value,
        onExpandedChange = { expanded.value = it },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = "Search Icon") },
        interactionSource = interactionSource
    )
}

/**
 * One pager page: the manufacturer list on page 0 and the model list on page 1.
 */
@Composable
private fun PageContent(
    pageNumber: Int,
    manufacturers: State<List<CheckboxFilterListItem<String>>>,
    models: State<List<CheckboxFilterListItem<String>>>,
    viewModel: SearchFilterViewModel,
    selectedManufacturers: Set<String>,
    selectedModels: Set<String>,
    focusManager: FocusManager
) {
    // Any page number other than 0 shows the model list.
    val pageItems = if (pageNumber == ManufacturerPageId) manufacturers.value else models.value
    val itemContent = ManufacturerAndModelItemContent(
        pageItems, viewModel, pageNumber, selectedManufacturers, selectedModels, focusManager
    )
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // ShowMore rows get a prefixed key so they cannot collide with the Checkbox whose value
        // equals their parentValue.
        items(
            count = pageItems.size,
            key = ItemKeyFunction({
                // Keys must be unique within a LazyColumn. A Checkbox uses its value, and a
                // ShowMore row for parent "BMW" gets "show-more-BMW".
                when (it) {
                    is CheckboxFilterListItem.Checkbox<String> -> it.value
                    is CheckboxFilterListItem.ShowMore -> "show-more-${it.parentValue}"
                }
            }, pageItems),
            contentType = ItemContentTypeFunction({ it::class.simpleName }, pageItems)
        ) { index ->
            itemContent(this, index)
        }
    }
}

/**
 * Shows, while visible, a full-size overlay with one checkbox per list entry matching the current
 * filter. When the filter is non-empty, it also shows one checkbox for the raw text itself. Which
 * list and filter are used depends on the pager's current page. Toggles go through
 * onToggleFilterBox with an add or remove action derived from the checked flag.
 */
@Composable
internal fun SearchResults(
    visible: Boolean,
    pagerState: PagerState,
    manufacturerFilter: String,
    selectedManufacturers: Set<String>,
    onToggleFilterBox: (key: String, value: String, title: String, action: UpdateFilterEvent.SingleFilterEvent.FilterAction) -> Unit,
    focusManager: FocusManager,
    onChangeManufacturerFilter: (String) -> Unit,
    manufacturers: List<CheckboxFilterListItem<String>>,
    modelFilter: String,
    selectedModels: Set<String>,
    onChangeModelFilter: (String) -> Unit,
    models: List<CheckboxFilterListItem<String>>
) {

    // Fades in and out with the bar's expanded state. After the fade-out the content leaves
    // composition, so the scroll state below starts at the top on each opening.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {

        val scrollState = rememberScrollState()

        // The opaque background hides the tabs and pager underneath; verticalScroll is used
        // instead of a lazy list, so all matching rows are composed at once.
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.onTertiary
                )
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {

            when (pagerState.currentPage) {
                ManufacturerPageId -> {
                    // The raw-text checkbox appears only for non-empty text; it is checked only
                    // when the exact text is already a selected manufacturer.
                    if (manufacturerFilter.isNotEmpty()) {
                        val isChecked = selectedManufacturers.contains(manufacturerFilter)

                        // Keyed on everything the lambda captures, so a new filter text yields a
                        // lambda that adds or removes that new text.
                        val onChecked = remember(
                            onToggleFilterBox,
                            manufacturerFilter,
                            focusManager,
                            onChangeManufacturerFilter
                        ) {
                            { checked: Boolean ->

                                onToggleFilterBox(
                                    "manufacturers",
                                    manufacturerFilter,
                                    manufacturerFilter,
                                    UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(checked)
                                )

                                // Clearing focus also fires the search bar's focus callback; the
                                // next call then clears the local text and the view-model filter.
                                focusManager.clearFocus()
                                onChangeManufacturerFilter("")
                            }
                        }

                        SearchFilterCheckbox(
                            checked = isChecked,
                            onCheckedChange = onChecked,
                            label = manufacturerFilter
                        )
                    }

                    // ShowMore rows are dropped. Matching is a case-insensitive substring test on
                    // the value, while the label shows the title. With filter "aud", a value
                    // "AUDI" is shown. An empty filter matches every checkbox.
                    manufacturers
                        .filterIsInstance<CheckboxFilterListItem.Checkbox<String>>()
                        .filter { it.value.contains(manufacturerFilter, ignoreCase = true) }
                        .forEach { checkbox ->

                            val isChecked = selectedManufacturers.contains(checkbox.value)

                            // remember inside forEach is positional; keying on the checkbox
                            // rebuilds a slot's lambda when a different item lands there after
                            // filtering.
                            val onChecked = remember(onToggleFilterBox, checkbox) {
                                { checked: Boolean ->
                                    onToggleFilterBox(
                                        checkbox.key,
                                        checkbox.value,
                                        checkbox.title,
                                        UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(checked)
                                    )
                                }
                            }

                            // The count text puts the item's result count, formatted as a
                            // localized number, into the result_count string.
                            SearchFilterCheckbox(
                                checked = isChecked,
                                onCheckedChange = onChecked,
                                label = checkbox.title,
                                count = stringResource(
                                    R.string.result_count,
                                    checkbox.results.formatAsLocalizedNumber()
                                )
                            )
                        }
                }
                // Same structure as the manufacturer branch, but the filter text is the caller's
                // modelFilter, not the local search text.
                ModelPageId -> {
                    // Checked only when the exact typed text is already among the selected models.
                    if (modelFilter.isNotEmpty()) {
                        val isChecked = selectedModels.contains(modelFilter)

                        val onChecked = remember(
                            onToggleFilterBox,
                            modelFilter,
                            focusManager,
                            onChangeModelFilter
                        ) {
                            { checked: Boolean ->
                                onToggleFilterBox(
                                    "models",
                                    modelFilter,
                                    modelFilter,
                                    UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(checked)
                                )

                                // The reset below goes only to the view model's model filter; the
                                // local searchText is not changed by this branch.
                                focusManager.clearFocus()
                                onChangeModelFilter("")
                            }
                        }

                        SearchFilterCheckbox(
                            checked = isChecked,
                            onCheckedChange = onChecked,
                            label = modelFilter
                        )
                    }

                    // Keeps only Checkbox entries whose value contains modelFilter ignoring case;
                    // an empty filter keeps all of them.
                    models
                        .filterIsInstance<CheckboxFilterListItem.Checkbox<String>>()
                        .filter { it.value.contains(modelFilter, ignoreCase = true) }
                        .forEach { checkbox ->

                            val isChecked = selectedModels.contains(checkbox.value)

                            // Keyed per checkbox, like the manufacturer rows, so reordered results
                            // never reuse a lambda bound to another item.
                            val onChecked = remember(onToggleFilterBox, checkbox) {
                                { checked: Boolean ->
                                    onToggleFilterBox(
                                        checkbox.key,
                                        checkbox.value,
                                        checkbox.title,
                                        UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(checked)
                                    )
                                }
                            }

                            // Rows are labelled with the title and show the localized result
                            // count, as on the manufacturer page.
                            SearchFilterCheckbox(
                                checked = isChecked,
                                onCheckedChange = onChecked,
                                label = checkbox.title,
                                count = stringResource(
                                    R.string.result_count,
                                    checkbox.results.formatAsLocalizedNumber()
                                )
                            )
                        }
                }
            }
        }
    }
}

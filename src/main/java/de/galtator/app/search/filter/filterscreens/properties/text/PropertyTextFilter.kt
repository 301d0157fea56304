/*
 * Renders a filter screen for one text-valued property: the property title, then a single-line
 * field prefilled from the active filter, focused as soon as the screen appears. The value is
 * committed only when the field loses focus. The Enter key, the keyboard's Done action and taps
 * outside the field all just clear focus, so each of these ways of finishing reaches the
 * focus-change handler. That handler hands the text to onValueSet, which builds a filter bundle
 * and reports it through onSetFilter as an ADD, or as a REMOVE when the text is empty.
 */
package de.galtator.app.search.filter.filterscreens.properties.text

import android.view.KeyEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyValueKey
import de.galtator.app.search.filter.filterscreens.properties.numeric.PropertyFilterViewHelper
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent.SingleFilterEvent.FilterAction
import de.galtator.app.utils.extensions.capitalizeFirstChar

@Composable
fun PropertyTextFilter(
    property: PropertyFilter,
    activeFiltersMap: Map<String, ActiveFilter>?,
    onSetFilter: (key: String, value: Any, title: String, action: FilterAction) -> Unit,
    modifier: Modifier = Modifier,
    helper: PropertyFilterViewHelper = PropertyFilterViewHelper()
) {
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Holds the focus state from the previous callback, so a commit happens only on a real
    // focused-to-unfocused transition and not on an initial unfocused callback.
    var wasFocused by remember { mutableStateOf(false) }

    // Keyed on Unit, so focus is requested once when the composable enters composition, not again
    // on recomposition.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }

    // Keyed on activeFiltersMap, so a new map instance resets the field to the stored value and
    // drops any uncommitted edit; a missing value starts the field empty.
    var text by remember(activeFiltersMap) {
        mutableStateOf(
            TextFieldValue(helper.getValueForActiveFilter(
                activeFilterForProperty = activeFiltersMap,
                property = property,
                valueKey = SearchFilterPropertyValueKey.VALUE) ?: ""
            )
        )
    }

    // The full-size clickable has no ripple and only clears focus, so tapping empty space commits
    // the current text.
    Box(
        Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { focusManager.clearFocus() }) // This can handle touches outside the comboFilter
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(property.title.capitalizeFirstChar())

            Spacer(modifier = modifier.height(8.dp))

            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        if (it.isFocused)
                            // Selecting the whole text lets new typing replace the old value; for
                            // "red" the selection becomes 0..3.
                            text = text.copy(selection = TextRange(0, text.text.length)) // Select all text on focus
                        if (text.text.isEmpty())
                            text = text.copy(text = "")
                        // When focus is lost, set the filter; if no input was entered, unset the active filter
                        if (!it.isFocused && wasFocused)
                            onValueSet(helper, property, onSetFilter, text.text)
                        // Must be updated after the commit check above, otherwise the transition
                        // could not be detected.
                        wasFocused = it.isFocused
                    }
                    .onKeyEvent {
                        // Handles hardware Enter and returns true so the event is not passed on,
                        // which keeps a newline out of the field.
                        when(it.nativeKeyEvent.keyCode) {
                            KeyEvent.KEYCODE_ENTER -> {
                                focusManager.clearFocus()
                                true // consumed
                            }
                            else -> false
                        }
                    }
                    .focusRequester(focusRequester),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                value = text,
                onValueChange = {
                    text = it.copy()
                },
            )
        }
    }
}

/**
 * Converts the typed text into a bundle under the VALUE key, parses it back into a property, and
 * reports it with a human-readable description.
 */
private fun onValueSet(
    helper: PropertyFilterViewHelper,
    filter: PropertyFilter,
    onSetFilter: (key: String, value: Any, title: String, action: FilterAction) -> Unit,
    newValue: String
) {
    // Set as active filter now
    val bundle = helper.getSearchFilterBundleForValue(property = filter, value = newValue, valueKey = SearchFilterPropertyValueKey.VALUE)
    // If the bundle cannot be parsed into a property, nothing is reported, neither an add nor a
    // remove.
    val textFilter = SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(bundle)
    if (textFilter != null) {
        // The key is "properties" and the value is the bundle itself, not the raw string.
        onSetFilter(
            "properties",
            bundle,
            SearchFilterPropertyHelper().description(searchFilterProperty = textFilter, property = filter),
            if (newValue.isNotEmpty()) {
                FilterAction.ADD
            } else {
                FilterAction.REMOVE
            } // Will be set if input is entered and focus lost AKA finished setting
        )
    }
}

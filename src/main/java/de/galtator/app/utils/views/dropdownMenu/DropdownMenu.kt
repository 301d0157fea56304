/*
 * A generic Compose picker. A read-only outlined text field shows the label of the selected value.
 * A transparent clickable surface laid over the field opens a dialog that lists an optional "not
 * set" row, then the prelist items, then the items. The dialog's visibility is one remembered
 * flag: a tap on the field sets it, and picking a row or dismissing the dialog clears it. Each row
 * is drawn by drawItem, which gets the item, whether it equals selectedValue, true as the enabled
 * flag, and a callback that reports the choice and closes the dialog.
 */
package de.galtator.app.utils.views.dropdownMenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import de.galtator.app.R
import de.galtator.core.ui.theme.AppTheme

/*
 * Read-only text field showing the selected value. Tapping it opens a dialog that lists the
 * prelist items followed by the items, so the user can choose which item to select.
 */

@Composable
fun <T> DropdownMenu(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    leadingIcon: @Composable (() -> Unit)? = null,
    notSetLabel: String? = null,
    prelistItems: List<T> = emptyList(),
    items: List<T>,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    selectedValue: T? = null,
    onItemSelected: (T) -> Unit,
    itemLabel: (T) -> String = { it.toString() },
    drawItem: @Composable (T, Boolean, Boolean, () -> Unit) -> Unit = { _, _, _, _ -> },
) {
    // This flag is the only state that opens or closes the dialog; it is local to each
    // DropdownMenu call.
    var displayDialog by remember { mutableStateOf(false) }
    // IntrinsicSize.Min makes the Box exactly as tall as the text field, so the fillMaxSize
    // overlay below covers the field and does not grow the layout.
    Box(
        modifier
            .height(IntrinsicSize.Min),
    ) {
        // With a null selectedValue the field shows an empty string. onValueChange is a no-op
        // because the field is read-only and the value comes only from selectedValue.
        OutlinedTextField(
            value = selectedValue?.run(itemLabel) ?: "",
            onValueChange = {},
            modifier =
            Modifier
                .fillMaxWidth(),
            enabled = enabled,
            readOnly = true,
            label = {
                Text(label, maxLines = 1)
            },
            leadingIcon = leadingIcon,
            colors = colors,
        )
        // This transparent overlay takes the taps that open the dialog. The top padding leaves a
        // layout_small strip of the field uncovered. clickable(enabled) stops a disabled field
        // from opening the dialog, and clip gives the tap ripple the extraSmall shape.
        Surface(
            Modifier.fillMaxSize()
                .padding(top = dimensionResource(R.dimen.layout_small))
                .clip(MaterialTheme.shapes.extraSmall)
                .clickable(enabled = enabled) { displayDialog = true },
            color = Color.Transparent,
        ) {
        }
    }
    // Dismissing the dialog by back press or an outside tap clears the flag without calling
    // onItemSelected.
    if (displayDialog) {
        Dialog(
            onDismissRequest = { displayDialog = false },
        ) {
            AppTheme {
                Surface(shape = RoundedCornerShape(12.dp)) {
                    val listState = rememberLazyListState()

                    // No scroll is needed for a prelist item, because prelist rows sit at the top.
                    // For example, with notSetLabel set, 2 prelist items and the selection at
                    // items index 5, the target is 5 + 2 + 1 = 8. Each lazy item holds its row and
                    // its divider together, so the count matches.
                    if (selectedValue != null && !prelistItems.contains(selectedValue)) {
                        val selectedValueIndex = items.indexOf(selectedValue)
                        if (selectedValueIndex != -1) {
                            // The key is constant, so the scroll runs once each time the dialog
                            // enters composition. Closing the dialog removes it, so reopening
                            // scrolls again.
                            LaunchedEffect("ScrollToSelected") {
                                listState.scrollToItem(
                                    selectedValueIndex + prelistItems.size + (if (notSetLabel != null) 1 else 0),
                                )
                            }
                        }
                    }

                    // fillMaxHeight(0.75f) limits the list to three quarters of the dialog's
                    // available height, and the rest of the list scrolls.
                    LazyColumn(
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.75f),
                        state = listState,
                    ) {
                        // The not-set row is disabled, never marked selected and has a no-op
                        // click, so it can't be chosen. It only moves every later index down by
                        // one.
                        if (notSetLabel != null) {
                            item {
                                DropdownMenuItem(
                                    drawerText = notSetLabel,
                                    isSelected = false,
                                    isEnabled = false,
                                    onClick = {},
                                )
                            }
                        }
                        // Between prelist rows the divider is thin and indented. After the last
                        // prelist row comes a thick, full-width black line that separates the
                        // prelist from the items, even when items is empty.
                        itemsIndexed(prelistItems) { index, it ->
                            val isSelected = it == selectedValue
                            drawItem(it, isSelected, true) {
                                onItemSelected(it)
                                displayDialog = false
                            }
                            if (index < prelistItems.lastIndex) {
                                HorizontalDivider(Modifier.padding(horizontal = 16.dp, vertical = 0.dp))
                            } else {
                                HorizontalDivider(
                                    modifier = Modifier.fillMaxWidth(),
                                    thickness = 3.dp,
                                    color = Color.Black,
                                )
                            }
                        }
                        itemsIndexed(items) { index, it ->
                            val isSelected = it == selectedValue
                            drawItem(it, isSelected, true) {
                                onItemSelected(it)
                                displayDialog = false
                            }
                            // The last item gets no divider, so the list ends without a trailing
                            // line.
                            if (index < items.lastIndex) {
                                HorizontalDivider(Modifier.padding(horizontal = 16.dp, vertical = 0.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

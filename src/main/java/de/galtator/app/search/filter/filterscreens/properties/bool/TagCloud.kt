/*
 * Lays out text chips that wrap onto new lines and toggle when tapped. A chip is highlighted when
 * either the incoming pair's flag or a locally remembered choice is true. A tap stores the
 * inverted state locally and then passes the tag text and the new value to onValueChanged, so the
 * chip repaints without waiting for the caller to supply new tags.
 */
package de.galtator.app.search.filter.filterscreens.properties.bool

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galtator.app.R
import de.galtator.app.utils.extensions.capitalizeFirstChar
import de.galtator.core.ui.theme.lightColors

@Composable
fun TagCloud(
    tags: List<Pair<String, Boolean>>,
    onValueChanged: (String, Boolean) -> Unit,
) {
    // Local choices are keyed by tag text and start empty. Because remember is keyed on tags, a
    // tags list that differs by equality discards them.
    val selectedValues = remember(tags) { mutableStateMapOf<String, Boolean>() }
    FlowRow(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        tags.forEach { tag ->
            val isSelected = selectedValues[tag.first] == true || tag.second == true
            // Capitalising affects only the shown label; the callback still receives the original
            // tag text.
            val displayText = tag.first.capitalizeFirstChar()
            // Border and background come before clickable and padding, so the inner padding lies
            // inside both the coloured shape and the tap area. Setting indication to null removes
            // the press ripple.
            Text(
                text = displayText,
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = if (isSelected) lightColors.primary else lightColors.onBackground,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .background(
                        color = if (isSelected) lightColors.primary else colorResource(id = R.color.gray_background),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                    ) {
                        // For example, an unselected tag "wifi" with flag false stores true here
                        // and reports ("wifi", true). Tapping it again stores false and reports
                        // false.
                        selectedValues[tag.first] = !isSelected
                        // The value is read back right after being written, so it is always the
                        // boolean just stored.
                        onValueChanged(tag.first, selectedValues[tag.first] ?: false)
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = if (isSelected) lightColors.onPrimary else lightColors.onBackground,
                style = TextStyle(fontSize = 16.sp),
            )
        }
    }
}

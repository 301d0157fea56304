/*
 * Draws one search filter row: a checkbox, an optional bordered icon, a label and an optional
 * count line under it. The caller owns the checked value. A tap on the row or on the checkbox
 * reports the inverted value through onCheckedChange, and the row changes only once the caller
 * passes that value back as checked. The two previews keep their own local state and show the row
 * with and without an icon.
 */
package de.galtator.app.search.filter

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.common.ui.theme.MachineSeekerColors
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceFootnote

@Composable
fun SearchFilterCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    count: String? = null
) {
    // Shared so the whole row and the checkbox show the same press state
    val interactionSource = remember { MutableInteractionSource() }
    // The null indication means the row draws no ripple of its own. A tap passes the negation of
    // the current value, so with checked false it calls onCheckedChange(true).
    Row(
        modifier = modifier
            .clickable(interactionSource, null) { onCheckedChange(!checked) }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox gets the caller's callback directly. A tap on the box itself also reports
        // the toggled value, so both tap paths send the same result.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            interactionSource = interactionSource,
        )
        // Modifier order matters here. The size sets a 41 by 25 dp box, and the end padding then
        // leaves 33 by 25 dp for the border. The inner 0.5 dp padding keeps the cropped image
        // inside the border line. Reordering these modifiers would shift the border or cover it
        // with the image.
        iconRes?.let {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 41.dp, height = 25.dp)
                    .padding(end = 8.dp)
                    .border(0.5.dp, colorResource(R.color.gray_light))
                    .padding(0.5.dp),
                contentScale = ContentScale.Crop,
            )
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The copied body style keeps its font and colour and only replaces the line break
            // rules, so long labels can wrap within the row's width.
            Text(
                text = label,
                style = textAppearanceBody.copy(
                    lineBreak = LineBreak(
                        strategy = LineBreak.Strategy.HighQuality,
                        strictness = LineBreak.Strictness.Loose,
                        wordBreak = LineBreak.WordBreak.Phrase,
                    )
                )
            )
            // Only null hides the count line; an empty string still produces an empty footnote
            // Text.
            count?.let {
                Text(
                    text = count,
                    color = MachineSeekerColors.GrayMedium,
                    style = textAppearanceFootnote
                )
            }
        }
    }
}

@Preview
@Composable
fun CheckboxPreview() {
    // The remembered state lets the preview toggle when run interactively.
    var checked by remember { mutableStateOf(false) }
    AppTheme {
        Surface(
            modifier = Modifier
                .width(318.dp)
                .padding(8.dp)
        ) {
            SearchFilterCheckbox(
                checked,
                onCheckedChange = { checked = it },
                label = "Vereinigte Staaten von Amerika",
                iconRes = R.drawable.flag_us,
                count = "6 Ergebnisse",
            )
        }
    }
}

@Preview
@Composable
fun CheckboxPreviewCategory() {
    var checked by remember { mutableStateOf(false) }
    AppTheme {
        Surface(
            modifier = Modifier.width(318.dp)
        ) {
            // Without iconRes, the text column sits directly after the checkbox.
            SearchFilterCheckbox(
                checked,
                onCheckedChange = { checked = it },
                label = "Transportfahrzeuge, Nutzfahrzeuge",
                count = "33.752 Ergebnisse",
            )
        }
    }
}

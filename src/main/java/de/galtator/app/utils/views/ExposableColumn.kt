/*
 * A collapsible section: a clickable header row with a headline and an arrow flips a remembered
 * expanded flag. That flag drives both the arrow's animated rotation and the animated showing or
 * hiding of the content column below. The section starts expanded. The header and the content are
 * emitted as two sibling layouts into the caller's parent, so they only stack vertically when that
 * parent does.
 */
package de.galtator.app.utils.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import de.galtator.app.R
import de.galtator.app.ui.theme.textAppearanceLargeHeadline

@Composable
fun ExposableColumn(
    headline: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // remember keeps the flag across recompositions but not across activity recreation, so the
    // section reopens expanded after a rotation.
    val expanded = remember { mutableStateOf(true) }

    // Expanded gives 180 degrees, turning the down arrow to point up; collapsed gives 0. Each
    // toggle animates between them with the default spec.
    val rotationState by animateFloatAsState(
        targetValue = if (expanded.value) 180f else 0f, label = "Arrow Rotation"
    )

    // The caller's modifier styles only the header. Clipping before clickable keeps the ripple
    // inside the rounded corners, and the padding sits inside the click area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.layout_small)))
            .clickable {
                expanded.value = !expanded.value
            }
            .padding(
                top = dimensionResource(R.dimen.layout_small),
                bottom = dimensionResource(R.dimen.layout_small)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weight of 1 takes all leftover width, which pushes the icon to the row's end.
        Text(
            text = headline,
            modifier = Modifier.weight(1f),
            style = textAppearanceLargeHeadline,
        )
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "Dropdown Arrow",
            modifier = Modifier.rotate(rotationState),
            tint = colorResource(id = R.color.md_theme_light_primary)
        )
    }
    // The size change lasts 200 ms each way, while the fades use the default spec. Once the exit
    // finishes, the content leaves composition.
    AnimatedVisibility(
        visible = expanded.value,
        enter = expandVertically(animationSpec = tween(200)) + fadeIn(),
        exit = shrinkVertically(animationSpec = tween(200)) + fadeOut()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.layout_small)))
                .padding(vertical = dimensionResource(R.dimen.layout_small)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The caller's items stack top to bottom at the start edge.
            content()
        }
    }
}

/*
 * Draws a white rounded card with a title row that opens and closes an animated body.
 * ExpandableSection keeps its own expanded flag and passes it, with a toggle callback, to
 * ExpandableSectionHeader, which turns its chevron to match. AnimatedVisibility shows or hides the
 * content as the flag changes. Each time the flag turns true, a coroutine asks the enclosing
 * scroll containers to keep the growing card on screen.
 */
package de.galtator.core.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import de.galtator.core.ui.R
import de.galtator.core.ui.LayoutMedium
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.theme.textAppearanceHeadline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Length in milliseconds of the vertical expand and shrink tweens; the fades and the chevron
 * rotation keep their default animation specs.
 */
const val AnimationDuration = 200

/**
 * Corner radius shared by the card background, the card clip and the header's ripple clip, so all
 * three outlines match.
 */
val HalfHeight = 28.dp

@Composable
fun ExpandableSection(
    title: String,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = true,
    content: @Composable () -> Unit,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope: CoroutineScope = rememberCoroutineScope()
    // Seeded from isExpanded only on first composition; since remember has no key, later changes
    // to isExpanded leave the current state as it is.
    var expanded: Boolean by remember { mutableStateOf(isExpanded) }

    // The clip comes after the background, so the content and header ripples are cut to the same
    // rounded shape the background paints.
    Column(
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .background(Color.White, RoundedCornerShape(HalfHeight))
            .clip(RoundedCornerShape(HalfHeight)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toggle flips the state first, so the check below sees the new value; collapsing
        // launches nothing.
        ExpandableSectionHeader(expanded, {
            expanded = !expanded
            if (expanded) {
                scope.launch {
                    // Keep the section in view while it grows during the expand animation
                    repeat(12) {
                        bringIntoViewRequester.bringIntoView()
                        delay(16)
                    }
                }
            }
        }, title)

        // Once the exit animation ends, the content is removed from composition, so any state it
        // holds that is not saved elsewhere is lost on collapse.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(animationSpec = tween(AnimationDuration)) + fadeIn(),
            exit = shrinkVertically(animationSpec = tween(AnimationDuration)) + fadeOut(),
        ) {
            content.invoke()
        }
    }
}

@Composable
fun ExpandableSectionHeader(
    expanded: Boolean,
    onClick: () -> Unit = {},
    title: String
) {

    // The chevron points right at 0 degrees, so -90 turns it up when expanded and 90 turns it down
    // when collapsed; it animates between these values with a spring, not the tween.
    val angle by animateFloatAsState(if (expanded) -90f else 90f)

    // The whole row and the icon button both call the same onClick, so tapping either one toggles
    // the section.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(HalfHeight))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = LayoutStandard),
            style = textAppearanceHeadline,
        )
        IconButton(onClick) {
            Icon(
                painter = painterResource(R.drawable.fa_chevron_right_solid_full),
                contentDescription = null,
                modifier = Modifier
                    .size(LayoutMedium)
                    .rotate(angle)
            )
        }
    }
}

/**
 * Renders the section in light and dark themes across several screen sizes, starting expanded by
 * default.
 */
@PreviewLightDark
@PreviewScreenSizes
@Composable
private fun Preview() {
    AppTheme {
        ExpandableSection(
            title = "Section"
        ) {
            Text(text = "Content")
        }
    }
}

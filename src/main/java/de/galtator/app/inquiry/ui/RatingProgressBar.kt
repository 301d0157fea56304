/*
 * Renders a labelled rating bar whose fill animates to a given fraction, with a help icon above it
 * and start and end captions below it. A remembered target starts at 0, and a LaunchedEffect
 * copies progressValue into it after composition. animateFloatAsState then tweens the drawn value
 * toward that target. A second remembered flag decides whether RatingHintDialog is composed. The
 * help icon sets that flag to true, and the dialog receives the same state holder.
 */
package de.galtator.app.inquiry.ui

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceFootnote

/**
 * Length of each fill tween in milliseconds, so a bar going from 0 to 0.8 fills over 1.5 seconds
 * with fast-out-slow-in easing.
 */
const val ANIMATION_DURATION = 1500

@Composable
fun RatingProgressBar(
    @StringRes labelRes: Int,
    @StringRes startTextRes: Int,
    @StringRes endTextRes: Int,
    @StringRes hintRes: Int,
    @ColorRes colorRes: Int,
    progressValue: Float
) {
    // Starts at 0 rather than at progressValue, so the first frame shows an empty bar and the
    // effect at the end has a visible rise to animate.
    val state = remember { mutableFloatStateOf(0f) }

    val animatedState = animateFloatAsState(
        targetValue = state.floatValue,
        animationSpec = tween(
            durationMillis = ANIMATION_DURATION,
            easing = FastOutSlowInEasing
        ),
        label = ""

    )

    // Kept with remember, so the dialog stays open across recompositions while this composable
    // remains in the composition.
    val showHint = remember { mutableStateOf(false) }
    if(showHint.value) {
        RatingHintDialog(showHint, labelRes, hintRes)
    }


    Column (
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs))
    ){

        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label resource is shown with a trailing colon, for example "Quality:".
            Text(text = "${stringResource(labelRes)}:")
            Image(
                painter = painterResource(R.drawable.ic_question_circle),
                contentDescription = null,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.layout_standard))
                    .clickable {
                        showHint.value = true
                    },
                colorFilter = ColorFilter.tint(colorResource(R.color.gray_medium))
            )

        }
        // The progress lambda reads the animated value at draw time. The empty stop-indicator
        // lambda draws nothing at the end of the track.
        LinearProgressIndicator(
            progress = { animatedState.value },
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.layout_standard)),
            color = colorResource(id = colorRes),
            gapSize = (-16).dp,
            drawStopIndicator = { }
        )

        // Labels row
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both caption columns have weight 1, so each takes half the width. The start caption
            // hugs the left edge and the end caption hugs the right edge.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = startTextRes),
                    style = textAppearanceFootnote.copy(
                        fontSize = 12.sp)
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = stringResource(id = endTextRes),
                    style = textAppearanceFootnote.copy(
                        fontSize = 12.sp)
                )
            }
        }
    }

    // Keyed on progressValue, so it runs on first composition and again whenever the value
    // changes. For example, 0.6 moves the target from 0 to 0.6, and a later 0.3 tweens back down
    // from wherever the bar currently is.
    LaunchedEffect(progressValue) {
        state.floatValue = progressValue
    }
}

/*
 * Draws a row of 12 dp circular dots, one per step, spaced by the small layout dimension. The dot
 * whose zero-based index equals currentStep is drawn in the highlight color and the others in
 * grey, with color changes animated.
 */
package de.galtator.app.onboarding.views

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R

@Composable
fun StepIndicator(
    totalSteps: Int,
    currentStep: Int
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.layout_small)),
        verticalAlignment = Alignment.Top
    ) {
        // Indexes run from 0 to totalSteps - 1, so with totalSteps 3 and currentStep 1 the middle
        // dot is highlighted. A currentStep outside that range highlights no dot, and a totalSteps
        // of zero or less draws an empty row.
        for (index in 0 until totalSteps) {
            // The dot of the current step fades to the highlight color
            val color by animateColorAsState(
                if (index == currentStep) colorResource(id = R.color.blue_light)
                else colorResource(id = R.color.quantum_bluegrey600)
            )
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .background(
                        color = color,
                        shape = CircleShape
                    )
            )
        }

    }
}

/*
 * Cross-fades a caller's content against a centered progress spinner, stacking both in one Box
 * whose two opacity animations run in opposite directions whenever isLoading flips.
 */
package de.galtator.core.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Milliseconds shared by both fades, so the content fading out and the spinner fading in finish
 * together.
 */
private const val ANIMATION_DURATION = 300

@Composable
fun WithSpinner(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        val contentAlpha by animateFloatAsState(
            targetValue = if (!isLoading) 1f else 0f,
            animationSpec = tween(durationMillis = ANIMATION_DURATION),
            label = "content_alpha",
        )
        // The content stays composed and laid out while loading, only made transparent, so it
        // keeps its state and still sets the outer Box's size.
        Box(modifier = Modifier.alpha(contentAlpha)) {
            content()
        }
        val spinnerAlpha by animateFloatAsState(
            targetValue = if (!isLoading) 0f else 1f,
            animationSpec = tween(durationMillis = ANIMATION_DURATION),
            label = "spinner_alpha",
        )
        // matchParentSize sizes this layer to the content's bounds without changing them,
        // centering the spinner over the content; at alpha 0 it stays composed.
        Box(
            modifier = Modifier
                .alpha(spinnerAlpha)
                .matchParentSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }
}

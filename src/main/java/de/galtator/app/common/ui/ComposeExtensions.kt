/*
 * Compose helpers: a modifier that appends extra elements only when a flag is set, a
 * TextUnit-to-Dp conversion that uses the current density, and a shimmer placeholder. The shimmer
 * pairs an infinite transition with a draw cache: the animated offset is read inside the cache
 * block, so the gradient brush is rebuilt on every animation frame.
 */
package de.galtator.app.common.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Length of one left-to-right sweep in milliseconds; infiniteRepeatable restarts from the initial
 * value after each sweep.
 */
private const val SHIMMER_ANIMATION_DURATION = 1600

/**
 * The lambda receives a fresh Modifier rather than the receiver, so it builds only the added
 * elements, which are then chained after the receiver; when the condition is false, the lambda is
 * never invoked.
 */
@Composable
fun Modifier.conditional(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier,
): Modifier =
    if (condition) {
        then(modifier(Modifier))
    } else {
        this
    }

/**
 * Sp values convert through the density's font scale; any other unit type, including em and
 * Unspecified, becomes 12.sp converted instead. For example, at font scale 1.0, 16.sp yields
 * 16.dp.
 */
private fun textUnitToDpOrDefault(
    size: TextUnit,
    density: Density,
): Dp =
    if (size.type != TextUnitType.Sp) {
        with(density) {
            // Non-sp units fall back to 12.sp
            12.sp.toDp()
        }
    } else {
        with(density) { size.toDp() }
    }

val TextUnit.dp: Dp
    /**
     * The getter is composable because it reads LocalDensity, so it works only during composition.
     */
    @Composable
    get() {
        val localDensity = LocalDensity.current
        return textUnitToDpOrDefault(this, localDensity)
    }

@Composable
fun Modifier.shimmer(corner: Dp = 0.dp): Modifier {
    val gradientColors =
        listOf(
            Color.LightGray.copy(alpha = 0.3f),
            Color.White.copy(alpha = 0.6f),
            Color.LightGray.copy(alpha = 0.3f),
        )

    val shimmerTransition =
        rememberInfiniteTransition("Shimmer")
    // The offset is in pixels, so the sweep always covers -400 to 1200 px, whatever the element's
    // size.
    val translateAnim by
        shimmerTransition.animateFloat(
            initialValue = -400f,
            targetValue = 1200f,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(durationMillis = SHIMMER_ANIMATION_DURATION, easing = FastOutSlowInEasing),
                ),
            label = "Translate",
        )

    return drawWithCache {
        // The gradient spans two-thirds of the width diagonally, from top to bottom. For a 300 px
        // wide element at offset 0, it runs from (0, 0) to (200, height).
        val brushW = size.width / 1.5f
        val sbrush =
            Brush.linearGradient(
                colors = gradientColors,
                start = Offset(translateAnim, 0f),
                end = Offset(translateAnim + brushW, size.height),
            )
        val cor = corner.toPx()
        // drawContent is never called, so the rounded shimmer rectangle replaces the element's own
        // content.
        onDrawWithContent {
            val radius = CornerRadius(cor)
            drawRoundRect(
                sbrush,
                Offset.Zero,
                size,
                radius,
            )
        }
    }
}

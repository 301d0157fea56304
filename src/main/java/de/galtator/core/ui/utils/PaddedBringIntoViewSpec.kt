package de.galtator.core.ui.utils

import androidx.compose.foundation.gestures.BringIntoViewSpec
import kotlin.math.abs

/**
 * Padding enlarges the item on both sides, so an item flush with a container edge still counts as
 * out of view.
 */
class PaddedBringIntoViewSpec(
    /**
     * The padding to keep before the start of an item being brought into view.
     */
    private val start: Float,
    /**
     * The padding to keep after the end of an item being brought into view.
     */
    private val end: Float
) : BringIntoViewSpec {

    /**
     * Calculates the scroll distance needed to bring an item into view, taking into account
     * the padding added before and after it.
     */
    override fun calculateScrollDistance(
        offset: Float,
        size: Float,
        containerSize: Float
    ): Float {
        val trailingEdge = offset + size + end
        val leadingEdge = offset - start

        // If the child is already entirely within view, don't scroll.
        if (leadingEdge >= 0 && trailingEdge <= containerSize)
            return 0f

        // If the item (with its padding) overlaps both edges of the container, don't scroll,
        // as there's nowhere to scroll to within the child.
        if (leadingEdge < 0 && trailingEdge > containerSize) return 0f

        // Find the minimum scroll needed to make one of the edges coincide with the viewport's
        // corresponding edge.
        val distanceLeft = leadingEdge // leadingEdge - 0
        val distanceRight = trailingEdge - containerSize

        // If the leading edge is closer, snap to the leading edge.
        return if (abs(distanceLeft) < abs(distanceRight)) {
            distanceLeft
        }
        // Otherwise snap to the trailing edge.
        else {
            distanceRight
        }
    }

}

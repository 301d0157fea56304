/*
 * Turns an optional kilometre distance into a slider value by snapping to the nearest entry in
 * distances; no distance gives 1.
 */
package de.galtator.app.search.filter.filterscreens.location

import kotlin.math.abs

typealias Kilometer = Int

@JvmInline
value class Distance(val distance: Kilometer?) {
	fun toSliderValue(): Float {
		return distance?.let {
			stepMap[distances.minBy { d -> abs(d - it) }]!!
		} ?: 1f
	}
}

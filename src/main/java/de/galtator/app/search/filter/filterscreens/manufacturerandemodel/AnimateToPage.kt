/*
 * Animates a pager to a page using the given spring spec, suspending until the scroll finishes.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToPage(page: Int, pagerState: PagerState, animationSpec: SpringSpec<Float>) = pagerState.animateScrollToPage(page = page, animationSpec = animationSpec)

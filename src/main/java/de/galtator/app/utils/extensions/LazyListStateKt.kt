package de.galtator.app.utils.extensions

import androidx.compose.foundation.lazy.LazyListState

/**
 * Helper extension to find out if a [LazyColumn] is scrolled to the bottom with
 * the buffer. If the last visible item is within the buffer of the last item in
 * the list, then it is near the bottom.
 */
fun LazyListState.isScrolledToTheEnd(buffer: Int) =
    layoutInfo.visibleItemsInfo.lastOrNull()?.let { it.index >= layoutInfo.totalItemsCount - 1 - buffer } == true

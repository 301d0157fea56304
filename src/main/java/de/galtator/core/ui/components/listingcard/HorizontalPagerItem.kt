/*
 * Closed set of pager entries, either an image found by URL or a video found by id.
 */
package de.galtator.core.ui.components.listingcard

sealed class HorizontalPagerItem {
    data class Image(val url: String) : HorizontalPagerItem()
    data class Video(val id: String): HorizontalPagerItem()
}

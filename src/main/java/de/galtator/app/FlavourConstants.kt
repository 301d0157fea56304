package de.galtator.app

/**
 * Constants of the app's flavour (see AppConstants); this build is the "ms" flavour.
 */
object FlavourConstants {
    /** Category ids that this flavour does not show. */
    val FILTERED_CATEGORIES: List<Long> = emptyList()
}

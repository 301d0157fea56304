package de.galtator.room.query

/**
 * Column names used by the relations of CompleteListing. Child rows point at their listing through
 * listingId, which matches the listing's id.
 */
internal object ColumnListParent {
    const val LISTING_ID = "id"
}

internal object ColumnListImage {
    const val LISTING_ID = "listingId"
}

internal object ColumnListVideo {
    const val LISTING_ID = "listingId"
}

internal object ColumnListProperty {
    const val LISTING_ID = "listingId"
}

internal object ColumnListDocument {
    const val LISTING_ID = "listingId"
}

internal object ColumnBookmarkedListing {
    const val LIST = "bookmarkTimestamp"
}

internal object ColumnLastSeenListing {
    const val LIST = "lastSeenTimestamp"
}

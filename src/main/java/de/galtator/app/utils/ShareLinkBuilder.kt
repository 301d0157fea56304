/*
 * Builds a listing's share URI from the scheme and host of its url, with a new path and the query
 * replaced by UTM parameters.
 */
package de.galtator.app.utils

import android.net.Uri
import de.galtator.app.listings.model.Listing

private const val UTM_SHARE_SOURCE = "ms"
private const val UTM_SHARE_MEDIUM = "social"
private const val UTM_SHARE_CAMPAIGN = "share"

/**
 * Builds the URL used for sharing a listing, with UTM tracking parameters.
 */
fun Listing.shareLink(): Uri {
    // Example: manufacturer Acme Tools, model Z 9 and id 42 give the path text
    // Acme+Tools+Z+9/i-42.
    return Uri.parse(url)
        .buildUpon()
        .path(
            "$manufacturer $model/i-$id"
                .replace(" ", "+")
        )
        .clearQuery()
        .appendQueryParameter("utm_source", UTM_SHARE_SOURCE)
        .appendQueryParameter("utm_medium", UTM_SHARE_MEDIUM)
        .appendQueryParameter("utm_campaign", UTM_SHARE_CAMPAIGN)
        .appendQueryParameter("utm_content", id.toString())
        .build()
}

package de.galtator.app.search.ui

import androidx.compose.runtime.Composable

/**
 * The permission popups over the search results: the location-permission dialog, which shows
 * itself while the permission is missing and was not dismissed lately.
 */
@Composable
fun PermissionRequestNavHost() {
    LocationPermissionDialog()
}

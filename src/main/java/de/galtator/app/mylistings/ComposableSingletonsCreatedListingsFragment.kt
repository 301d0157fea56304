/*
 * Holds composable lambdas for the no-listings empty state: lambda1 draws EmptyScreen with its
 * icon, headline and message resources, and lambda2 wraps it in AppTheme.
 */
package de.galtator.app.mylistings

import androidx.compose.runtime.Composable
import de.galtator.app.R
import de.galtator.app.inquiry.ui.EmptyScreen
import de.galtator.core.ui.theme.AppTheme

// Empty state shown when there are no listings
internal val lambda1: @Composable () -> Unit = {
    EmptyScreen(
        iconRes = R.drawable.ic_user_tag,
        headlineRes = R.string.no_listings,
        messageRes = R.string.no_inactive_listings_subheading
    )
}

/**
 * Passing lambda1 as content makes the empty screen render with AppTheme styling.
 */
internal val lambda2: @Composable () -> Unit = {
    AppTheme(content = lambda1)
}

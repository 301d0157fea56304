/*
 * Shows a debug list section with the current tracking session's referrer and UTM fields, read
 * from the trackingSession flow of a TrackingSessionManager built over a TrackingSessionProvider.
 * The flow is collected into Compose state; while that state is null only a "No active session"
 * row appears.
 */
package de.galtator.app.debug

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import de.galtator.app.tracking.utm.TrackingSessionManager
import de.galtator.app.tracking.utm.TrackingSessionProvider

@Composable
fun TrackingSessionSection() {

    val context = LocalContext.current
    // Remembered without keys, so the manager is built once and kept across recompositions;
    // without remember a new manager and provider would be made on every recomposition.
    val trackingSessionManager = remember {
        TrackingSessionManager(
            TrackingSessionProvider(context = context)
        )
    }

    // With initial = null, the first frame shows the empty state before the flow emits anything.
    val trackingSession = trackingSessionManager.trackingSession.collectAsState(initial = null)

    ListItem(
        headlineContent = { Text("Tracking Session Info") },
        supportingContent = {
            if (trackingSession.value == null) {
                Text("No active session")
            }
        }
    )

    // The divider is drawn whether or not a session exists.
    HorizontalDivider()

    // Each row falls back to "n/a" when its value or utmParameters is null, so a session without
    // UTM data still shows all six rows.
    trackingSession.value?.let {

        ListItem(
            headlineContent = { Text(it.initialReferrer ?: "n/a") },
            overlineContent = { Text("Referrer") },
        )

        ListItem(
            headlineContent = { Text(it.utmParameters?.source ?: "n/a") },
            overlineContent = { Text("Source") },
        )

        ListItem(
            headlineContent = { Text(it.utmParameters?.medium ?: "n/a") },
            overlineContent = { Text("Medium") },
        )

        ListItem(
            headlineContent = { Text(it.utmParameters?.campaign ?: "n/a") },
            overlineContent = { Text("Campaign") },
        )

        ListItem(
            headlineContent = { Text(it.utmParameters?.content ?: "n/a") },
            overlineContent = { Text("Content") },
        )

        ListItem(
            headlineContent = { Text(it.utmParameters?.term ?: "n/a") },
            overlineContent = { Text("Term") },
        )
    }
}

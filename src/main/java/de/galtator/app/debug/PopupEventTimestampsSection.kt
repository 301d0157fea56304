/*
 * Shows a Compose debug section of five rows, each holding a stored popup timestamp, the earliest
 * next show time derived from it, and a picker that overwrites it. The login and registration row
 * reads and writes a preference in AppPreferencesDataStore. The other four rows each read one
 * PushPermissionRequestEventType's events from PushPermissionRequestEventRepository and record a
 * picked date as a new event of that type. Every read is turned into Compose state with a starting
 * value of 0L, and every write runs in a coroutine launched from the composition's scope.
 */
package de.galtator.app.debug

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import de.galtator.app.AppConstants
import de.galtator.app.fcm.data.PushPermissionRequestEventRepository
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.utils.extensions.asUnixTimestamp
import de.galtator.app.utils.extensions.toPushPermissionRequestEvent
import de.galtator.common.PushPermissionRequestEventType
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Debug section that lets devs inspect and override the "last shown" /
 * "last dismissed" timestamps of every gated popup (login registration +
 * push permission request variants).
 *
 * Each entry computes the *next possible* show date as `last + interval`,
 * displays it together with the interval, and lets the dev pick a
 * replacement value via [PopUpEventsTimestampPicker].
 */
@Composable
fun PopupEventTimestampsSection() {
    val context = LocalContext.current
    // Writes launched here belong to this composition, so leaving the section cancels any write
    // still running.
    val coroutineScope = rememberCoroutineScope()

    // remember keeps a single store and repository across recompositions instead of building new
    // ones on every redraw.
    val appPreferencesDataStore = remember { AppPreferencesDataStore(context) }
    val pushPermissionRequestEventRepository = remember { PushPermissionRequestEventRepository() }

    ListItem(
        headlineContent = {
            Text("Popup Event Timestamps")
        }
    )

    HorizontalDivider()

    // Until the store emits, the row shows 0L, so the next show time reads as the Unix epoch plus
    // the interval.
    val lastRegisterLoginPromptShown by appPreferencesDataStore.lastRegisterLoginPromptShown.collectAsState(0L)
    // The next show time adds the interval's whole milliseconds to the timestamp. For example, a
    // timestamp of 1_000 with a one-second interval gives 2_000.
    PopUpEventsTimestampPicker(
        overline = "Register Login Dialog",
        timestamp = lastRegisterLoginPromptShown,
        supportingText = "${(lastRegisterLoginPromptShown + AppConstants.ASK_LOGIN_REGISTER_INTERVALL.inWholeMilliseconds).asUnixTimestamp()} (+${AppConstants.ASK_LOGIN_REGISTER_INTERVALL})",
        onTimestampChanged = { date ->
            coroutineScope.launch { appPreferencesDataStore.setLastRegisterLoginPromptShown(date) }
        }
    )

    // The largest lastTimeDismissed across all events of this type is chosen. An empty list makes
    // maxByOrNull return null, which falls back to 0L.
    val lastTimeSearchResultPopupShown by pushPermissionRequestEventRepository
        .getPushPermissionRequestEventsForType(PushPermissionRequestEventType.SEARCH_RESULT_POPUP)
        .map { events ->
            events.maxByOrNull { it.lastTimeDismissed }?.toPushPermissionRequestEvent()?.lastTimeDismissed ?: 0L
        }.collectAsState(0L)
    PopUpEventsTimestampPicker(
        overline = "Request Push Permission Dialog Search Results",
        timestamp = lastTimeSearchResultPopupShown,
        supportingText = "${(lastTimeSearchResultPopupShown + AppConstants.SEARCH_RESULT_POPUP_INTERVALL.inWholeMilliseconds).asUnixTimestamp()} (+${AppConstants.SEARCH_RESULT_POPUP_INTERVALL})",
        onTimestampChanged = { date ->
            coroutineScope.launch {
                // Because the row shows the largest stored value, a picked date only appears here
                // if it is the latest among this type's events.
                pushPermissionRequestEventRepository.createPushPermissionRequestEvent(
                    PushPermissionRequestEventType.SEARCH_RESULT_POPUP,
                    date
                )
            }
        }
    )

    // Uses the same max-or-0L reduction as the search result popup, but for the search result card
    // events.
    val lastTimeSearchResultCardShown by pushPermissionRequestEventRepository
        .getPushPermissionRequestEventsForType(PushPermissionRequestEventType.SEARCH_RESULT_CARD)
        .map { events ->
            events.maxByOrNull { it.lastTimeDismissed }?.toPushPermissionRequestEvent()?.lastTimeDismissed ?: 0L
        }.collectAsState(0L)
    PopUpEventsTimestampPicker(
        overline = "Request Push Permission Card Search Results",
        timestamp = lastTimeSearchResultCardShown,
        supportingText = "${(lastTimeSearchResultCardShown + AppConstants.SEARCH_RESULT_CARD_INTERVALL.inWholeMilliseconds).asUnixTimestamp()} (+${AppConstants.SEARCH_RESULT_CARD_INTERVALL})",
        onTimestampChanged = { date ->
            coroutineScope.launch {
                // The new event is tagged SEARCH_RESULT_CARD, so it feeds only the stream read in
                // this row.
                pushPermissionRequestEventRepository.createPushPermissionRequestEvent(
                    PushPermissionRequestEventType.SEARCH_RESULT_CARD,
                    date
                )
            }
        }
    )

    // Uses the same max-or-0L reduction, here over the home screen card events.
    val lastTimeHomeScreenCardShown by pushPermissionRequestEventRepository
        .getPushPermissionRequestEventsForType(PushPermissionRequestEventType.HOME_SCREEN_CARD)
        .map { events ->
            events.maxByOrNull { it.lastTimeDismissed }?.toPushPermissionRequestEvent()?.lastTimeDismissed ?: 0L
        }.collectAsState(0L)
    PopUpEventsTimestampPicker(
        overline = "Request Push Permission Card Home Screen",
        timestamp = lastTimeHomeScreenCardShown,
        supportingText = "${(lastTimeHomeScreenCardShown + AppConstants.HOME_SCREEN_CARD_INTERVALL.inWholeMilliseconds).asUnixTimestamp()} (+${AppConstants.HOME_SCREEN_CARD_INTERVALL})",
        onTimestampChanged = { date ->
            coroutineScope.launch {
                // The new event is tagged HOME_SCREEN_CARD, so it feeds only the stream read in
                // this row.
                pushPermissionRequestEventRepository.createPushPermissionRequestEvent(
                    PushPermissionRequestEventType.HOME_SCREEN_CARD,
                    date
                )
            }
        }
    )

    // Uses the same max-or-0L reduction, here over SEARCH_LOCATION_POPUP events.
    val lastTimeSearchLocationPopupShown by pushPermissionRequestEventRepository
        .getPushPermissionRequestEventsForType(PushPermissionRequestEventType.SEARCH_LOCATION_POPUP)
        .map { events ->
            events.maxByOrNull { it.lastTimeDismissed }?.toPushPermissionRequestEvent()?.lastTimeDismissed ?: 0L
        }.collectAsState(0L)
    // The next show time for this row is computed with SEARCH_RESULT_LOCATION_POPUP_INTERVALL.
    PopUpEventsTimestampPicker(
        overline = "Request Location Permission on Search Tab",
        timestamp = lastTimeSearchLocationPopupShown,
        supportingText = "${(lastTimeSearchLocationPopupShown + AppConstants.SEARCH_RESULT_LOCATION_POPUP_INTERVALL.inWholeMilliseconds).asUnixTimestamp()} (+${AppConstants.SEARCH_RESULT_LOCATION_POPUP_INTERVALL})",
        onTimestampChanged = { date ->
            coroutineScope.launch {
                pushPermissionRequestEventRepository.createPushPermissionRequestEvent(
                    PushPermissionRequestEventType.SEARCH_LOCATION_POPUP,
                    date
                )
            }
        }
    )
}

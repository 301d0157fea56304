/*
 * Shows a timestamp in epoch milliseconds as a list row whose trailing buttons open either a date
 * dialog or a time dialog for editing it. Each dialog seeds its picker from the current timestamp,
 * builds a new epoch-millisecond value on confirmation and hands it to the caller through
 * onTimestampChanged. No edited value is stored here, so the row shows the change only once the
 * caller passes the new timestamp back in. Two remembered flags decide which dialog is open, and
 * dismissing or confirming clears the flag.
 */
package de.galtator.app.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.galtator.app.utils.extensions.asUnixTimestamp
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Holds no copy of the timestamp: it is read again on every recomposition, and onTimestampChanged
 * is the only way an edit leaves this function.
 */
@Composable
fun PopUpEventsTimestampPicker(
    overline: String,
    timestamp: Long,
    supportingText: String?,
    onTimestampChanged: (Long) -> Unit
) {
    ListItem(
        headlineContent = {
            Text(text = timestamp.asUnixTimestamp())
        },
        overlineContent = {
            Text(text = overline)
        },
        supportingContent = {
            if (supportingText != null) {
                // The supporting slot stays empty when supportingText is null.
                Text(text = supportingText)
            }
        },
        trailingContent = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Remembered so the open state survives recomposition; setting it to true adds the
                // matching dialog below to the composition.
                val showDatePicker = remember { mutableStateOf(false) }
                val showTimePicker = remember { mutableStateOf(false) }

                //show date picker dialog
                IconButton(onClick = { showDatePicker.value = true }) {
                    Icon(
                        modifier = Modifier.size(AssistChipDefaults.IconSize),
                        imageVector = Icons.Default.EditCalendar,
                        tint = ListItemDefaults.colors().overlineColor,
                        contentDescription = "Edit Date"
                    )
                }

                // Show time picker
                IconButton(onClick = { showTimePicker.value = true }) {
                    Icon(
                        modifier = Modifier.size(AssistChipDefaults.IconSize),
                        imageVector = Icons.Default.EditCalendar,
                        tint = ListItemDefaults.colors().overlineColor,
                        contentDescription = "Edit Time"
                    )
                }

                // The date picker state exists only while the dialog is composed, so each opening
                // starts from the current timestamp and not from an earlier unconfirmed pick.
                if (showDatePicker.value) {
                    val datePickerState = rememberDatePickerState(
                        initialSelectedDateMillis = timestamp
                    )

                    DatePickerDialog(
                        onDismissRequest = {
                            showDatePicker.value = false
                        },
                        confirmButton = {
                            TextButton(onClick = {
                                if (datePickerState.selectedDateMillis != null) {
                                    // The null check above makes this assertion hold; with no date
                                    // selected, Ok just closes the dialog without a callback.
                                    val newDate = datePickerState.selectedDateMillis!!
                                    // Time of day is the remainder of the epoch milliseconds
                                    // modulo one day, so it is counted from UTC midnight. For
                                    // example, 90_000_000 gives 3_600_000, and a selected date of
                                    // 172_800_000 becomes 176_400_000. Long.mod stays non-negative
                                    // for timestamps before the epoch, so -1 yields 86_399_999.
                                    val currentTimestamp = timestamp
                                    // keep the time of day of the current timestamp on the selected date
                                    val newTimestamp = Instant.fromEpochMilliseconds(newDate)
                                        .plus(
                                            currentTimestamp.mod(86_400_000L),
                                            DateTimeUnit.MILLISECOND
                                        )
                                    // Seconds and milliseconds of the old timestamp survive this
                                    // path, because the whole remainder is added back.
                                    onTimestampChanged(newTimestamp.toEpochMilliseconds())
                                }
                                showDatePicker.value = false
                            }) { Text("Ok") }
                        },
                    ) {
                        DatePicker(
                            state = datePickerState,
                        )
                    }
                }

                if (showTimePicker.value) {
                    // The time path reads the timestamp in the system default time zone, both to
                    // seed the picker and to rebuild the instant on confirmation.
                    val time = Instant.fromEpochMilliseconds(timestamp).toLocalDateTime(TimeZone.currentSystemDefault())
                    // The initial hour and minute are read only when the dialog first composes;
                    // closing and reopening reseeds them from the current timestamp.
                    val timePickerState = rememberTimePickerState(
                        initialHour = time.hour,
                        initialMinute = time.minute
                    )

                    // On Ok the picked hour and minute are joined to the old local date. LocalTime
                    // gets no seconds here, so seconds and milliseconds become zero. Dismissing
                    // sends nothing to the caller.
                    AlertDialog(
                        onDismissRequest = {
                            showTimePicker.value = false
                        },
                        confirmButton = {
                            TextButton(onClick = {
                                val newTime = LocalTime(hour = timePickerState.hour, minute = timePickerState.minute)
                                val newTimestamp = time
                                    .date
                                    .atTime(newTime)
                                    .toInstant(TimeZone.currentSystemDefault())
                                onTimestampChanged(newTimestamp.toEpochMilliseconds())
                                showTimePicker.value = false
                            }) { Text("Ok") }
                        },
                        text = {
                            TimePicker(state = timePickerState)
                        }
                    )
                }
            }
        }
    )
}

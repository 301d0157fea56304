/*
 * Holds a stored push notification, unopened and stamped now unless set otherwise.
 */
package de.galtator.api.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

data class DbPushNotification(
	val id: Long,
	val data: Map<String, String>,
	val opened: Boolean = false,
	val timestamp: Instant = Clock.System.now()
)

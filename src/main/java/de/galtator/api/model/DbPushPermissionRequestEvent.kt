/*
 * Records when a push permission request event type was last dismissed.
 */
package de.galtator.api.model

import de.galtator.common.PushPermissionRequestEventType

data class DbPushPermissionRequestEvent(
	val type: PushPermissionRequestEventType,
	val lastTimeDismissed: Long
)

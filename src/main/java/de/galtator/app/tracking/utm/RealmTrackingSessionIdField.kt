/*
 * Exposes a mutable property reference to a tracking session's id property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val idField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::id

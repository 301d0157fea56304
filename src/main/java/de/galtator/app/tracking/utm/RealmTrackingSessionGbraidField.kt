/*
 * Exposes a mutable property reference to a tracking session's gbraid property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val gbraidField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::gbraid

/*
 * Exposes a mutable property reference to a tracking session's dateStarted property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val dateStartedField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::dateStarted

/*
 * Exposes a mutable property reference to a tracking session's term property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val termField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::term

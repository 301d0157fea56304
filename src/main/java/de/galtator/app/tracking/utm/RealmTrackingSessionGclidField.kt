/*
 * Exposes a mutable property reference to a tracking session's gclid property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val gclidField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::gclid

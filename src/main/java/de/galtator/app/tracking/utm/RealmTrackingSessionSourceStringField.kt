/*
 * Exposes a mutable property reference to a tracking session's sourceString property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val sourceStringField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::sourceString

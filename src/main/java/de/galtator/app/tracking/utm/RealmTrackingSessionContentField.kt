/*
 * Exposes a mutable property reference to a tracking session's content property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val contentField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::content

/*
 * Exposes a mutable property reference to a tracking session's mediumString property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val mediumStringField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::mediumString

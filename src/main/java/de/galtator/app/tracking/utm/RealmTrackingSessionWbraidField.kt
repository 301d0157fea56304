/*
 * Exposes a mutable property reference to a tracking session's wbraid property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val wbraidField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::wbraid

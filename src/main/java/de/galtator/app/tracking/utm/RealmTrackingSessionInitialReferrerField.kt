/*
 * Exposes a mutable property reference to a tracking session's initialReferrer property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val initialReferrerField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::initialReferrer

/*
 * Exposes a mutable property reference to a tracking session's campaignString property.
 */
package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

internal val campaignStringField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::campaignString

package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.srsltid] for the Realm field list.
 */
internal object SrsltidFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::srsltid

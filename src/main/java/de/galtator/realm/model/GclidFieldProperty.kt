package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.gclid] for the Realm field list.
 */
internal object GclidFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::gclid

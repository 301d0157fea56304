package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.initialReferrer] for the Realm field list.
 */
internal object InitialReferrerFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::initialReferrer

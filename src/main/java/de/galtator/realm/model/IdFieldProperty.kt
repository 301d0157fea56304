package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.id] for the Realm field list.
 */
internal object IdFieldProperty : KMutableProperty1<RealmTrackingSession, String> by RealmTrackingSession::id

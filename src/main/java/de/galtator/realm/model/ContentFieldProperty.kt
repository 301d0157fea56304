package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.content] for the Realm field list.
 */
internal object ContentFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::content

package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.sourceString] for the Realm field list.
 */
internal object SourceStringFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::sourceString

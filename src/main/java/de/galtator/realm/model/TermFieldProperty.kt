package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.term] for the Realm field list.
 */
internal object TermFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::term

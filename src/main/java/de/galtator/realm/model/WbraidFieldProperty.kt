package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.wbraid] for the Realm field list.
 */
internal object WbraidFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::wbraid

package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.gbraid] for the Realm field list.
 */
internal object GbraidFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::gbraid

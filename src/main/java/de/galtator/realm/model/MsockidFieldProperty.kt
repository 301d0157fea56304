package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.msockid] for the Realm field list.
 */
internal object MsockidFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::msockid

package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.mediumString] for the Realm field list.
 */
internal object MediumStringFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::mediumString

package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to the primary key [RealmTrackingSession.id].
 */
internal object IdPrimaryKeyProperty: KMutableProperty1<RealmTrackingSession, String> by RealmTrackingSession::id

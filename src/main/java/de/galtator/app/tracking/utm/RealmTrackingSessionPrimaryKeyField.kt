package de.galtator.app.tracking.utm

import kotlin.reflect.KMutableProperty1

// The primary key of a tracking session is its id.
internal val primaryKeyField: KMutableProperty1<RealmTrackingSession, *> = RealmTrackingSession::id

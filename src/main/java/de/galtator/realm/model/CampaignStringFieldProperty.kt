package de.galtator.realm.model

import kotlin.reflect.KMutableProperty1

/**
 * Mutable property reference to [RealmTrackingSession.campaignString] for the Realm field list.
 */
internal object CampaignStringFieldProperty: KMutableProperty1<RealmTrackingSession, String?> by RealmTrackingSession::campaignString

/*
 * Replaces the stored RealmInfo with one built from a network InfoResponse, and exposes all stored
 * RealmInfo objects as a flow. createRealmInfo needs the MutableRealm of an open write
 * transaction. It deletes every existing RealmInfo before copying in the new one, so getInfo's
 * flow then holds one entry.
 */
package de.galtator.app.start.database

import de.galtator.app.App
import de.galtator.app.start.network.InfoResponse
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow

/**
 * The default argument uses !! on App.realm, so constructing without an argument throws while it
 * is still null.
 */
class RealmInfoRepository(private val realm: Realm = App.realm!!) {
    fun createRealmInfo(networkInfoResponse: InfoResponse, mutableRealm: MutableRealm) {
        cleanUpEntries(mutableRealm)
        val info = RealmInfo()

        // Falls back to the domain model's e-mail when the response has none
        info.email = networkInfoResponse.legalInfo.email
            ?: networkInfoResponse.legalInfo.toDomainModel().fallbackEmail

        info.supportEmail = networkInfoResponse.supportEmail
        info.supportPhone = networkInfoResponse.supportPhone
        info.brandName = networkInfoResponse.brandName
        info.sponsorsLink = networkInfoResponse.sponsors.link
        // Images are appended in response order to the new object's list.
        for (s in networkInfoResponse.sponsors.images) {
            info.sponsorsImages.add(s)
        }
        mutableRealm.copyToRealm(info)
    }

    private fun cleanUpEntries(mutableRealm: MutableRealm) {
        val sectionArticles: RealmResults<RealmInfo> =
            mutableRealm.query<RealmInfo>(clazz = RealmInfo::class, "TRUEPREDICATE").find()
        mutableRealm.delete(sectionArticles)
    }

    fun getInfo(): Flow<ResultsChange<RealmInfo>> =
        realm.query<RealmInfo>(clazz = RealmInfo::class, "TRUEPREDICATE").asFlow()
}

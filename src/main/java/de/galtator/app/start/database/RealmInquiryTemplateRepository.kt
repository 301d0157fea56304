/*
 * Persists inquiry templates received from the network and exposes the stored ones as a flow.
 * createInquiryTemplate needs the MutableRealm of an open write transaction. It first deletes
 * every stored RealmInquiryTemplate. It then builds one object holding the domain, a greeting
 * dictionary and three lists of per-language text entries, and copies it into the realm, leaving a
 * single template for observers of getInquiryTemplate.
 */
package de.galtator.app.start.database

import de.galtator.app.App
import de.galtator.app.start.network.Templates
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow

class RealmInquiryTemplateRepository(private val realm: Realm = App.realm!!) {
    /**
     * The flow emits the full result set again after each change to RealmInquiryTemplate objects.
     */
    fun getInquiryTemplate(): Flow<ResultsChange<RealmInquiryTemplate>> =
        realm.query<RealmInquiryTemplate>(
            clazz = RealmInquiryTemplate::class,
            "TRUEPREDICATE"
        )
            .asFlow()

    private fun cleanUpEntries(mutableRealm: MutableRealm) {
        val realmInquiryTemplate: RealmResults<RealmInquiryTemplate> =
            mutableRealm.query<RealmInquiryTemplate>(
                clazz = RealmInquiryTemplate::class,
                "TRUEPREDICATE"
            ).find()
        mutableRealm.delete(realmInquiryTemplate)
    }

    fun createInquiryTemplate(networkTemplates: Templates, mutableRealm: MutableRealm) {
        cleanUpEntries(mutableRealm)

        val inquiryTemplate = RealmInquiryTemplate().also {
            it.domain = networkTemplates.domain
            it.greeting = networkTemplates.inquiry.greeting.toRealmDictionary()
        }

        // Each language key becomes one RealmInquiryTemplateMapEntry whose text list copies the
        // value in order; an empty map adds no entries. The two loops below repeat this for the
        // price info and callback texts.
        for (entry in networkTemplates.inquiry.standardText.entries) {
            val realmMapEntry = RealmInquiryTemplateMapEntry()
            realmMapEntry.language = entry.key
            realmMapEntry.text = entry.value.toRealmList()

            inquiryTemplate.inquiryText.add(realmMapEntry)
        }
        for (entry in networkTemplates.inquiry.priceInfoText.entries) {
            val realmMapEntry = RealmInquiryTemplateMapEntry()
            realmMapEntry.language = entry.key
            realmMapEntry.text = entry.value.toRealmList()

            inquiryTemplate.priceInfoText.add(realmMapEntry)
        }
        for (entry in networkTemplates.inquiry.callbackText.entries) {
            val realmMapEntry = RealmInquiryTemplateMapEntry()
            realmMapEntry.language = entry.key
            realmMapEntry.text = entry.value.toRealmList()

            inquiryTemplate.callbackText.add(realmMapEntry)
        }

        mutableRealm.copyToRealm(inquiryTemplate)
    }
}

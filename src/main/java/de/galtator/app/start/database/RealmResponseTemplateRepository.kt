/*
 * Replaces the stored response template with one built from a string map, and exposes all stored
 * templates as a flow. createResponseTemplate needs the MutableRealm of an open write transaction.
 * It deletes every existing RealmResponseTemplate before copying in the new one, so one remains
 * afterwards.
 */
package de.galtator.app.start.database

import de.galtator.app.App
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow

/**
 * Constructing it without an argument throws while App.realm is still null, because of the !! in
 * the default.
 */
class RealmResponseTemplateRepository(private val realm: Realm = App.realm!!) {
    fun getResponseTemplate(): Flow<ResultsChange<RealmResponseTemplate>> =
        realm.query<RealmResponseTemplate>(
            clazz = RealmResponseTemplate::class,
            "TRUEPREDICATE"
        )
            .asFlow()

    private fun cleanUpEntries(mutableRealm: MutableRealm) {
        val realmResponseTemplate: RealmResults<RealmResponseTemplate> =
            mutableRealm.query<RealmResponseTemplate>(
                clazz = RealmResponseTemplate::class,
                "TRUEPREDICATE"
            ).find()
        mutableRealm.delete(realmResponseTemplate)
    }

    fun createResponseTemplate(networkResponseTemplate: Map<String, String>, mutableRealm: MutableRealm) {
        cleanUpEntries(mutableRealm)

        val realmResponseTemplate = RealmResponseTemplate().also {
            it.responseTemplate = networkResponseTemplate.toRealmDictionary()
        }

        mutableRealm.copyToRealm(realmResponseTemplate)
    }
}

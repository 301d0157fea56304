/*
 * An embedded Realm object that pairs a language string with a list of text strings, both of which
 * start empty.
 */
package de.galtator.app.start.database

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

open class RealmInquiryTemplateMapEntry : EmbeddedRealmObject {
    var language: String = ""
    var text: RealmList<String> = realmListOf()
}

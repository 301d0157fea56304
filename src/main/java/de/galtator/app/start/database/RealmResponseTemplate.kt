/*
 * Stores a response template as a dictionary of strings and turns it into the domain
 * ResponseTemplate by copying the entries into a plain map.
 */
package de.galtator.app.start.database

import de.galtator.app.start.domain.ResponseTemplate
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmObject

class RealmResponseTemplate : RealmObject {
    var responseTemplate: RealmDictionary<String> = realmDictionaryOf()

    fun asViewObject() = ResponseTemplate(
        responseTemplate = this.responseTemplate.toMap()
    )
}

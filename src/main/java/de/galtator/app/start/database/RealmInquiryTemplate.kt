package de.galtator.app.start.database

import de.galtator.app.start.domain.InquiryTemplate
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * The inquiry texts of the last info response, one entry per language in each list;
 * RealmInquiryTemplateRepository keeps only one.
 */
class RealmInquiryTemplate : RealmObject {
    var domain: String = ""
    var greeting: RealmDictionary<String> = realmDictionaryOf()
    var inquiryText: RealmList<RealmInquiryTemplateMapEntry> = realmListOf()
    var priceInfoText: RealmList<RealmInquiryTemplateMapEntry> = realmListOf()
    var callbackText: RealmList<RealmInquiryTemplateMapEntry> = realmListOf()

    /**
     * Copies the stored texts into plain maps keyed by language. The WhatsApp texts are not
     * stored here, so that map is empty.
     */
    fun asViewObject() = InquiryTemplate(
        domain = domain,
        greeting = greeting.toMap(),
        inquiryStandardText = inquiryText.associate { it.language to it.text.toList() },
        priceInfoText = priceInfoText.associate { it.language to it.text.toList() },
        callbackRequestText = callbackText.associate { it.language to it.text.toList() },
        inquiryWhatsappText = emptyMap(),
    )
}

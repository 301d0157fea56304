package de.galtator.realm.model.listing

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to RealmListingSeller.inquiryLanguages, a RealmList of nullable
 * RealmListingLanguage entries.
 */
internal object InquiryLanguagesFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"inquiryLanguages","getInquiryLanguages()Lio/realm/kotlin/types/RealmList;",0) {
        override fun get(receiver: Any): Any? {
            return  (receiver as RealmListingSeller).inquiryLanguages
        }
        override fun set(receiver: Any, value: Any?) {
            // Only the RealmList type is checked at runtime; element types are erased, so wrong
            // elements fail later, when one is used.
            @Suppress("UNCHECKED_CAST")
            (receiver as RealmListingSeller).inquiryLanguages  = value as RealmList<RealmListingLanguage?>
        }
        
}

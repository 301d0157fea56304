package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference for RealmListingSeller.contact, whose value is a
 * RealmListingContactPerson or null.
 */
internal object ContactFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"contact","getContact()Lde/galtator/realm/model/listing/RealmListingContactPerson;",0) {
        override fun get(receiver: Any?): Any? {
            // A receiver of any other class throws ClassCastException here.
            return  (receiver as RealmListingSeller).contact
        }
        /**
         * Only a RealmListingContactPerson or null is accepted.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).contact  = value as RealmListingContactPerson?
        }
        
}

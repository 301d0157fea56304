package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to RealmListingSeller.countryName; get and set both cast the receiver
 * to RealmListingSeller.
 */
internal object CountryNameFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"countryName","getCountryName()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).countryName
        }
        /**
         * Takes a nullable String only; other types throw ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).countryName  = value as String?
        }
        
}

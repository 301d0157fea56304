package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to RealmListingSeller.countryIso; get and set both cast the receiver
 * to RealmListingSeller.
 */
internal object CountryIsoFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"countryIso","getCountryIso()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).countryIso
        }
        /**
         * Takes a nullable String only; other types throw ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).countryIso  = value as String?
        }
        
}

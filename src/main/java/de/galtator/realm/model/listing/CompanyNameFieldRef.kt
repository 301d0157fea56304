package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes RealmListingSeller.companyName through a mutable property reference, casting
 * the receiver first.
 */
internal object CompanyNameFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"companyName","getCompanyName()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).companyName
        }
        /**
         * A value that is neither null nor a String throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).companyName  = value as String?
        }
        
}

package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that reads and writes RealmListingSeller.street on the cast receiver.
 */
internal object StreetFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"street","getStreet()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).street
        }
        /**
         * Null is stored as is; a non-String value throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).street  = value as String?
        }
        
}

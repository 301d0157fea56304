package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to RealmListingSeller.onlineListingsCount, a nullable Int.
 */
internal object OnlineListingsCountFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"onlineListingsCount","getOnlineListingsCount()Ljava/lang/Integer;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).onlineListingsCount
        }
        /**
         * Unlike the Long id setters, there is no Number conversion: the value must already be an
         * Int or null, and a Long throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).onlineListingsCount  = value as Int?
        }
        
}

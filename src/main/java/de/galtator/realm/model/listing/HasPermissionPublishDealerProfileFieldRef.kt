package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that gets and sets
 * RealmListingSeller.hasPermissionPublishDealerProfile, a Boolean, on the cast receiver.
 */
internal object HasPermissionPublishDealerProfileFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"hasPermissionPublishDealerProfile","getHasPermissionPublishDealerProfile()Z",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).hasPermissionPublishDealerProfile
        }
        /**
         * The value must be a Boolean; null throws rather than falling back to false.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).hasPermissionPublishDealerProfile  = value as Boolean
        }
        
}

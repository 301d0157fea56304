/*
 * Exposes RealmListingSeller's phoneNumber String property as a mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerFieldPhoneNumber: KMutableProperty1<RealmListingSeller, String>
  get() {
    return RealmListingSeller::phoneNumber
  }

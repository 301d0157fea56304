/*
 * Exposes RealmListingSeller's street String property as a mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerFieldStreet: KMutableProperty1<RealmListingSeller, String>
  get() {
    return RealmListingSeller::street
  }

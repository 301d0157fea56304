/*
 * Exposes RealmListingSeller's isDunning Boolean property as a mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerFieldIsDunning: KMutableProperty1<RealmListingSeller, Boolean>
  get() {
    return RealmListingSeller::isDunning
  }

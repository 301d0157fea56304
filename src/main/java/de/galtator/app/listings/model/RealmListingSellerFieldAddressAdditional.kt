/*
 * Exposes RealmListingSeller's addressAdditional String property as a mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerFieldAddressAdditional: KMutableProperty1<RealmListingSeller, String>
  get() {
    return RealmListingSeller::addressAdditional
  }

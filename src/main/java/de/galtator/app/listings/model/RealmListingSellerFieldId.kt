/*
 * Exposes RealmListingSeller's Long id property as a mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerFieldId: KMutableProperty1<RealmListingSeller, Long>
  get() {
    return RealmListingSeller::id
  }

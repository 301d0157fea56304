/*
 * Exposes RealmListingSeller's faxNumber String property as a mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerFieldFaxNumber: KMutableProperty1<RealmListingSeller, String>
  get() {
    return RealmListingSeller::faxNumber
  }

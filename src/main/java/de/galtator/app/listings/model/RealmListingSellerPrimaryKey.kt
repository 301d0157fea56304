/*
 * Names the primary key as RealmListingSeller::id, the same property RealmListingSellerFieldId
 * returns.
 */
package de.galtator.app.listings.model

import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerPrimaryKey: KMutableProperty1<RealmListingSeller, Long>
  get() {
    return RealmListingSeller::id
  }

/*
 * Exposes RealmListingSeller's nullable contact property, holding a RealmListingContactPerson, as
 * a property reference.
 */
package de.galtator.app.listings.model

import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerFieldContact: KMutableProperty1<RealmListingSeller, RealmListingContactPerson?>
  get() {
    return RealmListingSeller::contact
  }

/*
 * Exposes RealmListingSeller's inquiryLanguages property, a RealmList of Strings, as a mutable
 * property reference.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.types.RealmList
import kotlin.reflect.KMutableProperty1

internal val RealmListingSellerFieldInquiryLanguages: KMutableProperty1<RealmListingSeller, RealmList<String>>
  get() {
    return RealmListingSeller::inquiryLanguages
  }

/*
 * Wraps a property write as a function value: invoking it passes the given RealmValue unchanged to
 * RealmObjectHelper, keyed by the captured object reference and property key.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmValue

public class `RealmListingSeller$special$$inlined$setValue$io_realm_kotlin_library$1`(
  internal val reference: RealmObjectReference<*>,
  internal val propertyKey: Long,
) : (RealmValue) -> Unit {
  override fun invoke(realmValue: RealmValue) {
    RealmObjectHelper.setValueTransportByKey(reference, propertyKey, realmValue)
  }
}

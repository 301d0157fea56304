/*
 * Rewrites each RealmListingPrice during a schema migration, turning the old string price into a
 * float and filling the new price fields. It runs only when the old schema has that class. It
 * reads price and currency from each old object and writes the results to the matching new object.
 * Objects with a null or unparsable price are left as the automatic migration produced them.
 */
package de.galtator.realm.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

class RealmListingPriceGrossPriceMigration(val migrationContext: AutomaticSchemaMigration.MigrationContext) {

    object Constants {
        const val CLASS_NAME = "RealmListingPrice"
        const val PRICE_FIELD_NAME = "price"
    }

    fun execute() {
        for (rc in this.migrationContext.oldRealm.schema().classes) {
            if (rc.name == Constants.CLASS_NAME) {
                this.migrationContext.enumerate(Constants.CLASS_NAME) { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
                    val price = oldObject.getNullableValue(Constants.PRICE_FIELD_NAME, String::class)
                    val currency = oldObject.getNullableValue("currency", String::class)
                    // Any currency other than EUR, including null, gets the dollar sign; e.g.
                    // price "12.5" with EUR gives formattedPrice "12.5 €".
                    val formattedCurrency = if (currency == "EUR") "€" else "$"
                    if (price != null) {
                        // A non-numeric price such as "n/a" skips only this object; enumeration
                        // continues with the next.
                        val priceFloat = price.toFloatOrNull() ?: return@enumerate
                        newObject?.set(Constants.PRICE_FIELD_NAME to priceFloat)
                        newObject?.set("formattedPrice" to "$price $formattedCurrency")
                        // Every converted price gets empty strings for the added text fields and
                        // false for isGross.
                        newObject?.set("addition", "")
                        newObject?.set("secondAddition", "")
                        newObject?.set("incoterms", "")
                        newObject?.set("isGross", false)
                        newObject?.set("currency", currency)
                    }
                }
                // Class names are unique within a schema, so the loop stops after the match.
                break
            }
        }
    }
}

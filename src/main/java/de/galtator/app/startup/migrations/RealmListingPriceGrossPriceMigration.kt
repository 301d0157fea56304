/*
 * Converts each stored RealmListingPrice during a Realm schema migration from a text price to a
 * numeric one, filling the new price fields from the old price and currency. Nothing is written
 * for an entry whose price is null or not a number.
 */
package de.galtator.app.startup.migrations

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.migration.AutomaticSchemaMigration

class RealmListingPriceGrossPriceMigration(val migrationContext: AutomaticSchemaMigration.MigrationContext) {
    object Constants {
        const val CLASS_NAME = "RealmListingPrice"
        const val PRICE_FIELD_NAME = "price"
    }

    fun execute() {
        migrationContext.enumerate(Constants.CLASS_NAME) { oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject? ->
            val price = oldObject.getNullableValue<String>(Constants.PRICE_FIELD_NAME)
            val currency = oldObject.getNullableValue<String>("currency")

            // Only "EUR" maps to the euro sign; any other currency, null included, gets "$".
            val sign = when (currency) {
                "EUR" -> "€"
                else -> "$"
            }

            if (price != null) {
                val priceNumValue = price.toFloatOrNull()
                if (priceNumValue != null) {
                    newObject?.set("price", priceNumValue)
                    // Uses the original text, not the parsed float, so "12.50" with "EUR" becomes
                    // "12.50 €" while price stores 12.5.
                    newObject?.set("formattedPrice", "$price $sign")
                    newObject?.set("addition", "")
                    newObject?.set("secondAddition", "")
                    newObject?.set("incoterms", "")
                    newObject?.set("isGross", false)
                    newObject?.set("currency", currency)
                }
            }
        }
    }
}

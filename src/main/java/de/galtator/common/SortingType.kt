/*
 * Sort criteria, each paired with a lowercase string key that differs from its constant name.
 */
package de.galtator.common

enum class SortingType(val key: String) {
    PRICE("preis"),
    CREATED("eintragsdatum"),
    DISTANCE("entfernung"),
    CONSTRUCTION_YEAR("baujahr"),
    CERTIFIED_DEALERS("vertrauenssiegel"),
    UPDATED("aktualisierungsdatum"),
    MANUFACTURER("hersteller"),
    RELEVANCE("relevanz");
}

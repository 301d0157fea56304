/*
 * Names the five kinds of value a search attribute row holds.
 */
package de.galtator.room.model.search

enum class RoomSearchAttributeType {
    COUNTRIES, REGIONS, MANUFACTURERS, MODELS, CONDITIONS
}

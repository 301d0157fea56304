package de.galtator.room.model.search

/**
 * Tags which parser turns a stored filter value string back into its typed value.
 */
enum class RoomSearchFilterPropertyType {
    STRING,
    INT,
    DOUBLE,
    BOOLEAN,
    LONG,
}

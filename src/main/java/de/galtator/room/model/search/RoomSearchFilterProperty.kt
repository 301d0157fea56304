/*
 * Converts search filter properties between the API's typed value model and a flat record that
 * stores every value as text plus a type tag. On the way in, the value's runtime subtype picks the
 * tag and its unwrapped value's toString() gives the text. On the way back, the tag picks the
 * parser, so the two functions must change together whenever a type is added.
 */
package de.galtator.room.model.search

import de.galtator.api.model.search.DbSearchFilterProperty
import de.galtator.api.model.search.DbSearchFilterPropertyValue

data class RoomSearchFilterProperty(
    val id: Long = 0L,
    val searchId: Long,
    val type: RoomSearchFilterPropertyType,
    val name: String,
    val value: String,
    val valueKey: String,
) {
    companion object {
        /**
         * The id keeps its default of 0L and searchId comes from the caller; for example a
         * DbDoubleValue of 2.5 becomes type DOUBLE with value "2.5".
         */
        internal fun DbSearchFilterProperty.toRoomSearchFilterProperty(searchId: Long): RoomSearchFilterProperty = RoomSearchFilterProperty(
            searchId = searchId,
            type = when (val value = value) {
                is DbSearchFilterPropertyValue.DbBooleanValue -> RoomSearchFilterPropertyType.BOOLEAN
                is DbSearchFilterPropertyValue.DbDoubleValue -> RoomSearchFilterPropertyType.DOUBLE
                is DbSearchFilterPropertyValue.DbIntValue -> RoomSearchFilterPropertyType.INT
                is DbSearchFilterPropertyValue.DbLongValue -> RoomSearchFilterPropertyType.LONG
                is DbSearchFilterPropertyValue.DbStringValue -> RoomSearchFilterPropertyType.STRING
            },
            name = name,
            value = value.unwrap().toString(),
            valueKey = valueKey,
        )

        internal fun RoomSearchFilterProperty.toDbSearchFilterProperty(): DbSearchFilterProperty = DbSearchFilterProperty(
            name = name,
            valueKey = valueKey,
            value = when (type) {
                RoomSearchFilterPropertyType.BOOLEAN -> DbSearchFilterPropertyValue.DbBooleanValue(value = value.toBoolean())
                RoomSearchFilterPropertyType.DOUBLE -> DbSearchFilterPropertyValue.DbDoubleValue(value = value.toDouble())
                RoomSearchFilterPropertyType.INT -> DbSearchFilterPropertyValue.DbIntValue(value = value.toInt())
                RoomSearchFilterPropertyType.LONG -> DbSearchFilterPropertyValue.DbLongValue(value = value.toLong())
                RoomSearchFilterPropertyType.STRING -> DbSearchFilterPropertyValue.DbStringValue(value = value)
            }
        )
    }
}

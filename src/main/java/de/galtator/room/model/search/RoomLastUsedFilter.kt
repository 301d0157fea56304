/*
 * Converts last-used search filters between the api model, whose value is a typed sealed value,
 * and a flat Room row holding the value's kind in type and its text in value. toRoomLastUsedFilter
 * fills both columns from the same value, and toDbLastUsedFilter reads type to decide how to parse
 * value back, so the two columns must stay in step.
 */
package de.galtator.room.model.search

import de.galtator.api.model.search.DbLastUsedFilter
import de.galtator.api.model.search.DbSearchFilterPropertyValue
import de.galtator.room.toInstant

data class RoomLastUsedFilter(
    val id: String,
    val key: String,
    val type: RoomSearchFilterPropertyType?,
    val value: String?,
    val title: String,
    val created: Long,
) {
    companion object {
        internal fun DbLastUsedFilter.toRoomLastUsedFilter(): RoomLastUsedFilter {
            val id = id
            val key = key
            // Type and value both come from the same source value, so they are null together; e.g.
            // DbIntValue(5) gives INT and "5", and a null value gives null for both.
            val type = when (value) {
                is DbSearchFilterPropertyValue.DbBooleanValue -> RoomSearchFilterPropertyType.BOOLEAN
                is DbSearchFilterPropertyValue.DbDoubleValue -> RoomSearchFilterPropertyType.DOUBLE
                is DbSearchFilterPropertyValue.DbIntValue -> RoomSearchFilterPropertyType.INT
                is DbSearchFilterPropertyValue.DbLongValue -> RoomSearchFilterPropertyType.LONG
                is DbSearchFilterPropertyValue.DbStringValue -> RoomSearchFilterPropertyType.STRING
                null -> null
            }
            val value = when (val propertyValue = value) {
                is DbSearchFilterPropertyValue.DbBooleanValue -> propertyValue.value.toString()
                is DbSearchFilterPropertyValue.DbDoubleValue -> propertyValue.value.toString()
                is DbSearchFilterPropertyValue.DbIntValue -> propertyValue.value.toString()
                is DbSearchFilterPropertyValue.DbLongValue -> propertyValue.value.toString()
                is DbSearchFilterPropertyValue.DbStringValue -> propertyValue.value
                null -> null
            }
            val title = title
            // Kept as epoch milliseconds in the row and read back through toInstant in
            // toDbLastUsedFilter.
            val created = created.toEpochMilliseconds()
            return RoomLastUsedFilter(id, key, type, value, title, created)
        }

        internal fun RoomLastUsedFilter.toDbLastUsedFilter(): DbLastUsedFilter {
            val id = id
            val key = key
            val title = title
            // A null type yields a null value whatever text the row holds.
            val value = when (type) {
                // Rows with a non-null type must hold text that parses as that type, or !! or the
                // parse throws, e.g. INT with "5.0"; BOOLEAN never throws, as only "true" in any
                // case gives true.
                RoomSearchFilterPropertyType.STRING -> DbSearchFilterPropertyValue.DbStringValue(value!!)
                RoomSearchFilterPropertyType.INT -> DbSearchFilterPropertyValue.DbIntValue(value!!.toInt())
                RoomSearchFilterPropertyType.DOUBLE -> DbSearchFilterPropertyValue.DbDoubleValue(value!!.toDouble())
                RoomSearchFilterPropertyType.BOOLEAN -> DbSearchFilterPropertyValue.DbBooleanValue(value!!.toBoolean())
                RoomSearchFilterPropertyType.LONG -> DbSearchFilterPropertyValue.DbLongValue(value!!.toLong())
                null -> null
            }
            val created = created.toInstant()
            return DbLastUsedFilter(
                id,
                key,
                value,
                title,
                created
            )
        }
    }
}

/*
 * Converts a network filter property response into a domain filter whose values become checkbox
 * items. A property whose data type string is not recognised is dropped by returning null.
 */
package de.galtator.app.search.filter.model

import de.galtator.network.api.model.search.SearchFilterPropertyResponse

data class PropertyFilter(
    val key: String,
    val title: String,
    val unit: String?,
    val dataType: DataType,
    val values: List<CheckboxFilterListItem.Checkbox<String>>,
    val results : Int
) {

    enum class DataType(val type: String) {
        BOOL("bool"),
        INTEGER("int"),
        FLOATING("float"),
        DATE_YM("date_ym"),
        DATE_Y("date_y"),
        STRING_TYPE("string")
        ;

        companion object {
            /**
             * The lookup is built once from the type strings, so fromType("int") gives INTEGER and
             * an unrecognised string such as "decimal" gives null.
             */
            private val map = DataType.entries.associateBy { it.type }
            fun fromType(type: String) = map[type]
        }
    }

    companion object {
        fun SearchFilterPropertyResponse.toDomainModel(): PropertyFilter? {
            // An unknown data type makes the whole conversion return null, so callers must handle
            // or filter out null results.
            val type = DataType.fromType(this@toDomainModel.dataType) ?: return null
            // A null value list is treated as empty, so the property still converts but has no
            // checkboxes.
            val values = (this@toDomainModel.values ?: emptyList())
                .map { vf ->
                    CheckboxFilterListItem.Checkbox(
                        this@toDomainModel.title,
                        vf.value,
                        vf.title,
                        vf.results
                    )
                }

            return PropertyFilter(
                this@toDomainModel.key,
                this@toDomainModel.title,
                this@toDomainModel.unit,
                type,
                values,
                this@toDomainModel.results
            )
        }
    }
}

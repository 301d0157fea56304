/*
 * Models the rows of a checkbox filter list, either a selectable checkbox that can hold nested
 * children or a show-more row tied to a parent value. The companion turns network responses into
 * checkboxes, and it can map hierarchical responses recursively so that each child sits one level
 * deeper. The level drives the start indentation. Checkbox values become ActiveFilter instances
 * once they are selected.
 */
package de.galtator.app.search.filter.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.galtator.app.utils.extensions.toUiText
import de.galtator.network.api.model.search.ArrayFilterResponse
import de.galtator.network.api.model.search.CheckboxFilterResponse
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull

sealed class CheckboxFilterListItem<out T> {
    abstract val level: Int

    data class Checkbox<T>(
        val key: String,
        val value: T,
        val title: String,
        val results: Int,
        override val level: Int = 1,
        val children: List<CheckboxFilterListItem<T>> = listOf(),
    ) : CheckboxFilterListItem<T>() {
        /**
         * Combines key and value, e.g. key "conditions" and value 3 give "conditions-3".
         */
        val activeFilterKey = "$key-$value"

        fun toActiveFilter() = ActiveFilter(
            key = key,
            title = title.toUiText(),
            value = value,
        )
    }

    data class ShowMore<T>(
        val parentValue: T,
        override val level: Int = 1,
    ) : CheckboxFilterListItem<T>()

    /**
     * Level 1 gives 0dp, level 2 gives 32dp and level 3 gives 64dp.
     */
    val startIndentationPadding: Dp
        get() {
            return (16 * (2 * (level - 1))).dp
        }

    companion object {
        inline fun <reified T> CheckboxFilterResponse.toDomainModel(): Checkbox<T> {
            // All category levels are filtered under a single key
            val categoryKeys = setOf(
                FilterKeys.MainCategoryIdKey,
                FilterKeys.SubCategoryIdKey,
                FilterKeys.SubSubCategoryIdKey,
            )
            // Main, sub and sub-sub category keys all become the one category key.
            val realKey = if (categoryKeys.contains(key)) FilterKeys.CategoryIdKey else key

            // Radius arrives as text like "50km"; other values are numbers, booleans or plain text
            val realValue: Any = if (key == FilterKeys.RadiusKey && value.isString) {
                value.content.replace("km", "").toInt()
            } else {
                // Any primitive whose content parses as a double becomes a Long, so 3.0 or the
                // text "12" turns into 3 or 12. A radius of "50km" becomes the Int 50 instead.
                if (value.doubleOrNull != null) {
                    value.double.toLong()
                } else {
                    if (value.booleanOrNull != null) {
                        value.boolean
                    } else {
                        value.content
                    }
                }
            }

            // T is reified, so the cast is checked against the real type, and the caller's T must
            // match the type picked above.
            return Checkbox<T>(
                key = realKey,
                value = realValue as T,
                title = title,
                results = results,
            )
        }

        /**
         * keyProvider gets the current level, so each depth can use its own key. Children are
         * built at level + 1, and null children give an empty list.
         */
        fun <T> ArrayFilterResponse<T>.toHierarchicalCheckboxFilter(
            level: Int = 1,
            keyProvider: (Int) -> String,
        ): Checkbox<T> {
            return Checkbox(
                key = keyProvider(level),
                value = value,
                title = title,
                results = results,
                level = level,
                children = children?.map { it.toHierarchicalCheckboxFilter(level + 1, keyProvider) }
                    .orEmpty(),
            )
        }

        /**
         * Builds a flat checkbox at the default level 1 with no children.
         */
        fun <T> ArrayFilterResponse<T>.toCheckboxFilter(key: String): Checkbox<T> {
            return Checkbox<T>(
                key = key,
                value = value,
                title = title,
                results = results,
            )
        }
    }
}

/*
 * Turns an item-based content-type lambda into an index-based one by looking up each index in the
 * fixed item list.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import de.galtator.app.search.filter.model.CheckboxFilterListItem

class ItemContentTypeFunction(private val contentType: (CheckboxFilterListItem<String>) -> Any?, private val items: List<CheckboxFilterListItem<String>>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

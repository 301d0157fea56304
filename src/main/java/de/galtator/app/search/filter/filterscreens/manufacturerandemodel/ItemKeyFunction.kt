/*
 * Turns an item-based key lambda into an index-based one; an index outside the item list throws
 * IndexOutOfBoundsException.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import de.galtator.app.search.filter.model.CheckboxFilterListItem

class ItemKeyFunction(private val key: (CheckboxFilterListItem<String>) -> Any, private val items: List<CheckboxFilterListItem<String>>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

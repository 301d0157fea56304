/*
 * Models filter updates as events: removing a screen's filter by key, applying a set of keys for a
 * screen, or applying one action to a single filter.
 */
package de.galtator.app.search.filter.model

sealed class UpdateFilterEvent {
    class RemoveFilterScreenEvent(
        val key: String
    ) : UpdateFilterEvent()
    class ScreenFilterEvent(
        val keys: Set<String>
    ) : UpdateFilterEvent()
    class SingleFilterEvent(
        val filter: ActiveFilter,
        val action: FilterAction
    ) : UpdateFilterEvent() {
        enum class FilterAction {
            ADD, REMOVE, REMOVE_CATEGORY_ADD_ANCESTORS, REMOVE_PROPERTY_VALUE, REPLACE_TITLE;
            companion object {
                /**
                 * Maps a checked state to ADD when true and REMOVE when false; the other three
                 * actions never come from here.
                 */
                fun getFilterAction(checked: Boolean): FilterAction = if (checked) {
                    ADD
                } else {
                    REMOVE
                }
            }
        }
    }
}

package de.galtator.app.adapter

/**
 * Implemented by view holders that change their look while being dragged or swiped.
 */
interface ItemTouchHelperViewHolder {
    // Called when an item starts being moved or swiped.
    // Implementations should update the item view to indicate it's active
    fun onItemSelected()

    // Called when the move or swipe has completed, and the active item state should be cleared.
    fun onItemClear()
}

package de.galtator.app.adapter

/**
 * Implemented by adapters whose items can be reordered by dragging or removed by swiping.
 */
interface ItemTouchHelperAdapter {
    // Called when an item has been dragged far enough to trigger a move.
    fun onItemMove(fromPosition: Int, toPosition: Int)

    // Called when an item has been dragged far enough to trigger a dismissal.
    fun onItemDismiss(position: Int)
}

/*
 * Shows a reorderable list of image strings, loading each row's picture with Coil and offering
 * rotate-left, rotate-right and delete buttons. A tap on a button disables all three on that row
 * and reports an action code with the row's position to the ViewClickListener. A touch-down on the
 * reorder handle asks OnStartDragListener to start a drag. The item-touch callbacks then reach
 * onItemMove, which swaps entries in the shared imageURLs list and informs the ViewDragListener,
 * or onItemDismiss, which only informs the ViewDeleteListener. The listeners are dereferenced with
 * !!, so they must be set through the setters before any of these events fire. Tapping the image
 * opens ListingImageDetailActivity at the tapped position.
 */
package de.galtator.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target

import de.galtator.app.R
import de.galtator.app.common.ui.ListingImageDetailActivity

import java.util.Collections

/**
 * imageURLs is held by reference and reordered in place by onItemMove, so the caller's list
 * follows the on-screen order.
 */
class RecyclerViewImageAdapter(
    private val context: Context,
    private val imageURLs: ArrayList<String>,
    private val mDragStartListener: OnStartDragListener
) : RecyclerView.Adapter<RecyclerViewImageAdapter.ViewHolder>(), ItemTouchHelperAdapter {
    /**
     * These stay null until the matching setter is called.
     */
    private var mViewClickListener: ViewClickListener? = null
    private var mViewDragListener: ViewDragListener? = null
    private var mViewDeleteListener: ViewDeleteListener? = null

    /**
     * Swaps two neighbouring entries, e.g. [a, b, c] with 0 to 1 becomes [b, a, c]. The drag
     * listener is called last, so it sees the list already updated. Throws if no ViewDragListener
     * is set.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(imageURLs, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        mViewDragListener!!.onItemDragged(fromPosition, toPosition)
    }

    /**
     * Neither imageURLs nor the adapter is changed here; removing the entry and notifying the
     * adapter is left to the ViewDeleteListener.
     */
    override fun onItemDismiss(position: Int) {
        mViewDeleteListener!!.onItemDeleted(position)
    }

    interface OnStartDragListener {
        /**
         * Called when a view is requesting a start of a drag.
         *
         * @param viewHolder The holder of the view to drag.
         */
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
    }

    interface ViewClickListener {
        /**
         * When an action button of an item is clicked
         *
         * @param action   int representing the action which needs to be performed
         * @param position which item the action applies to
         */
        fun onItemClicked(action: Int, position: Int)
    }

    interface ViewDragListener {
        /**
         * When a view is dragged
         *
         * @param fromPosition int representing the position from where it was dragged
         * @param toPosition   int representing to which position it was dragged
         */
        fun onItemDragged(fromPosition: Int, toPosition: Int)
    }

    interface ViewDeleteListener {
        /**
         * When a view is dismissed
         *
         * @param position int representing the position of the deleted item
         */
        fun onItemDeleted(position: Int)
    }

    fun setViewClickListener(viewClickListener: ViewClickListener?) {
        mViewClickListener = viewClickListener
    }

    fun setViewDragListener(viewDragListener: ViewDragListener?) {
        mViewDragListener = viewDragListener
    }

    fun setViewDeleteListener(viewDeleteListener: ViewDeleteListener?) {
        mViewDeleteListener = viewDeleteListener
    }

    /**
     * Looks up the row views once per holder; each cast throws if item_image_layout lacks that id
     * or uses another view type. The selection hooks are deliberately empty.
     */
    inner class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView),
        ItemTouchHelperViewHolder {
        var rotateLeft: LinearLayout
        var rotateRight: LinearLayout
        var delete: LinearLayout
        var reorder: ImageView
        var imageView: ImageView

        init {
            imageView = itemLayoutView.findViewById<View>(R.id.image) as ImageView
            reorder = itemLayoutView.findViewById<View>(R.id.reorder) as ImageView
            rotateLeft = itemLayoutView.findViewById<View>(R.id.rotate_left) as LinearLayout
            rotateRight = itemLayoutView.findViewById<View>(R.id.rotate_right) as LinearLayout
            delete = itemLayoutView.findViewById<View>(R.id.delete) as LinearLayout
        }

        override fun onItemSelected() {}
        override fun onItemClear() {}
    }

    override fun getItemCount(): Int {
        return imageURLs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_layout, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A recycled holder may still have its buttons disabled from an earlier click, so binding
        // always re-enables them.
        holder.rotateLeft.isEnabled = true
        holder.rotateRight.isEnabled = true
        holder.delete.isEnabled = true

        val filePath = imageURLs[position]

        // The request targets the holder's ImageView, so a later bind of the same holder issues a
        // new request for the new path.
        val imageLoader: ImageLoader = SingletonImageLoader.get(holder.imageView.context)
        val request = ImageRequest.Builder(holder.imageView.context)
            .data(filePath)
            .target(holder.imageView)
            .crossfade(true)
            .build()
        imageLoader.enqueue(request)

        // Only ACTION_DOWN starts the drag, so it begins as soon as the handle is pressed.
        // Returning false leaves the event unconsumed.
        holder.reorder.setOnTouchListener { v, event ->
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(holder)
            }
            false
        }

        // Disabling all three buttons blocks a second action on this row until it is bound again.
        // adapterPosition is read at click time, so it reflects moves made since binding, and it
        // can be NO_POSITION (-1) while the row is being removed.
        holder.rotateLeft.setOnClickListener {
            holder.rotateLeft.isEnabled = false
            holder.rotateRight.isEnabled = false
            holder.delete.isEnabled = false
            mViewClickListener!!.onItemClicked(ACTION_ROTATE_LEFT, holder.adapterPosition)
        }


        holder.rotateRight.setOnClickListener {
            holder.rotateLeft.isEnabled = false
            holder.rotateRight.isEnabled = false
            holder.delete.isEnabled = false
            mViewClickListener!!.onItemClicked(ACTION_ROTATE_RIGHT, holder.adapterPosition)
        }

        holder.delete.setOnClickListener {
            holder.rotateLeft.isEnabled = false
            holder.rotateRight.isEnabled = false
            holder.delete.isEnabled = false
            mViewClickListener!!.onItemClicked(ACTION_DELETE, holder.adapterPosition)
        }

        // The list is copied into a fresh ArrayList so the detail screen gets the current order.
        // absoluteAdapterPosition serves as its starting index.
        holder.imageView.setOnClickListener {
            val listingImages= arrayListOf<String>().also {array->
                for (item in imageURLs) {
                    array.add(item)
                }
            }
            val intent = Intent(context, ListingImageDetailActivity::class.java)
            intent.putStringArrayListExtra("extra_listing_images", listingImages)
            intent.putExtra("extra_pos", holder.absoluteAdapterPosition)
            context.startActivity(intent)
        }
    }

    /**
     * These are the action codes passed to onItemClicked: 1 rotate left, 2 rotate right, 3 delete.
     * Only the two rotate codes are visible outside this class.
     */
    companion object {
        var ACTION_ROTATE_LEFT = 1
        var ACTION_ROTATE_RIGHT = 2
        private const val ACTION_DELETE = 3
    }
}

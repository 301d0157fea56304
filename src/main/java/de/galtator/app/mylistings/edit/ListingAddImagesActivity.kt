/*
 * Edits a listing's images, kept as two parallel lists: names for the backend calls and URLs for
 * the adapter. Both lists must stay index-aligned. The lists come from saved state if present,
 * else from the intent. Drags swap names to match the adapter's moves. Rotate and remove go
 * through legacyApi while a progress flag in the view model shows the spinner. After each change
 * setResult replaces the result intent, so however the screen closes, the caller receives the
 * current lists.
 */
package de.galtator.app.mylistings.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.adapter.RecyclerViewImageAdapter
import de.galtator.app.mylistings.model.Image
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections

/**
 * The edit screen's images: each is rotated or removed at the backend and can be dragged into
 * another order. The image names and their URLs go back to the edit screen as the result.
 */
class ListingAddImagesActivity : AppCompatActivity(), RecyclerViewImageAdapter.OnStartDragListener {

    private val viewModel: ListingAddImagesActivityViewModel by viewModels()
    private lateinit var images: ArrayList<String>
    private lateinit var imageURLs: ArrayList<String>
    private lateinit var adapter: RecyclerViewImageAdapter

    /**
     * Only up and down drags are allowed, with no swipe directions. Long-press dragging is off, so
     * a drag starts only when the adapter calls onStartDrag.
     */
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isLongPressDragEnabled() = false
        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            // Returning true tells ItemTouchHelper the move was applied, so it keeps the drag
            // going from the new position.
            adapter.onItemMove(from.bindingAdapterPosition, to.bindingAdapterPosition)
            return true
        }
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_listing_add_images)
        // Saved state comes first, so reorders and removals survive recreation. orEmpty covers a
        // missing extra, and the copy into a new ArrayList gives the activity its own mutable
        // list.
        images = ArrayList(savedInstanceState?.getStringArrayList(EXTRA_IMAGES) ?: intent.getStringArrayListExtra(EXTRA_IMAGES).orEmpty())
        imageURLs = ArrayList(savedInstanceState?.getStringArrayList(EXTRA_IMAGE_URLS) ?: intent.getStringArrayListExtra(EXTRA_IMAGE_URLS).orEmpty())
        adapter = RecyclerViewImageAdapter(this, imageURLs, this)
        adapter.setViewDragListener(object : RecyclerViewImageAdapter.ViewDragListener {
            override fun onItemDragged(fromPosition: Int, toPosition: Int) {
                // The same positions are swapped in the names, keeping them aligned with the URLs
                // the adapter moved.
                Collections.swap(images, fromPosition, toPosition)
                setResult()
            }
        })
        adapter.setViewClickListener(object : RecyclerViewImageAdapter.ViewClickListener {
            override fun onItemClicked(action: Int, position: Int) = editImage(action, position)
        })
        val list = findViewById<RecyclerView>(R.id.recycler_view_edit_images)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        touchHelper.attachToRecyclerView(list)
        val progress = findViewById<ProgressBar>(R.id.image_edit_progress)!!
        viewModel.imageEditInProgress.observe(this) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        // Setting the result right away means leaving without any change still hands back the
        // original lists.
        setResult()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(EXTRA_IMAGES, images)
        outState.putStringArrayList(EXTRA_IMAGE_URLS, imageURLs)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder?.let { touchHelper.startDrag(it) }
    }

    /** Rotates or removes the image at [position] at the backend, then shows the result. */
    private fun editImage(action: Int, position: Int) {
        // A row no longer bound to the adapter reports NO_POSITION (-1), which would fail as an
        // index.
        if (position == RecyclerView.NO_POSITION) return
        // The name is kept because the list can change while the call runs; on response indexOf
        // finds the image again.
        val name = images[position]
        val image = Image(name)
        val api = MachineseekerApplication.legacyApi
        val call = when (action) {
            RecyclerViewImageAdapter.ACTION_ROTATE_LEFT -> api.imageTurnLeft(image)
            RecyclerViewImageAdapter.ACTION_ROTATE_RIGHT -> api.imageTurnRight(image)
            else -> api.removeImage(image)
        }
        viewModel.imageEditInProgress.value = true
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                viewModel.imageEditInProgress.value = false
                val body = response.body()?.string()
                // A missing body or a success flag that is not true goes through the failure path:
                // the progress flag is cleared, the row rebinds and a toast is shown.
                if (body == null || !JSONObject(body).optBoolean("success")) return onFailure(call, null)
                val index = images.indexOf(name)
                // If the image has left the list in the meantime, there is nothing to update.
                if (index < 0) return
                if (action == RecyclerViewImageAdapter.ACTION_ROTATE_LEFT || action == RecyclerViewImageAdapter.ACTION_ROTATE_RIGHT) {
                    // The image keeps its URL, so the cached copy goes before it is loaded again.
                    val loader = SingletonImageLoader.get(this@ListingAddImagesActivity)
                    // The memory cache is cleared entirely, while the disk cache drops only this
                    // URL's entry.
                    loader.memoryCache?.clear()
                    loader.diskCache?.remove(imageURLs[index])
                    adapter.notifyItemChanged(index)
                } else {
                    images.removeAt(index)
                    imageURLs.removeAt(index)
                    adapter.notifyItemRemoved(index)
                    // Only removal changes the lists, so only it needs a new result; rotation
                    // keeps the name and URL.
                    setResult()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
                viewModel.imageEditInProgress.value = false
                // This rebinds the row at the position of the original tap, which can differ from
                // the image's current position after a drag.
                adapter.notifyItemChanged(position)
                Toast.makeText(this@ListingAddImagesActivity, R.string.error_general_message, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun setResult() {
        // Both lists go out under the same keys the activity reads them from, so a caller can pass
        // them straight back into buildIntent.
        setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_IMAGES, images).putStringArrayListExtra(EXTRA_IMAGE_URLS, imageURLs))
    }

    companion object {
        const val EXTRA_IMAGES = "extra_images"
        const val EXTRA_IMAGE_URLS = "extra_image_urls"

        fun buildIntent(context: Context, images: ArrayList<String>, imageURLs: ArrayList<String>): Intent =
            Intent(context, ListingAddImagesActivity::class.java)
                .putStringArrayListExtra(EXTRA_IMAGES, images)
                .putStringArrayListExtra(EXTRA_IMAGE_URLS, imageURLs)
    }
}

/*
 * Fills a grid with at least minCount cells from imageList, whose elements are turned into strings
 * and handed to Coil as image data. Cells past the end of the list get the "." marker and a padded
 * no-picture icon. The first cell gets a highlighted background, and taps report the cell position
 * to the optional ImageClickInterface.
 */
package de.galtator.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target

import de.galtator.app.R
import de.galtator.app.mylistings.create.ImageClickInterface
import de.galtator.app.utils.SquareImageView

import java.util.ArrayList

class ImageGridAdapter(
    private val c: Context,
    private val imageList: ArrayList<*>,
    private val clickInterface: ImageClickInterface?,
    private val minCount:Int
) : RecyclerView.Adapter<ImageGridAdapter.GridItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridItemViewHolder {
        return GridItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grid, parent,false))
    }

    override fun onBindViewHolder(holder: GridItemViewHolder, position: Int) {
        // Position 0 is highlighted as the preview. The other cells are set transparent explicitly
        // because holders are reused.
        if(position ==0)
            holder.background.setBackgroundColor(ContextCompat.getColor(c,R.color.colorImagePreview))
        else
            holder.background.setBackgroundColor(ContextCompat.getColor(c,android.R.color.transparent))


        // Cells beyond the list use "." as their data; the no-picture drawable is shown while it
        // loads or if it fails.
        val image = if(position<imageList.size)  imageList[position].toString() else "."

        val siv: ImageView = holder.siv
        val imageLoader: ImageLoader = SingletonImageLoader.get(siv.context)
        val request = ImageRequest.Builder(siv.context)
            .data(image)
            .target(siv)
            .placeholder(R.drawable.ic_no_picture)
            .error(R.drawable.ic_no_picture)
            .build()
        imageLoader.enqueue(request)

        if(image==".") {

            // Raw pixel padding shrinks the icon in empty cells. The else branch resets it,
            // because a reused holder may still carry it.
            holder.siv.setPadding(20,20,20,20)
        }
        else
            holder.siv.setPadding(0,0,0,0)

        // The captured position is the cell index, which matches the index into imageList for
        // filled cells.
        if(clickInterface!=null)
            holder.siv.setOnClickListener {
                clickInterface.onImageClick(position)
            }

    }

    override fun getItemCount(): Int {
        // An empty list shows no cells rather than minCount placeholders. With minCount 6, 2
        // images give 6 cells and 8 images give 8.
        if(imageList.size == 0)
            return 0
        if(imageList.size>minCount)
            return imageList.size
        return minCount
    }

    inner class GridItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var siv: SquareImageView = view.findViewById<SquareImageView>(R.id.siv)!!
        var background: RelativeLayout = view.findViewById<RelativeLayout>(R.id.background)!!
    }
}

/*
 * Shows categories in a RecyclerView, each with an image, a name and a locale-formatted listing
 * count, and reports clicks to the delegate. The ListAdapter diffs each submitted list with
 * DiffCallback. Each bind sets a new click listener that captures the current item, so a recycled
 * holder reports its new category.
 */
package de.galtator.app.start.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.galtator.app.R
import de.galtator.app.categories.Category
import de.galtator.app.common.loadImage
import de.galtator.app.databinding.CategoryCardButtonBinding

import java.text.NumberFormat

class TopCategoriesAdapter(private val delegate: ActionDelegate) :
    ListAdapter<Category, TopCategoriesAdapter.TopCategoriesViewHolder>(DiffCallback) {
    interface ActionDelegate {
        fun onCategoryClick(category: Category)
    }

    class TopCategoriesViewHolder(
        private val binding: CategoryCardButtonBinding
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Category) {
            binding.categoryCardImageView.loadImage(category.image)
            binding.categoryCardMainTitle.text = category.name
        }
    }
    companion object DiffCallback : DiffUtil.ItemCallback<Category>() {
        /**
         * Rows match by id, so a changed name is shown as an update rather than a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopCategoriesViewHolder {
        val view = LayoutInflater.from(parent.context)
        // Passes false for attachToParent because the RecyclerView attaches the view itself.
        val binding = CategoryCardButtonBinding.inflate(view, parent, false)
        return TopCategoriesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopCategoriesViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.itemView.setOnClickListener {
            delegate.onCategoryClick(item)
        }
        // The count line then reads, for example, 1234 as "1,234 " followed by the listings string
        // in an English locale.
        holder.bind(item)
        (holder.itemView.findViewById<TextView>(R.id.category_listing_count))!!.text =
            NumberFormat.getInstance().format(item.listingCount) + " " + holder.itemView.context.getString(
                R.string.listings
            )
    }
}

/*
 * Lists saved user searches as cards, each showing texts built by UserSearchDescriptor plus a
 * search-agent switch and search and delete buttons. Clicks and switch changes go to
 * OnUserSearchEventListener with the row's UserSearch; the adapter itself holds no other logic.
 * New data arrives through updateUserSearchList, which redraws every row.
 */
package de.galtator.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import de.galtator.app.R
import de.galtator.app.common.CategoryCache
import de.galtator.app.databinding.CardSearchBinding
import de.galtator.app.favorites.UserSearchDescriptor
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.extensions.format

class FavoritesSearchAdapter(
    private val listener: OnUserSearchEventListener
) : RecyclerView.Adapter<FavoritesSearchAdapter.ViewHolder>() {

    private var dataSet = emptyList<UserSearch>()
    /**
     * Passed into every bind for the results text; setting it does not redraw rows by itself, so a
     * new value shows only on the next bind.
     */
    var maxListingCount : Int? = null


    class ViewHolder(val binding: CardSearchBinding) : RecyclerView.ViewHolder(binding.root){

        fun bind(
            search: UserSearch,
            listener: OnUserSearchEventListener,
            maxListingCount: Int?
        ) {
            val searchDescriptor = UserSearchDescriptor(
                binding.root.context,
                search,
                CategoryCache
            )
            with (binding) {
                query.text = searchDescriptor.detailedDescription().format()
                filter.text = searchDescriptor.filterDescription()

                // The old listener is removed first so that setting isChecked on a recycled row
                // does not fire activate or pause for this search.
                cardSearchSearchAgentSwitch.setOnCheckedChangeListener(null)
                // A search counts as having an active agent whenever its searchAgentHash is
                // non-null.
                cardSearchSearchAgentSwitch.isChecked = search.searchAgentHash != null

                setSearchAgentSwitch(search.searchAgentHash != null)

                // Added only after the state is set, so it reacts to later changes and not to this
                // bind.
                cardSearchSearchAgentSwitch.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        listener.onSearchAgentActivate(search)
                    } else {
                        listener.onSearchAgentPause(search)
                    }
                }

                searchInfo.text = searchDescriptor.searchResultsAndDateDescription(maxListingCount)

                btnSearch.setOnClickListener { listener.onSearchClick(search) }
                btnDelete.setOnClickListener { listener.onSearchDelete(search) }
            }
        }

        /**
         * Shows a blue bell when the agent is on and a white crossed-out bell when it is off. It
         * runs only in bind, so a user toggle keeps the old icon until the row is bound again.
         */
        private fun setSearchAgentSwitch(isOn: Boolean) {
            val ctx = binding.root.context
            val sw = binding.cardSearchSearchAgentSwitch
            sw.thumbIconSize = 36

            if (isOn) {
                sw.thumbIconDrawable = AppCompatResources.getDrawable(ctx, R.drawable.bell)
                sw.thumbIconTintList = AppCompatResources.getColorStateList(ctx, R.color.blue_light)
            } else {
                sw.thumbIconDrawable = AppCompatResources.getDrawable(ctx, R.drawable.bell_slash)
                sw.thumbIconTintList = AppCompatResources.getColorStateList(ctx, R.color.white)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            CardSearchBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            search = dataSet[position],
            listener = listener,
            maxListingCount = maxListingCount
        )
    }

    override fun getItemCount() = dataSet.size

    /**
     * The given list is stored as it is, and notifyDataSetChanged rebinds every row.
     */
    fun updateUserSearchList(newList: List<UserSearch>) {
        this.dataSet = newList
        notifyDataSetChanged()
    }

    /**
     * Each callback gets the UserSearch of the row whose control was used.
     */
    interface OnUserSearchEventListener {
        fun onSearchDelete(search: UserSearch)
        fun onSearchClick(search: UserSearch)
        fun onSearchAgentActivate(search: UserSearch)
        fun onSearchAgentPause(search: UserSearch)
    }
}

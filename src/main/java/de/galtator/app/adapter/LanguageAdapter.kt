/*
 * Shows one flag icon per language code and highlights the codes that are in checkedLanguages. A
 * tap tells the ItemClickListener whether the language was checked, then toggles it in that same
 * list and redraws every row. The list is stored by reference and changed in place, so the caller
 * holding it sees the new selection.
 */
package de.galtator.app.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.galtator.app.R
import de.galtator.app.utils.FlagHelper

import java.util.ArrayList

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    constructor(context: Activity?, languages:ArrayList<String>, checkedLanguages:ArrayList<String>) {
        this.mInflater = LayoutInflater.from(context)
        this.languages = languages
        this.checkedLanguages = checkedLanguages
    }

    private val languages:ArrayList<String>

    /**
     * This list decides both the highlight and the direction of each toggle. For duplicate
     * entries, remove drops only the first occurrence.
     */
    private val checkedLanguages:ArrayList<String>

    private val mInflater: LayoutInflater

    // inflates the row layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_languages, parent, false)
        return ViewHolder(view)
    }

    // binds the flag and the selection state to each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.language.context
        // Rows are keyed by language code, and FlagHelper maps each code to a drawable resource.
        val d = FlagHelper.getFlagDrawableRes(languages[position])
        holder.language.setImageResource(d)
        // Both branches set the background, because a reused row may still show an earlier
        // highlight.
        if (checkedLanguages.contains(languages.get(position)))
            holder.containerColor.setBackgroundColor(
                ContextCompat.getColor(context, R.color.blue_light_transparent)
            )
        else
            holder.containerColor.setBackgroundColor(Color.TRANSPARENT)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return languages.size
    }


    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder (itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var language: ImageView = itemView.findViewById<ImageView>(R.id.language)!!
        var container: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.container)!!
        var containerColor: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.container_color)!!

        /**
         * Without a listener nothing toggles. With checked = [de], tapping de does nothing, while
         * tapping en reports false and then adds en.
         */
        override fun onClick(view: View) {
            // the last remaining checked language cannot be toggled off
            if (mClickListener != null&&! (checkedLanguages.size ==1&&checkedLanguages.contains(languages.get(bindingAdapterPosition)))) {
                // The listener runs before the list changes, so its third argument is the state
                // before the toggle.
                mClickListener!!.onItemClick(
                    view,
                    languages.get(bindingAdapterPosition),
                    checkedLanguages.contains(languages.get(bindingAdapterPosition))
                )
                if(checkedLanguages.contains(languages.get(bindingAdapterPosition)))
                     checkedLanguages.remove(languages.get(bindingAdapterPosition))
                else
                    checkedLanguages.add(languages.get(bindingAdapterPosition))

                // Every row is redrawn, although only the tapped row's highlight changed.
                notifyDataSetChanged()
            }
        }

        init {
            // The holder is its own click listener for the whole row.
            itemView.setOnClickListener(this)
        }
    }

    // allows clicks events to be caught
    fun setClickListener(itemClickListener: ItemClickListener?) {
        // Until a listener is set, taps are ignored completely, including the toggle.
        mClickListener = itemClickListener
    }

    // implemented to respond to click events
    interface ItemClickListener {
        fun onItemClick(view: View, language: String,add: Boolean)
    }

    // allows clicks events to be caught
    private var mClickListener: ItemClickListener? = null

}

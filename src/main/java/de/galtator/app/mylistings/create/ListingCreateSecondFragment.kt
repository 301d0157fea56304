/*
 * Lets the user enter a new listing's manufacturer, model and category, writing each value
 * straight into state owned by the hosting activity's presenter. Once the view exists, the
 * fragment takes the presenter from ListingCreateActivity, fills the two text fields from
 * presenter.model.newAd and mirrors every later edit back into it. Categories form a cascade of
 * three spinners: the main list comes from presenter.categories, and each pick fills the next
 * spinner from the chosen entry's children, kept in categoriesSub1 and categoriesSub2. The chosen
 * ids go into presenter.newListing, where -1 marks a level with no pick and categoryLeafId holds
 * the id of the last level picked.
 */
package de.galtator.app.mylistings.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment

import de.galtator.app.R
import de.galtator.app.databinding.FragmentCreateListingSecondBinding
import de.galtator.app.utils.viewBinding

class ListingCreateSecondFragment : Fragment(R.layout.fragment_create_listing_second) {

    /**
     * Built from the fragment's root view by the viewBinding delegate, so it can only be read once
     * the view has been created.
     */
    private val binding: FragmentCreateListingSecondBinding by viewBinding {
        FragmentCreateListingSecondBinding.bind(it)
    }

    /**
     * Null until onViewCreated runs; every access below uses safe calls because of this.
     */
    var presenter: ListingCreatePresenter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the fragment is hosted by any other activity. The presenter must be
        // set before the three setup calls that follow, which read from it.
        presenter = (activity as ListingCreateActivity).presenter

        setCategorySpinners()
        setManufacturer()
        setModel()
    }

    private fun setManufacturer() {
        // The saved value is filled in before the watcher is added, so this first fill is not
        // copied back into the model.
        binding.manufracturerCreate.setText(presenter?.model?.newAd?.manufacturer)
        binding.manufracturerCreate.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs after every keystroke, so newAd always holds the field's current text.
                    presenter?.model?.newAd?.manufacturer = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
    }

    private fun setModel() {
        // As with the manufacturer, the field is filled before the watcher is added so the initial
        // text is not written back.
        binding.modelCreate.setText(presenter?.model?.newAd?.model)
        binding.modelCreate.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter?.model?.newAd?.model = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
    }

    /**
     * Nothing is built when there are no categories, so the spinners and their listeners and
     * validators stay unset.
     */
    private fun setCategorySpinners() {
        if (presenter?.categories == null || presenter?.categories?.size == 0)
            return

        var defaultPosition = 0
        // Index 0 of every spinner array is the "choose" prompt, and entry i of the category list
        // sits at i + 1. For example, categories [A(id 5), B(id 7)] give [choose, A, B].
        val categoriesMain = arrayOfNulls<String>(presenter?.categories?.size!! + 1)
        categoriesMain[0] = getString(R.string.choose)
        for (i in presenter?.categories!!.indices) {
            categoriesMain[i + 1] = presenter?.categories!![i]!!.name
            if (presenter?.newListing != null) {
                val id = presenter?.categories!![i]!!.id
                val id2 = presenter?.newListing!!.category1Id
                if (id2 != null) {
                    if (id.equals(id2)) {
                        // Restores an earlier pick. With the example above and category1Id 7,
                        // defaultPosition becomes 2, which selects B.
                        defaultPosition = i + 1
                    }
                }
            }
        }

        var adapter = context?.let {
            ArrayAdapter(
                it,
                android.R.layout.simple_spinner_item,
                categoriesMain
            )
        }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.mainCategoryCreate.adapter = adapter
        // Passing false applies the selection without animation.
        binding.mainCategoryCreate.setSelection(defaultPosition, false)
        //==== first
        if (presenter?.newListing?.category2Id != null && (presenter == null || presenter?.newListing == null || presenter?.newListing?.category2Id == null || presenter?.newListing?.category2Id != -1L)) {
            for (i in presenter?.categories!!.indices) {
                if (presenter?.newListing != null) {
                    if (presenter?.categories!![i]!!.id.equals(presenter?.newListing!!.category1Id)) {
                        // Uses the children of the stored main category as the second-level list,
                        // which the first sub-spinner's listener later indexes.
                        presenter?.categoriesSub1 = presenter?.categories!![i]!!.children
                        break
                    }
                }
            }
            var subDefaultPosition = 0
            val categories1 = arrayOfNulls<String>(presenter?.categoriesSub1!!.size + 1)
            categories1[0] = getString(R.string.choose)
            for (i in presenter?.categoriesSub1!!.indices) {
                categories1[i + 1] = presenter?.categoriesSub1!![i]?.name
                // Marks the stored second-level id as selected, shifted by one for the prompt
                // entry.
                if (presenter?.categoriesSub1!![i]?.id == presenter?.newListing?.category2Id) {
                    subDefaultPosition = i + 1
                }
            }
            adapter = context?.let {
                ArrayAdapter(
                    it,
                    android.R.layout.simple_spinner_item,
                    categories1
                )
            }
            adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.subCategoryFirstCreate.adapter = adapter
            binding.subCategoryFirstCreate.visibility = View.VISIBLE
            binding.subCategoryFirstCreate.setSelection(subDefaultPosition, false)
        }

        //==== second
        if (presenter?.newListing?.category3Id != null && (presenter == null || presenter?.newListing == null || presenter?.newListing?.category3Id == null || presenter?.newListing?.category3Id != -1L)) {
            for (i in presenter?.categoriesSub1!!.indices) {
                if (presenter?.categoriesSub1!![i]?.id == presenter?.newListing?.category2Id) {
                    // Finds the stored second-level entry and takes its children as the
                    // third-level list.
                    presenter?.categoriesSub2 = presenter?.categoriesSub1!![i]?.children
                    break
                }
            }
            var subDefaultPosition = 0
            val categories1 = arrayOfNulls<String>(presenter?.categoriesSub2!!.size + 1)
            categories1[0] = getString(R.string.choose)
            for (i in presenter?.categoriesSub2!!.indices) {
                categories1[i + 1] = presenter?.categoriesSub2!![i]?.name
                if (presenter?.categoriesSub2!![i]?.id == presenter?.newListing?.category3Id) {
                    subDefaultPosition = i + 1
                }
            }
            adapter = context?.let {
                ArrayAdapter(
                    it,
                    android.R.layout.simple_spinner_item,
                    categories1
                )
            }
            adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.subCategorySecondCreate.adapter = adapter
            binding.subCategorySecondCreate.visibility = View.VISIBLE
            binding.subCategorySecondCreate.setSelection(subDefaultPosition, false)
        }

        binding.mainCategoryCreate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Choosing the prompt clears every level, including the leaf, and hides both
                    // sub-spinners.
                    if (position == 0) {
                        presenter?.newListing?.category1Id = -1
                        presenter?.newListing?.category2Id = -1
                        presenter?.newListing?.category3Id = -1
                        presenter?.newListing?.categoryLeafId = -1
                        binding.subCategoryFirstCreate.visibility = View.GONE
                        binding.subCategorySecondCreate.visibility = View.GONE
                        return
                    }
                    // A real pick hides the category error that showValidator made visible.
                    binding.validationCategoryCreate.visibility = View.GONE

                    val pos = position - 1
                    // position - 1 undoes the prompt offset. Picking a new main category makes the
                    // lower levels -1 again.
                    presenter?.newListing?.category1Id = presenter?.categories!![pos]!!.id
                    presenter?.newListing?.category2Id = -1
                    presenter?.newListing?.category3Id = -1
                    binding.subCategorySecondCreate.visibility = View.GONE
                    if (presenter?.categories!![pos]!!.children != null && presenter?.categories!![pos]!!.children!!.isNotEmpty()) {
                        // Sets categoriesSub1 to the new category's children, which the first
                        // sub-spinner's listener indexes by its position.
                        presenter?.categoriesSub1 = presenter?.categories!![pos]!!.children
                        val categories1 =
                            arrayOfNulls<String>(presenter?.categoriesSub1!!.size + 1)
                        categories1[0] = getString(R.string.choose)

                        for (i in presenter?.categoriesSub1!!.indices) {
                            val category = presenter?.categoriesSub1!![i]?.name
                            categories1[i + 1] = category
                        }

                        // activity!! throws if the fragment is detached when the callback runs.
                        val adapter1 = ArrayAdapter(
                            activity!!,
                            android.R.layout.simple_spinner_item,
                            categories1
                        )
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        binding.subCategoryFirstCreate.adapter = adapter1
                        binding.subCategoryFirstCreate.visibility = View.VISIBLE
                    } else {
                        presenter?.newListing?.category2Id = -1
                        // A main category with no children is itself the leaf. For example,
                        // picking a childless category with id 12 sets categoryLeafId to 12.
                        presenter?.newListing?.categoryLeafId = presenter?.newListing?.category1Id
                        binding.subCategoryFirstCreate.visibility = View.GONE
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

        binding.subCategoryFirstCreate.onItemSelectedListener =  object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Clearing the second level also clears the third level and the leaf, and hides
                // the last spinner.
                if (position == 0) {
                    presenter?.newListing?.category2Id = -1
                    presenter?.newListing?.category3Id  = -1
                    presenter?.newListing?.categoryLeafId = -1
                    binding.subCategorySecondCreate.visibility = View.GONE
                    return
                }
                binding.validationCategoryCreate.visibility = View.GONE

                val pos = position - 1
                // Only the second-level id is replaced here. category3Id keeps its value unless
                // the chosen entry has no children.
                presenter?.newListing?.category2Id = presenter?.categoriesSub1!![pos]?.id
                if (presenter?.categoriesSub1!![pos]?.children != null && presenter?.categoriesSub1!![pos]?.children!!.isNotEmpty()) {
                    presenter?.categoriesSub2 = presenter?.categoriesSub1!![pos]?.children
                } else {
                    presenter?.newListing?.category3Id  = -1
                    // A childless second-level entry is the leaf, and the third spinner stays
                    // hidden.
                    presenter?.newListing?.categoryLeafId  = presenter?.newListing?.category2Id
                    binding.subCategorySecondCreate.visibility = View.GONE
                    return
                }
                // The third-level list uses the same layout as the others: the prompt first, then
                // the names of categoriesSub2 shifted by one.
                val categories3 = arrayOfNulls<String>(presenter?.categoriesSub2!!.size + 1)
                categories3[0] = getString(R.string.choose)

                for (i in presenter?.categoriesSub2!!.indices) {
                    val category = presenter?.categoriesSub2!![i]?.name
                    categories3[i+1] = category
                }

                val adapter3 = ArrayAdapter(
                    activity!!,
                    android.R.layout.simple_spinner_item,
                    categories3
                )
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.subCategorySecondCreate.adapter = adapter3
                binding.subCategorySecondCreate.visibility = View.VISIBLE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        binding.subCategorySecondCreate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Choosing the prompt at the last level clears only that level and the leaf.
                if (position == 0) {
                    presenter?.newListing?.category3Id = -1
                    presenter?.newListing?.categoryLeafId = -1
                    return
                }
                binding.validationCategoryCreate.visibility = View.GONE

                val pos = position - 1
                if (presenter?.categoriesSub2 != null) {
                    if (presenter?.categoriesSub2!!.isNotEmpty()) {
                        // The third level is the deepest level, so any real pick here also becomes
                        // the leaf.
                        presenter?.newListing?.category3Id = presenter?.categoriesSub2!![pos]?.id
                        presenter?.newListing?.categoryLeafId = presenter?.newListing?.category3Id
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Registers each spinner with the presenter, together with the message for its level.
        presenter?.setNewValidator(binding.mainCategoryCreate, getString(R.string.validation_category_main))
        presenter?.setNewValidator(binding.subCategoryFirstCreate, getString(R.string.validation_category))
        presenter?.setNewValidator(binding.subCategorySecondCreate, getString(R.string.validation_category))
    }

    /**
     * Shows the shared category error label. Any real pick on one of the three spinners hides it
     * again.
     */
    fun showValidator() {
        binding.validationCategoryCreate.visibility = View.VISIBLE
    }
}
